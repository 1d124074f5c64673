/*
 * On each action event, switches the handouts pane's current image pane to row-major order and
 * repaints it.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HorizontalRadioListener implements ActionListener {
    private final TFPsHandoutsPane pane;
    
    HorizontalRadioListener(TFPsHandoutsPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent e) {
        TFPsHandoutsPane.getCurrentImagePane(pane).enableRowMajor();
        TFPsHandoutsPane.getCurrentImagePane(pane).repaint();
    }
}
