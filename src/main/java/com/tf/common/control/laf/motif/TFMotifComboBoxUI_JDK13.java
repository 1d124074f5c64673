/*
 * Motif combo box UI created per component, whose popup and list data listener come from the
 * companion TFMotifComboBoxUI_JDK13$ classes. For a TFComboBox with a prototype display value,
 * getDisplaySize measures the renderer component built for that prototype; other boxes use the
 * inherited size.
 */
package com.tf.common.control.laf.motif;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.tf.common.control.TFComboBox;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public class TFMotifComboBoxUI_JDK13 extends MotifComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new TFMotifComboBoxUI_JDK13();
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicComboBoxUI#getDisplaySize()
	 */
	protected Dimension getDisplaySize() {
		if (comboBox instanceof TFComboBox) {
			Dimension result = new Dimension();
			ListCellRenderer bResult = comboBox.getRenderer();
			if (bResult == null) {
				// A missing renderer is replaced by a default one for measuring only; the combo
				// box itself keeps no renderer.
				bResult = new DefaultListCellRenderer();
			}
			Object prototype = ((TFComboBox) comboBox)
					.getPrototypeDisplayValue();
			if (prototype != null) {
				Component c = bResult.getListCellRendererComponent(listBox,
						prototype, -1, false, false);

				// Note: if c is null, the following will throw a nullPointerException.
				currentValuePane.add(c);
				// The component is parented in currentValuePane while its font is set and its
				// preferred size read, then removed again, so the pane ends with the children it
				// started with.
				c.setFont(comboBox.getFont());
				result = c.getPreferredSize();
				currentValuePane.remove(c);

				return result;
			}
		}

		return super.getDisplaySize();
	}

	/**
	 *  Creates the popup. <br>
	 */
	protected ComboPopup createPopup() {
		return new TFMotifComboBoxUI_JDK13$TFMotifComboPopup(this, comboBox);
	}

	/**
	 * Creates a <code>ListDataListener</code> that treats added
	 * intervals as changed contents.
	 */
	protected ListDataListener createListDataListener() {
		return new TFMotifComboBoxUI_JDK13$TFListDataHandler(this);
	}

}
