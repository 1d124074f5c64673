/*
 * Keeps the printer pane's toFile flag equal to the selection state of the item it watches. Other
 * state changes are ignored.
 */
package com.tf.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrinterOptionListener implements ItemListener {
	private final TFPsPrinterPane printerPane;

    PrinterOptionListener(TFPsPrinterPane printerPane) {
		this.printerPane = printerPane;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			printerPane.toFile = true;
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			printerPane.toFile = false;
		}
	}
}
