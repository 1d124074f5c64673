/*
 * Item listener for the TFMotifComboBoxUI_JDK13$TFMotifComboPopup that passes item state changes
 * to the standard popup handling only while that popup is visible; changes while it is hidden are
 * ignored.
 */
package com.tf.common.control.laf.motif;

import java.awt.event.ItemEvent;

import javax.swing.plaf.basic.BasicComboPopup;

/**
 *
 * ItemListener that handles item changes only while the popup is visible.
 *
 */
public class TFMotifComboBoxUI_JDK13$TFMotifComboPopup$TFItemHandler extends BasicComboPopup.ItemHandler {

	protected TFMotifComboBoxUI_JDK13$TFMotifComboPopup$TFItemHandler(TFMotifComboBoxUI_JDK13$TFMotifComboPopup combo) {
		combo.super();
		this.popup = combo;
	}
	private final TFMotifComboBoxUI_JDK13$TFMotifComboPopup popup;

	public void itemStateChanged(ItemEvent e) {
		if (popup.isVisible()) {
			super.itemStateChanged(e);
		}
	}

}
