/*
 * When a page spinner gains the focus, selects the pane's select-range button, so entering a page
 * switches to a range.
 */
package com.tf.common.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Typing in a page spinner chooses "select range".
 */
class SpinnerFocusListener extends FocusAdapter {
    private final TFPsCVPageRangesPane pane;

    SpinnerFocusListener(TFPsCVPageRangesPane pane) {
        this.pane = pane;
    }

    public void focusGained(FocusEvent e) {
        pane.selectRangeButton.setSelected(true);
    }
}
