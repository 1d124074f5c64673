package com.tf.common.control;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;

/**
 * A focus listener that shows the rollover state of a button while it has the focus.
 */
class FlatFocusListener implements FocusListener {
    /* 
     * (non-Javadoc)
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        //Show rollover to signify focus in this button.
        ((AbstractButton)e.getSource()).getModel().setRollover(true);

    }

    /* 
     * (non-Javadoc)
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e) {
        //Stop the rollover state.
        ((AbstractButton)e.getSource()).getModel().setRollover(false);

    }

}
