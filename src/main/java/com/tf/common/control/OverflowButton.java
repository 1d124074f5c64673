package com.tf.common.control;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * The filler a tool bar puts before its expand button while items overflow, so that the button
 * sits at the tool bar's end.
 */
class OverflowButton extends JComponent {
    OverflowButton(ThemeSource owner) {
        setPreferredSize(new Dimension(0, 0));
        setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
    }
}
