/*
 * Action listener that hides its popup dialog by calling setVisible(false) on every action event
 * it receives.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener to hide the dialog.
 */
class HideDialogListener implements ActionListener {

    private final PopupDialog dialog;

    HideDialogListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        dialog.setVisible(false);
    }
}
