package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a press of the main button of a DropDownButton on to the button's own listeners.
 */
class ActionDelegate implements ActionListener {
    private final ActionMenuController controller;

    ActionDelegate(ActionMenuController controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        controller.owner.fireActionPerformed(e);
    }
}
