package com.tf.common.control;

import com.tf.common.awt.InputContextUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.im.InputContext;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;

/**
 * JComboBox that supports validating models and a custom input context.
 */
public class TFComboBox extends JComboBox implements ActionSource {
    
    private Object prototypeValue;
    /**
     * True while setSelectedItem pushes into the model, so contentsChanged does not fire a second
     * action event.
     */
    protected boolean updatingSelection = false;
    
    
    /**
     * Create a combo box with a default data model 
     */
    public TFComboBox() {
    }
        
    /**
     * Create a combo box with a specified model 
     * @param aModel the Model to use
     */
    public TFComboBox(ComboBoxModel aModel) {
        super(aModel);
    }
        
    /**
     * Create a combo box containing the specified items
     * @param items an array of items to display in the list
     */
    public TFComboBox(final Object items[]) {
        super(items);
    }
        
    /**
     * Create a combo box containing the specified items
     * @param items a vector of items to display in the list
     */
    public TFComboBox(final Vector items) {
        super(items);
    }
        
    /**
     * Get prototype value of the Combo box.
     * 
     * @return  prototype value
     */
    public Object getPrototypeDisplayValue() {
        return prototypeValue;
    }
        
    /**
     * Set prototype value for the Combo box.
     * @param prototypeDisplayValue prototype value
     */
    public void setPrototypeDisplayValue(Object prototypeDisplayValue) {
        // Stored here instead of in JComboBox. Listeners get old and new values under
        // "prototypeDisplayValue".
        Object oldVal = this.prototypeValue;
        this.prototypeValue = prototypeDisplayValue;
        firePropertyChange("prototypeDisplayValue", oldVal, prototypeDisplayValue);
    }
        
    /**
     * Set model for Combo box
     * @param aModel combo model
     */
    public void setModel(ComboBoxModel aModel) {
        ComboBoxModel oldModel = dataModel;
        if (oldModel != null) {
            // The old model is unhooked first so it no longer drives this combo box.
            oldModel.removeListDataListener(this);
        }
        dataModel = aModel;
        dataModel.addListDataListener(this);
        // Takes the new model's selection silently: no item or action events are fired for the
        // swap.
        selectedItemReminder = dataModel.getSelectedItem();
        
        firePropertyChange("model", oldModel, dataModel);
    }
        
    /**
     * Set the selected Item in Combo box
     * @param anObject selected object 
     */
    public void setSelectedItem(Object anObject) {
        Object oldSelection = selectedItemReminder;
        if (oldSelection == null || !oldSelection.equals(anObject)) {        
            // Editable boxes and null pass straight to the model without validation.
            if (anObject != null && !isEditable()) {
                if (!(dataModel instanceof ValidatedComboBoxModel)) {
                    // Non-editable comboBox with a plain model:
                    // iterate through the data model looking for a matching item.
                    boolean found = false;
                    for(int i = 0; i < dataModel.getSize(); i++) {
                        if(anObject.equals(dataModel.getElementAt(i))) {
                            found = true;
                            break;
                        }
                    }
                    // The item selected must exist in the data model
                    // of a non-editable comboBox.
                    if(!found) {
                        // A rejected item returns without firing an action event.
                        return;
                    }
                } else {
                    // delegate it to the ValidatedComboBoxModel
                    if (!((ValidatedComboBoxModel) dataModel).accepts(anObject)) {
                        return;
                    }
                }
            }
            updatingSelection = true;
            dataModel.setSelectedItem(anObject);
            updatingSelection = false;
            // Compared by identity against the model's current selection.
            if (selectedItemReminder != dataModel.getSelectedItem()) {
                selectedItemChanged();
            }
        }
        // Fires even when the same item is selected again.
        fireActionEvent();
    }
    
    /**
     * Fires selection events when the model's selected item has changed.
     * @param e ListDataEvent
     */
    public void contentsChanged(ListDataEvent e) {
        Object oldSelection = selectedItemReminder;
        Object newSelection = dataModel.getSelectedItem();
        if (oldSelection == null || !oldSelection.equals(newSelection)) {
            selectedItemChanged();
            // Changes made through setSelectedItem already fire their own action event.
            if (!updatingSelection) {
            	fireActionEvent();
            }
        }
    }
        
    protected void selectedItemChanged() {
        if (selectedItemReminder != null) {
            // DESELECTED goes to the old item before the reminder moves, then SELECTED to the new
            // one. A null on either side is skipped.
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder, ItemEvent.DESELECTED));
        }
            
        // set the new selected Item.
        selectedItemReminder = dataModel.getSelectedItem();
            
        if (selectedItemReminder != null) {
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder, ItemEvent.SELECTED));
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Commits the edited item and fires the event directly with the "comboBoxEdited" command.
        Object selectedItem = getEditor().getItem();
        setPopupVisible(false);
        // The editor's item is committed to the model directly, without the checks in
        // setSelectedItem.
        getModel().setSelectedItem(selectedItem);

        String oldCommand = getActionCommand(); 
        setActionCommand("comboBoxEdited");
        fireActionEvent();
        // Restores the caller's command after firing with "comboBoxEdited".
        setActionCommand(oldCommand);
    }
    
    /**
     * Does nothing.
     * @param e ListDataEvent
     */
    public void intervalAdded(ListDataEvent e) {
    }
        
    /**
     * Does nothing.
     * @param e ListDataEvent
     */
    public void intervalRemoved(ListDataEvent e) {
    }
    
    /**
     * input context for IME
     * 
     * @return java.awt.im.InputContext
     */
    public InputContext getInputContext() {
        InputContext ic = InputContextUtil.getInputContext(this);
        // Uses the shared input context when one exists, otherwise the default.
        if (ic != null) {
            return ic;
        } else {
            return super.getInputContext();
        }
    }
    
    
    /**
     * Tells whether the given action event applies to this control.
     * @param e   the action event.
     * @return always true
     */
    public boolean acceptsEvent(ActionEvent e) {
        return true;
    }
    
    /**
     * Override removeAllItems() for ValidatedComboBoxModel models
     */
    public void removeAllItems() {
        if (dataModel instanceof ValidatedComboBoxModel) {
            ((ValidatedComboBoxModel) dataModel).refresh();
            if (isEditable()) {
                editor.setItem(null);
            }
        } else {
            super.removeAllItems();
        }
    }
    
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        return new ComboBoxActionBinding(this, this, a);
    }
}
