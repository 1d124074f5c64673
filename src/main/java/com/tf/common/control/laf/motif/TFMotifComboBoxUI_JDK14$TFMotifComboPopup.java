package com.tf.common.control.laf.motif;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 *
 * TFMotifComboPopup.
 *
 */
public class TFMotifComboBoxUI_JDK14$TFMotifComboPopup extends MotifComboBoxUI.MotifComboPopup {
	private final TFMotifComboBoxUI_JDK14 comboUI;

	public TFMotifComboBoxUI_JDK14$TFMotifComboPopup(TFMotifComboBoxUI_JDK14 comboBoxUI, JComboBox combo) {
		// The UI is the enclosing instance required by the inner MotifComboPopup.
		comboBoxUI.super(combo);
		this.comboUI = comboBoxUI;
	}

	/**
	 *  Return a local ItemHandler
	 */
	protected ItemListener createItemListener() {
		return new TFMotifComboBoxUI_JDK14$TFMotifComboPopup$TFItemHandler(this);
	}

}
