package com.tf.common.swing;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Listens to mouse events and disables input methods on any abstract buttons
 * that get a mousedown event.
 */
class InputMethodDisabler implements AWTEventListener {

	public void eventDispatched(AWTEvent e) {
		// Only presses are handled.
		if (e.getID() != MouseEvent.MOUSE_PRESSED) { return; }
		if (! (e.getSource() instanceof AbstractButton)) { return; }
		
		((JComponent) e.getSource()).enableInputMethods(false);
	}
}
