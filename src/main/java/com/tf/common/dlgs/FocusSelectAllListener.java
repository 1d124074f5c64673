/*
 * Selects a text field's whole text on focus gain; the event source must be a JTextField.
 */
package com.tf.common.dlgs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class FocusSelectAllListener extends FocusAdapter {
	public void focusGained(FocusEvent evt) {
		JTextField f = (JTextField)evt.getSource();
		f.selectAll();
	}
}
