package com.tf.common.control;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The panel beside a spin control's text field that holds its unit label.
 */
class SpinDotPanel extends JPanel {
    SpinDotPanel(TFSpinControl owner, TFSpinControl control) {
        super(new BorderLayout());
        setOpaque(false);
    }
}
