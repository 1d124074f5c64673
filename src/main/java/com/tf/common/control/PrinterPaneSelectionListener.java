/*
 * Mirrors the watched item's selection into the printer pane's duplex flag and passes the new
 * value to the pane's printer handler.
 */
package com.tf.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrinterPaneSelectionListener implements ItemListener {
    
    private final TFPsPrinterPane printerPane;
    
    PrinterPaneSelectionListener(TFPsPrinterPane printerPane) {
        this.printerPane = printerPane;
    }
    
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            printerPane.duplex = true;
            // The flag is set before the handler is told, so the handler receives the updated
            // value.
            TFPsPrinterPane.getPrinterHandler(printerPane).setDuplexEnabled(printerPane.duplex);
        } else if (e.getStateChange() == ItemEvent.DESELECTED) {
            printerPane.duplex = false;
            TFPsPrinterPane.getPrinterHandler(printerPane).setDuplexEnabled(printerPane.duplex);
        }
    }
}
