package com.tf.common.control.laf.motif;

import java.awt.event.ItemEvent;

import javax.swing.plaf.basic.BasicComboPopup;

/**
 *
 * ItemListener that handles item changes only while the popup is visible. <br>
 *
 */
public class TFMotifComboBoxUI_JDK14$TFMotifComboPopup$TFItemHandler extends BasicComboPopup.ItemHandler {

	protected TFMotifComboBoxUI_JDK14$TFMotifComboPopup$TFItemHandler(TFMotifComboBoxUI_JDK14$TFMotifComboPopup combo) {
		combo.super();
		this.popup = combo;
	}
	private final TFMotifComboBoxUI_JDK14$TFMotifComboPopup popup;

	/**
	 * Item events are ignored while the popup is hidden.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (popup.isVisible()) {
			super.itemStateChanged(e);
		}
	}

}
