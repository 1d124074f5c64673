/*
 * A JButton that asks a ThemeSource for its action property listener and uses the standard Swing
 * listener when the source returns null.
 */
package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

class ThemedButton extends JButton {
    private final ThemeSource factory;

    ThemedButton(ThemeSource factory, String text, Icon icon) {
        super(text, icon);
        this.factory = factory;
    }
    
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        // The source is given this button, not the action; the action is used only in the
        // fallback.
        PropertyChangeListener pcl = factory.createButtonPropertyListener(this);
        if (pcl==null)
            pcl = super.createActionPropertyChangeListener(a);
        return pcl;
    }
}
