package com.tf.common.control.laf.motif;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.event.ListDataListener;

/**
 * TFMotifComboPopup.
 *
 */
public class TFMotifComboBoxUI_JDK13$TFMotifComboPopup extends MotifComboBoxUI.MotifComboPopup {
	private final TFMotifComboBoxUI_JDK13 comboUI;

	/**
	 * MotifComboPopup is an inner class, so it needs the UI as its enclosing instance.
	 */
	public TFMotifComboBoxUI_JDK13$TFMotifComboPopup(TFMotifComboBoxUI_JDK13 comboBoxUI, JComboBox combo) {
		comboBoxUI.super(combo);
		this.comboUI = comboBoxUI;
	}

	/**
	 * Creates a PropertyChangeListener which will be added to the ComboBox. If this method returns null then it will not be added to the combo box.
	 * @return  A PropertyChangeListener or null
	 */
	protected PropertyChangeListener createPropertyChangeListener() {
		return new TFMotifComboBoxUI_JDK13$TFMotifComboPopup$TFPropertyChangeHandler(this);
	}

	/**
	 *  No list data listener is installed.
	 */
	protected ListDataListener createListDataListener() {
		// Returning null means no list data listener is installed.
		return null;
	}

	/**
	 *  Return a local ItemHandler
	 */
	protected ItemListener createItemListener() {
		return new TFMotifComboBoxUI_JDK13$TFMotifComboPopup$TFItemHandler(this);
	}

	/**
	 * These static helpers give the handler classes access to protected members inherited from
	 * BasicComboPopup. Those members cannot be reached through a popup reference from another
	 * class.
	 */
	static void removeModelListeners(TFMotifComboBoxUI_JDK13$TFMotifComboPopup popup, ComboBoxModel model) {
		popup.uninstallComboBoxModelListeners(model);
	}

	static JList getPopupList(TFMotifComboBoxUI_JDK13$TFMotifComboPopup popup) {
		return popup.list;
	}

	static void addModelListeners(TFMotifComboBoxUI_JDK13$TFMotifComboPopup popup, ComboBoxModel model) {
		popup.installComboBoxModelListeners(model);
	}

}
