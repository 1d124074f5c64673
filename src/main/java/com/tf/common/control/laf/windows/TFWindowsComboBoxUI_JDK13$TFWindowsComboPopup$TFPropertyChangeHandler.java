/*
 * Handles popup property changes by processing a model replacement itself and passing every other
 * property name to the inherited handler.
 */
package com.tf.common.control.laf.windows;

import java.beans.PropertyChangeEvent;

import javax.swing.ComboBoxModel;
import javax.swing.plaf.basic.BasicComboPopup;

public class TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup$TFPropertyChangeHandler extends BasicComboPopup.PropertyChangeHandler {

	private final TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup popup;
	
    protected TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup$TFPropertyChangeHandler(TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup p) {
        p.super();
        this.popup = p;
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("model")) {
        	// Listeners come off the old model first, so the popup stops reacting to the discarded
        	// model before the list and the listeners switch to the new one.
        	TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup.uninstallModelListeners(popup, (ComboBoxModel) e.getOldValue());
        	TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup.getList(popup).setModel((ComboBoxModel) e.getNewValue());
            TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup.installModelListeners(popup, (ComboBoxModel) e.getNewValue());

            // A popup that was open over the old model is closed once the new model is in place.
            if (popup.isVisible()) {
                popup.hide();
            }
        } else {
            super.propertyChange(e);
        }
    }
}
