/*
 * Item listener for the popup that forwards selection-state changes to the standard popup handling
 * only while the popup is showing, and ignores them while it is hidden.
 */
package com.tf.common.control.laf.windows;

import java.awt.event.ItemEvent;

import javax.swing.plaf.basic.BasicComboPopup;

public class TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup$TFItemHandler extends BasicComboPopup.ItemHandler {

	private final TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup popup;
	
    protected TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup$TFItemHandler(TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup p) {
        p.super();
        this.popup = p;
    }

    public void itemStateChanged(ItemEvent e) {
        if (popup.isVisible()) {
            super.itemStateChanged(e);
        }
    }
}
