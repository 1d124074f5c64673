/*
 * Switches the pane's range type to User and makes the range field editable, leaving its existing
 * text untouched.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangesUserListener implements ActionListener {
    private final TFPsPageRangesPane pane;

    PageRangesUserListener(TFPsPageRangesPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent e) {
        pane.rangeType = "User";
        pane.rangeField.setEditable(true);
    }
}
