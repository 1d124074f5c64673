/*
 * Keeps ColorSelectionDialog's transparency slider in step with its spin control: whenever the
 * spin value differs from the slider, the value is copied to the slider and the OK button is
 * enabled.
 */
package com.tf.common.control;

import com.tf.common.control.event.DoubleValueEvent;
import com.tf.common.control.event.DoubleValueListener;

class SpinSliderSyncListener implements DoubleValueListener {
    /** we keep a reference to the enclosing object */
    private final ColorSelectionDialog owner;

    SpinSliderSyncListener(ColorSelectionDialog owner) {
        this.owner = owner;
    }

    public void valueChanged(DoubleValueEvent e) {

        double sV = ColorSelectionDialog.getTransparencySpin(owner).getValue();
        if (sV != ColorSelectionDialog.getTransparencySlider(owner).getValue()) {
            ColorSelectionDialog.getOkButton(owner).setEnabled(true);
            // The cast truncates the value, so a spin value of 42.7 sets the slider to 42.
            ColorSelectionDialog.getTransparencySlider(owner).setValue((int)sV);
        }
    }
}
