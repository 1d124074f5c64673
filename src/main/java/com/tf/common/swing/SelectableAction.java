/*
 * Adds a selected flag and a selected item to an Action, firing a property change to listeners
 * only when either value actually changes.
 */
package com.tf.common.swing;

import javax.swing.AbstractAction;

public abstract class SelectableAction extends AbstractAction {
	
	protected boolean selected = false;
	protected Object selectedItem = null;

	public void setSelected(boolean overrideSelected) {
		boolean oldSelected = this.selected;
		// Skipping an equal value keeps listeners from hearing a change that did not happen.
		if (oldSelected != overrideSelected) {
			this.selected = overrideSelected;
			firePropertyChange("selected", oldSelected, this.selected);
		}
	}

	public boolean isSelected() {
		return selected;
	}
	
	public void setSelectedItem(Object overrideSelectedItem) {
		Object oldSelectedItem = this.selectedItem;
		// Items are compared by reference, so an equal but distinct object still counts as a
		// change and fires.
		if (oldSelectedItem != overrideSelectedItem) {
			this.selectedItem = overrideSelectedItem;
			firePropertyChange("selectedItem", oldSelectedItem, this.selectedItem);
		}
	}
	
	public Object getSelectedItem() {
		return selectedItem;
	}
	
	
}
