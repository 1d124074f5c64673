/*
 * run builds and shows a small test window holding an OK button, a TFSpinControl configured for
 * two-decimal values from -20 to 5000 in steps of 0.05, and a SpinValueLabel.
 */
package com.tf.common.control;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

class SpinControlDemo implements Runnable {

    public void run() {
        // The UI manager is initialized before any component below is created.
        TFUIManager.initialize();

        //Create and set up the window.
        JFrame frame = new JFrame("Test");
        // Closing the window ends the application.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Add content to the window.
        Container content = frame.getContentPane();
        JPanel panel = new JPanel();
        JButton btn1 = new JButton("OK");
        btn1.addActionListener(new DemoButtonListener(this));
        btn1.requestFocus();
        btn1.requestFocusInWindow();
        panel.add(btn1);

        TFSpinControl spinControl = new TFSpinControl();
        spinControl.setPreferredSize(new Dimension(100, 30));
        spinControl.setIntegerOnly(false);
        spinControl.setStep(0.05);
        spinControl.setPrecision(2);

        spinControl.setMaximum(5000.0);
        spinControl.setMinimum(-20.0);
        spinControl.setSnapToStep(true);
        spinControl.setValue(-0.01);
        spinControl.setControlsVisible(true);
        panel.add(spinControl);

        // The label takes the spin control in its constructor and is also registered as its value
        // listener, so it follows that control's value changes.
        SpinValueLabel label = new SpinValueLabel(spinControl);
        spinControl.addValueListener(label);
        panel.add(label);

        content.add(panel, java.awt.BorderLayout.CENTER);

        frame.setSize(100, 100);

        frame.setVisible(true);
    }
}
