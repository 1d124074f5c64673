package com.tf.common.control.laf.motif;

import java.beans.PropertyChangeEvent;

import javax.swing.ComboBoxModel;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 *
 * PropertyChangeListener of the popup.
 *
 */
public class TFMotifComboBoxUI_JDK13$TFMotifComboPopup$TFPropertyChangeHandler extends BasicComboPopup.PropertyChangeHandler {

	protected TFMotifComboBoxUI_JDK13$TFMotifComboPopup$TFPropertyChangeHandler(TFMotifComboBoxUI_JDK13$TFMotifComboPopup combo) {
		combo.super();
		this.popup = combo;
	}
	private final TFMotifComboBoxUI_JDK13$TFMotifComboPopup popup;

	/**
	 * When a new combo box model is installed, moves the model listeners to the new model. If the popup is visible, it is hidden.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Order matters: listeners leave the old model before the list takes the new one, and are
		// then added to it. A visible popup is hidden. Other properties go to the base handler.
		if (e.getPropertyName().equals("model")) {
			TFMotifComboBoxUI_JDK13$TFMotifComboPopup.removeModelListeners(popup, (ComboBoxModel) e.getOldValue());
			TFMotifComboBoxUI_JDK13$TFMotifComboPopup.getPopupList(popup).setModel((ComboBoxModel) e.getNewValue());
			TFMotifComboBoxUI_JDK13$TFMotifComboPopup.addModelListeners(popup, (ComboBoxModel) e.getNewValue());

			if (popup.isVisible()) {
				popup.hide();
			}

		} else {
			super.propertyChange(e);
		}
	}

}
