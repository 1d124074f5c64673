/*
 * Action listener that forwards any action event to the OK button returned by
 * ColorSelectionDialog.getOkButton, calling doClick as if it were pressed.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonClickListener implements ActionListener {

    private final ColorSelectionDialog spinControl;

    ButtonClickListener(ColorSelectionDialog dialog) {
        this.spinControl = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        ColorSelectionDialog.getOkButton(spinControl).doClick();
    }
}
