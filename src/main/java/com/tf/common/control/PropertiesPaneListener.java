/*
 * Action listener tied to one TFPsCVPropertiesPane; every action event, whatever its source, calls
 * setColorEnabled with true for that pane.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesPaneListener implements ActionListener {
    
    private final TFPsCVPropertiesPane owner;


    PropertiesPaneListener( TFPsCVPropertiesPane owner ) {
        this.owner = owner;
    }


    public void actionPerformed( ActionEvent e ) {
        TFPsCVPropertiesPane.setColorEnabled( owner, true );
    }
}
