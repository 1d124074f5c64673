package com.tf.common.control.laf.motif;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Motif combo box UI for JDK 1.4.
 *
 */
public class TFMotifComboBoxUI_JDK14 extends MotifComboBoxUI {

	/**
	 * A new UI instance is created per combo box.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new TFMotifComboBoxUI_JDK14();
	}

	/**
	 *  Creates the popup. <br>
	 */
	protected ComboPopup createPopup() {
		// The popup installs an item handler that acts only while it is visible.
		return new TFMotifComboBoxUI_JDK14$TFMotifComboPopup(this, comboBox);
	}

}
