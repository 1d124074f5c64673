package com.tf.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Keeps the spreadsheet printer pane's print-to-file flag in step with its check box.
 */
class PrintItemStateListener implements ItemListener {
    private final TFPsCVPrinterPane pane;

    PrintItemStateListener(TFPsCVPrinterPane pane) {
        this.pane = pane;
    }

    public void itemStateChanged(ItemEvent e) {
        pane.printToFile = e.getStateChange() == ItemEvent.SELECTED;
    }
}
