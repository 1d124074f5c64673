/*
 * Keeps a TFPsDuplexPane's oddOrder flag in step with a toggle control: a SELECTED event sets it
 * true and DESELECTED sets it false. Each change is passed to leftImagePane, which is then
 * repainted.
 */
package com.tf.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DuplexItemListener implements ItemListener {
    private final TFPsDuplexPane pane;
    DuplexItemListener( TFPsDuplexPane pane ) {
        this.pane = pane;
    }

    public void itemStateChanged( ItemEvent e ) {
        // Any other state-change code matches neither branch and leaves the pane untouched.
        if ( e.getStateChange() == ItemEvent.SELECTED ) {
            pane.oddOrder = true;
            pane.leftImagePane.setOddFirst( pane.oddOrder );
            pane.leftImagePane.repaint(); 
        } else if ( e.getStateChange() == ItemEvent.DESELECTED ) {
            pane.oddOrder = false;
            pane.leftImagePane.setOddFirst( pane.oddOrder );
            pane.leftImagePane.repaint(); 
        }
    }
}
