/*
 * Builds and shows a demo window when run: a JToolBar holding one FlatButton fills the center, and
 * a plain JButton labelled OK sits at the east edge.
 */
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

class FlatButtonSample implements Runnable {
    
    public void run() {
        JFrame frame = new JFrame("TFFlatButton Sample");
        
        // Closing this frame exits the whole JVM, not just the window.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        
        Container contentPane = frame.getContentPane();
        
        FlatButton flatButton = new FlatButton("..test..");
        
        JToolBar toolBar = new JToolBar();
        toolBar.add(flatButton);
        
        contentPane.add(toolBar, BorderLayout.CENTER);
        
        contentPane.add(new JButton("OK"), BorderLayout.EAST);
        
        frame.setSize(300, 100);
        frame.setVisible(true);
    }
}
