/*
 * A named Swing action that asks TFColorChooser to open or close the popup of the chooser it was
 * built with, each time it fires.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toggles the popup of the color chooser.
 */
class PopupAction extends AbstractAction {
    
    private final TFColorChooser instance;
    
    public PopupAction(TFColorChooser instance) {
        super("popupAction");
        this.instance = instance;
    }
    
    public void actionPerformed(ActionEvent e) {
    	TFColorChooser.togglePopupFor(instance);
    }
}
