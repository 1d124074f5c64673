/*
 * Listener for the demo's OK button; it keeps the demo, and its handler is empty.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DemoButtonListener implements ActionListener {
    private final SpinControlDemo demo;

    DemoButtonListener(SpinControlDemo demo) {
        this.demo = demo;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
