/*
 * Combo box list data listener bound to a TFMotifComboBoxUI_JDK13 instance that handles interval
 * additions exactly as a contents change by calling contentsChanged.
 */
package com.tf.common.control.laf.motif;

import javax.swing.event.ListDataEvent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 *
 * ListDataListener
 *
 */
public class TFMotifComboBoxUI_JDK13$TFListDataHandler extends BasicComboBoxUI.ListDataHandler {

	public TFMotifComboBoxUI_JDK13$TFListDataHandler(TFMotifComboBoxUI_JDK13 comboBoxUI) {
		comboBoxUI.super();
		this.owner = comboBoxUI;
	}
	private final TFMotifComboBoxUI_JDK13 owner;

	public void intervalAdded(ListDataEvent e) {
		contentsChanged(e);
	}

}
