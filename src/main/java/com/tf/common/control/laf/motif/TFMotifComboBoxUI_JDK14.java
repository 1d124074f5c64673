/*
 * Motif combo box UI created per component whose popup installs an item listener that passes item
 * state changes to the standard popup handling only while the popup is visible. The popup and
 * handler are inner classes, each bound to its enclosing instance.
 */
package com.tf.common.control.laf.motif;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Motif combo box UI for JDK 1.4.
 *
 */
public class TFMotifComboBoxUI_JDK14 extends MotifComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new TFMotifComboBoxUI_JDK14();
	}

	/**
	 *  Creates the popup. <br>
	 */
	protected ComboPopup createPopup() {
		return new TFMotifComboPopup(this, comboBox);
	}

	/**
	 *
	 * TFMotifComboPopup.
	 *
	 */
	public class TFMotifComboPopup extends MotifComboBoxUI.MotifComboPopup {
		private final TFMotifComboBoxUI_JDK14 comboUI;

		public TFMotifComboPopup(TFMotifComboBoxUI_JDK14 comboBoxUI, JComboBox combo) {
			// The qualified super call makes comboBoxUI the enclosing instance of the inherited
			// MotifComboPopup.
			comboBoxUI.super(combo);
			this.comboUI = comboBoxUI;
		}

		/**
		 *  Return a local ItemHandler
		 */
		protected ItemListener createItemListener() {
			return new TFItemHandler(this);
		}

		/**
		 *
		 * ItemListener that handles item changes only while the popup is visible. <br>
		 *
		 */
		public class TFItemHandler extends BasicComboPopup.ItemHandler {

			protected TFItemHandler(TFMotifComboPopup combo) {
				// Binds the inherited ItemHandler to the given popup, which is also kept for the
				// visibility check in itemStateChanged.
				combo.super();
				this.popup = combo;
			}
			private final TFMotifComboPopup popup;

			public void itemStateChanged(ItemEvent e) {
				if (popup.isVisible()) {
					super.itemStateChanged(e);
				}
			}

		}

	}

}
