/*
 * Resets the page ranges pane to all pages: the range type becomes "All", and the range field is
 * emptied and made read-only.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeResetListener implements ActionListener {
    private final TFPsPageRangesPane pane;

    PageRangeResetListener(TFPsPageRangesPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent ae) {
        pane.rangeType = "All";
        pane.rangeField.setEditable(false);
        pane.rangeField.setText("");
    }
}
