/*
 * Toggle button that asks its theme source for the property change listener linking it to an
 * Action. It falls back to the button's default listener when the theme source returns null.
 */
package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

class ToolBarActionButton extends FlatToggleButton {

    private final ThemeSource themeSource;

    ToolBarActionButton(ThemeSource themeSource, String label, Icon image) {
        super(label, image);
        this.themeSource = themeSource;
    }

    protected PropertyChangeListener createActionPropertyChangeListener(Action action) {
        PropertyChangeListener pcl = themeSource.createButtonPropertyListener(this);
        if (pcl == null) {
            pcl = super.createActionPropertyChangeListener(action);
        }
        return pcl;
    }
}
