/*
 * Keeps a DropDownButton in step with the Action it listens to. Each property change from the
 * Action is inspected, and the button's tooltip or enabled state is updated to match.
 */
package com.tf.common.control;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * <code>Action</code> から <code>DropDownButton</code> の表示に必要な情報を移すための 
 * <code>PropertyChangeListener</code> です。<br>
 * <code>Action#SHORT_DESCRIPTION</code> からツールヒントを、"enabled"
 * からボタンの有効・無効状態を受け継ぎます。
 */
class ActionPropertyListener implements PropertyChangeListener {
    
    private final DropDownButton target;
    
    /**
     * constructor
     */
    ActionPropertyListener(DropDownButton target) {
        this.target = target;
    }
    
    /**
     * Monitors PropertyChangeEvents.<p>
     *
     * @param event PropertyChangeEvent
     */
    public void propertyChange(final PropertyChangeEvent event) {
        final String prop = event.getPropertyName();
        DropDownButton coms = target;
        
        // With no target button there is nothing to update, so the listener detaches itself from
        // the Action that fired. The event source must therefore be an Action.
        if (coms == null) {
            ((Action)event.getSource()).removePropertyChangeListener(this);
            
        } else if (event.getPropertyName().equals(Action.SHORT_DESCRIPTION)) {
            coms.setToolTipText((String)event.getNewValue());
            
        } else if (prop.equals("enabled")) {
            boolean enable = ((Boolean)event.getNewValue()).booleanValue();
            
            coms.setEnabled(enable);
            coms.repaint();
        }
    }
}
