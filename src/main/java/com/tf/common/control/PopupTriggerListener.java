/*
 * Mouse listener that ActionMenuController adds to its arrow button; a left-button press opens or
 * closes the controller's popup.
 */
package com.tf.common.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class PopupTriggerListener extends MouseAdapter {

    private final ActionMenuController owner;
    
    
    // Constructors
    PopupTriggerListener( ActionMenuController owner ) {
        this.owner = owner;
    }
     
    /**
     * It acts on press rather than click, so the popup toggles as soon as the button goes down.
     */
    public void mousePressed( MouseEvent e ) {
        if (!SwingUtilities.isLeftMouseButton( e ) ) {
            return;
        }
        owner.togglePopup();
    }
    
}
