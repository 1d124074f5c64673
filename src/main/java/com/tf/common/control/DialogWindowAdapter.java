package com.tf.common.control;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window adapter that dispose resources when window closed.
 */
class DialogWindowAdapter extends WindowAdapter {
	private final AboutDialog dialog;
	
	DialogWindowAdapter(AboutDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Losing activation closes the dialog. Closing the window releases its image.
	 */
	public void windowDeactivated( WindowEvent e) {
		dialog.closeDialog();
	}
	
	public void windowClosing( WindowEvent e) {
		dialog.releaseImage();
	}

};
