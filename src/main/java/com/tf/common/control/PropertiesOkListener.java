/*
 * Action listener for a TFPsPropertiesPane; each action calls the static
 * TFPsPropertiesPane.setColor with that pane and true.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesOkListener implements ActionListener {
    private final TFPsPropertiesPane pane;

    PropertiesOkListener(TFPsPropertiesPane TFPsPropertiesPane1) {
        this.pane = TFPsPropertiesPane1;
    }

    public void actionPerformed(ActionEvent event) {
        TFPsPropertiesPane.setColor(pane, true);
    }
}
