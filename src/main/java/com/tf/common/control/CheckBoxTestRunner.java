/*
 * Builds and shows a small test window holding one TFCheckBox, set to indeterminate with state 2,
 * and exits the application when the window closes. TFUIManager.initialize runs before any
 * component is created.
 */
package com.tf.common.control;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

class CheckBoxTestRunner implements Runnable{
    public void run(){
        TFUIManager.initialize();

        ExtendedFrame f = new ExtendedFrame("TFCheckBox Test");

        f.setDefaultCloseOperation( ExtendedFrame.EXIT_ON_CLOSE );

        Container c = f.getContentPane();

        c.setLayout( new FlowLayout() );
        
        JPanel p = new JPanel();

        BoxLayout l = new BoxLayout( p, BoxLayout.Y_AXIS );

        TFCheckBox b = new TFCheckBox( "test..." );

        b.setIndeterminate( true );

        b.setState( 2 );
        
        // The box layout stacks the panel's children vertically.
        p.setLayout( l );

        p.setSize( new Dimension( 50, 50 ) );

        p.add( b );

        c.add( p );
        
        f.setSize( 300, 100 );

        f.setVisible( true );
    }
}
