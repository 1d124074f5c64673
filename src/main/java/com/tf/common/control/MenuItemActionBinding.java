/*
 * Copies changes of an Action's properties onto a menu item. Each event fetches the component
 * through the weak reference kept by ActionBinding. If that component has been collected, the
 * binding removes itself from the action and stops. Otherwise the property name selects one setter
 * (text, enabled, selected, icon or mnemonic), and each is followed by a repaint.
 */
package com.tf.common.control;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

class MenuItemActionBinding extends ActionBinding {
    
    /**
     * 바인딩된 메뉴
     */
    private final ThemedCheckBoxMenuItem menuItem;

    /**
     * @param menuItem 바인딩된 메뉴
     * @param comp 바인딩이 수행되고 있는 메뉴
     * @param action 바인딩된 액션
     */
    MenuItemActionBinding(ThemedCheckBoxMenuItem menuItem, JComponent comp, Action action) {
        super(comp, action);
        this.menuItem = menuItem;
    }
    
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        
        // The component comes from the weak reference, not from the menuItem field.
        JMenuItem menuItem = (JMenuItem)getComponent();
        if (menuItem == null) {
            // menu is garbage collected
            ((Action)evt.getSource()).removePropertyChangeListener(this);
            return;
        } else
        if (evt.getPropertyName().equals("Name")) {
            menuItem.setText((String) evt.getNewValue());
            menuItem.repaint();
        } else
        if (propertyName.equals("enabled")) {
            // For enabled and selected the new value must be a Boolean.
            menuItem.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
            menuItem.repaint();
        } else
        if (propertyName.equals("selected")) {
            menuItem.setSelected(((Boolean) evt.getNewValue()).booleanValue());
            menuItem.repaint();
        } else
        if (evt.getPropertyName().equals("SmallIcon")) {
            menuItem.setIcon((Icon) evt.getNewValue());
            // Icon and mnemonic changes also invalidate the item so its layout is recomputed.
            menuItem.invalidate();
            menuItem.repaint();
        } else
        if (evt.getPropertyName().equals("MnemonicKey")) {
            menuItem.setMnemonic(((Integer) evt.getNewValue()).intValue());
            menuItem.invalidate();
            menuItem.repaint();
        }
    }
}
