/*
 * Supplies one shared Motif check box UI for every component; each getDefaultIcon call builds a
 * new TFMotifCheckBoxIcon, which itself extends this UI class.
 */
package com.tf.common.control.laf.motif;

import com.sun.java.swing.plaf.motif.MotifCheckBoxUI;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Motif check box UI shared by all check boxes.
 *
 */
public class TFMotifCheckBoxUI extends MotifCheckBoxUI {
	private static final TFMotifCheckBoxUI sharedInstance = new TFMotifCheckBoxUI();

	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	public Icon getDefaultIcon() {
		return new TFMotifCheckBoxIcon();
	}
}
