/*
 * On any action event, replaces the status item's content with a new label whose text is the
 * literal setComponent.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

class ComponentAddListener implements ActionListener {
    private final StatusItem item;

    ComponentAddListener(StatusItem item) {
        this.item = item;
    }

    public void actionPerformed(ActionEvent e) {
        item.setContent(new JLabel("setComponent"));
    }
}
