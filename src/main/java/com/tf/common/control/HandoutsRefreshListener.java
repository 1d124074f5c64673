/*
 * When triggered, fetches the handouts pane's current image pane, switches off its row-major
 * setting and repaints it. The pane is looked up again for each call.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes and repaints the current image pane.
 */
class HandoutsRefreshListener implements ActionListener {
	
	private final TFPsHandoutsPane tabbedPane;
	
	HandoutsRefreshListener(TFPsHandoutsPane tabbedPane){
		this.tabbedPane = tabbedPane;
	}

	public void actionPerformed(ActionEvent e) {
		
		TFPsHandoutsPane.getCurrentImagePane(tabbedPane).disableRowMajor();
		TFPsHandoutsPane.getCurrentImagePane(tabbedPane).repaint();
	}
}
