package com.tf.common.control;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * A class that listens for changes to the action that a menu item is linked to in order to change its state
 * accordingly.
 */
class MenuItemListener extends ActionBinding {
    private final RadioMenuItem owner;

    /**
     * Constructs the listener for updates to the action.
     */
    MenuItemListener(RadioMenuItem owner, JComponent button, Action action) {
        super(button, action);

        this.owner = owner;
    }

    /**
     * Monitors changes in properties like the name, icon, mnemonic, and whether it is enabled or selected.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String propertyName=e.getPropertyName();
        // the action is the model, but the menu item has the view
        JMenuItem item = (JMenuItem) getComponent();
        // the menu item is gone, so remove this listener
        if (item == null)
            ((Action) e.getSource()).removePropertyChangeListener(this);
        else if (e.getPropertyName().equals(Action.NAME)) {
            // The name is always shown here, with no hideActionText check, and tooltip changes are
            // not passed on.
            item.setText((String) e.getNewValue());
            item.repaint();
        }else if(propertyName.equals("enabled")){
            item.setEnabled(((Boolean) e.getNewValue()));
            item.repaint();
        }else if(propertyName.equals("selected")){
            // Only the item is updated; the action's own selected state is left as it is.
            item.setSelected(((Boolean) e.getNewValue()));
            item.repaint();
        } else if (e.getPropertyName().equals(Action.SMALL_ICON)) {
            item.setIcon((Icon) e.getNewValue());
            // Icon and mnemonic changes can change the item's size, so its layout is invalidated.
            item.invalidate();
            item.repaint();
        } else if (e.getPropertyName().equals(Action.MNEMONIC_KEY)) {
            item.setMnemonic(((Integer) e.getNewValue()).intValue());
            item.invalidate();
            item.repaint();
        }
    }

}
