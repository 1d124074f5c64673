/*
 * Keeps the dialog's transparency spin control in step with its slider, enabling the OK button
 * whenever the slider reaches a value the spin does not already show.
 */
package com.tf.common.control;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener for slider value changes.
 */
class SpinChangeListener implements ChangeListener {

    private final ColorSelectionDialog spinControl;

    SpinChangeListener(ColorSelectionDialog dialog) {
        this.spinControl = dialog;
    }

    public void stateChanged(ChangeEvent e) {
        int spinValue = ColorSelectionDialog.getTransparencySlider(spinControl).getValue();

        // Work out whether OK should be enabled.
        if (spinValue != ColorSelectionDialog.getTransparencySpin(spinControl).getValue()) {
            // Reached only when the two values differ, so a slider event whose value the spin
            // already shows leaves both the OK button and the spin untouched.
            ColorSelectionDialog.getOkButton(spinControl).setEnabled(true);
            ColorSelectionDialog.getTransparencySpin(spinControl).setValue(spinValue);
        }
    }
}
