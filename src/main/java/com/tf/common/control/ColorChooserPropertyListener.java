/*
 * Mirrors an Action's tooltip and enabled properties onto a TFColorChooser. When no chooser is
 * held, the first event makes the listener remove itself from the Action that sent it.
 */
package com.tf.common.control;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

class ColorChooserPropertyListener implements PropertyChangeListener {
    
    private final TFColorChooser chooser;
    
    ColorChooserPropertyListener(TFColorChooser chooser) {
        this.chooser = chooser;
    }
    
    public void propertyChange(final PropertyChangeEvent event) {
        
        final String prop = event.getPropertyName();
        TFColorChooser cc = chooser;
        
        if (cc == null) {
            ((Action)event.getSource()).removePropertyChangeListener(this);
            
        } else if (event.getPropertyName().equals(Action.SHORT_DESCRIPTION)) {
            cc.setToolTipText((String)event.getNewValue());
            
        } else if (prop.equals("enabled")) {
            // The new value is unboxed from Boolean, so an enabled event must carry a non-null
            // Boolean.
            cc.setEnabled((Boolean)event.getNewValue());
            cc.repaint();
        }
    }
}
