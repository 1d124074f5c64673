package com.tf.common.control;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Repaints a colour chooser when it gains or loses the focus, so the focus frame follows.
 */
class ColorChooserFocusHandler implements FocusListener {
    private final TFColorChooser chooser;

    ColorChooserFocusHandler(TFColorChooser chooser) {
        this.chooser = chooser;
    }

    public void focusGained(FocusEvent e) {
        chooser.repaint();
    }

    public void focusLost(FocusEvent e) {
        chooser.repaint();
    }
}
