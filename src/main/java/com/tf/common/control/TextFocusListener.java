package com.tf.common.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Commits the typed text of a spin control when its text field loses the focus.
 */
class TextFocusListener extends FocusAdapter {
    private final TFSpinControl spin;

    TextFocusListener(TFSpinControl spin) {
        this.spin = spin;
    }

    public void focusLost(FocusEvent e) {
        spin.commitText();
        spin.fireValueChanged();
    }
}
