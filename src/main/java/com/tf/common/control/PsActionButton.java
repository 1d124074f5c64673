package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * A menu item whose action property change listener is created by its owner menu.
 */
class PsActionButton extends TFMenuItem{
    /**
     * Menu asked for this item's action listener. It is fixed at construction.
     */
    private final FlatMenu owner;

    PsActionButton(FlatMenu menu, String s, Icon icon) {
        super(s, icon);
        this.owner = menu;
    }

    /**
     * Creates the property change listener for the action.
     * The owner menu is asked first. If it creates none,
     * the super method is called to create one.
     *
     * @param a the <code>Action</code> for the <code>MenuItem</code>,
     *      or <code>null</code>
     */
    protected PropertyChangeListener createActionPropertyChangeListener(Action a){
        
        // created by the owner.
        PropertyChangeListener pcl = FlatMenu.createChangeListener(owner, this);
        
        // A null from the owner means the default Swing listener is used instead.
        if (pcl == null) {
            pcl = super.createActionPropertyChangeListener(a);
        }
        
        return pcl;
    }
}
