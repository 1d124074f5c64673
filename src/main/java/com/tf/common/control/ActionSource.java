package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implementors take ActionListener registration and report a boolean result from acceptsEvent for
 * each event.
 */
public interface ActionSource {
	public boolean acceptsEvent(ActionEvent ae);
	public void addActionListener(ActionListener l);
	public void removeActionListener(ActionListener l);
}
