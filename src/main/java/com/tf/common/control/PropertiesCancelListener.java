package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The monochrome choice of the spreadsheet properties pane: colour printing off.
 */
class PropertiesCancelListener implements ActionListener {
    private final TFPsCVPropertiesPane owner;

    PropertiesCancelListener(TFPsCVPropertiesPane owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TFPsCVPropertiesPane.setColorEnabled(owner, false);
    }
}
