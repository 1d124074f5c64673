/*
 * When the select-range choice fires, moves the keyboard focus into the text field of the
 * start-page spinner; the cast needs that spinner's editor to be a JSpinner.NumberEditor.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JSpinner;

/**
 * Choosing "select range" moves the focus to the start page.
 */
class SelectRangeActionListener implements ActionListener {
    private final TFPsCVPageRangesPane pane;

    SelectRangeActionListener(TFPsCVPageRangesPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent e) {
        ((JSpinner.NumberEditor) pane.startSpinner.getEditor()).getTextField().requestFocusInWindow();
    }
}
