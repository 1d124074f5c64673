package com.tf.common.control;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;

/**
 * Simple rollover listener for a button that handles FocusEvents.
 */
class RolloverFocusListener implements FocusListener{
 
    /**
     * On focus gained, sets the rollover to true.
     */
    public void focusGained(FocusEvent e){
        ((AbstractButton)e.getSource()).getModel().setRollover(true);
    }
    
    /**
     * On focus lost, sets the rollover to false.
     */
    public void focusLost(FocusEvent e){
        ((AbstractButton)e.getSource()).getModel().setRollover(false);
    }
}
