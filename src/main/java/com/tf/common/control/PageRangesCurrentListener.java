/*
 * Switches the pane's range type to Current, locking the range field and clearing any text in it.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangesCurrentListener implements ActionListener {
    private final TFPsPageRangesPane pane;

    PageRangesCurrentListener(TFPsPageRangesPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent e) {
        pane.rangeType = "Current";
        pane.rangeField.setEditable(false);
        pane.rangeField.setText("");
    }
}
