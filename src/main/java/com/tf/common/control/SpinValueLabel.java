package com.tf.common.control;

import javax.swing.JLabel;

import com.tf.common.control.event.DoubleValueEvent;
import com.tf.common.control.event.DoubleValueListener;

/**
 * This class extends JLabel and listens to the value changes of a spin control. Whenever the value is changed, the
 * label is set with the value.
 */
class SpinValueLabel extends JLabel implements DoubleValueListener {
    TFSpinControl spin;

    /**
     * Creates the label for the passed spin control.
     */
    public SpinValueLabel(TFSpinControl spin) {
        this.spin = spin;
    }

    /**
     * Sets the label of this class with the value of the event.
     */
    public void valueChanged(DoubleValueEvent evt) {
        // The value appears as Java's default double text; for example, 2.5 shows as 2.5 and 3 as
        // 3.0.
        this.setText(evt.getValue() + "");
        this.repaint();
    }
}
