/*
 * Action listener for a TFPsPropertiesPane; each action calls the static
 * TFPsPropertiesPane.setColor with that pane and false.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesCancelListener2 implements ActionListener {
    private final TFPsPropertiesPane pane;

    PropertiesCancelListener2(TFPsPropertiesPane TFPsPropertiesPane) {
        this.pane = TFPsPropertiesPane;
    }

    public void actionPerformed(ActionEvent event) {
        TFPsPropertiesPane.setColor(pane, false);
    }
}
