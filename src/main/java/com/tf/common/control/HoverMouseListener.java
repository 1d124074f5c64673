package com.tf.common.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Clears the rollover state of a button when the mouse leaves it.
 */

class HoverMouseListener extends MouseAdapter {
    /**
     * The event source must be an AbstractButton, otherwise the cast throws.
     */
    public void mouseExited(MouseEvent e) {
        ((AbstractButton)e.getSource()).getModel().setRollover(false);
    }
 }
