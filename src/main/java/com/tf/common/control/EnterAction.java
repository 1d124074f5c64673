/*
 * Handles the Enter key for a TFColorChooser. While the chooser reports that a value is changing,
 * it sends one IntValueEvent carrying 10 to each color listener; otherwise it opens or closes the
 * popup.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.tf.common.control.event.IntValueEvent;
import com.tf.common.control.event.IntValueListener;

/**
 * Enter key action: notifies the listeners while a value is changing,
 * otherwise toggles the popup.
 */
class EnterAction extends AbstractAction {
    
    private final TFColorChooser instance;
    
    public EnterAction(TFColorChooser instance) {
        super("enterAction");
        this.instance = instance;
    }
    
    public void actionPerformed(ActionEvent e) {
        
        // The listener count is read once before the loop, but the list itself is fetched again on
        // every pass.
        if(TFColorChooser.isValueChangingOf(instance) == true) {
            int size = TFColorChooser.getColorListeners(instance).size();
            
            IntValueEvent evt = new IntValueEvent(instance, 10);
            
            for( int i = 0; i < size; i++) {
                ((IntValueListener)TFColorChooser.getColorListeners(instance).elementAt(i)).intValueChanged( evt);
            }
            
        } else {
            TFColorChooser.togglePopupFor(instance);
        }
    }

}
