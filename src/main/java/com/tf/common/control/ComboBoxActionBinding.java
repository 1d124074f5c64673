package com.tf.common.control;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;

class ComboBoxActionBinding extends ActionBinding {
	private final TFComboBox instance;
	
	ComboBoxActionBinding(TFComboBox instance, JComponent component, Action action) {
		super(component, action);
		this.instance = instance;
	}
	
	/**
	 * This method gets called when a bound property is changed.
	 * 
	 * @param e A PropertyChangeEvent object describing the event source and the property that has changed.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		
		// A null target means the combo box is gone, so the binding stops listening to the action.
		JComboBox comboBox = (JComboBox)getComponent();
		if (comboBox == null) {
			Action action = (Action)e.getSource();
			action.removePropertyChangeListener(this);
		}
		else {
			if (e.getPropertyName().equals("ShortDescription")) {
				comboBox.setToolTipText((String)e.getNewValue());
			} else if (propertyName.equals("enabled")) {
				// The enabled value must be a non-null Boolean.
				Boolean newValue = ((Boolean)(e.getNewValue()));
				comboBox.setEnabled(newValue.booleanValue());
				comboBox.repaint();
			} else if (propertyName.equals("selectedItem")) {
				// Properties other than these three are ignored.
				comboBox.setSelectedItem(e.getNewValue());
				comboBox.repaint();
			}
		}
	}
}
