package com.tf.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Updates the even-order flag of the duplex pane and its image pane when the item is toggled.
 */
class BackSheetItemListener implements ItemListener {
    /**
     * Item events other than SELECTED and DESELECTED are ignored.
     */
    private final TFPsDuplexPane pane;
    
    BackSheetItemListener(TFPsDuplexPane pane) {
        this.pane = pane;
    }
    
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The flag is set on the pane first and then passed to the image pane, which is
            // repainted so the change shows.
            pane.evenOrder = true;
            pane.rightImagePane.setEvenFirst(pane.evenOrder);
            pane.rightImagePane.repaint();
        } else if (e.getStateChange() == ItemEvent.DESELECTED) {
            pane.evenOrder = false;         
            pane.rightImagePane.setEvenFirst(pane.evenOrder);
            pane.rightImagePane.repaint();
        }
    }   
}
