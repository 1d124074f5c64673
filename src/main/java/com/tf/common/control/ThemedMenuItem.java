/*
 * A FlatButton that asks a ThemeSource for its action property listener and uses the superclass
 * listener when the source returns null.
 */
package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

class ThemedMenuItem extends FlatButton {

    private final ThemeSource factory;

    ThemedMenuItem(ThemeSource factory, String text, Icon icon) {
        super(text, icon);
        this.factory = factory;
    }

    @Override
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        // factory is dereferenced here without a check; only a null result triggers the fallback.
        PropertyChangeListener pcl = factory.createButtonPropertyListener(this);

        if (pcl == null) {
            pcl = super.createActionPropertyChangeListener(a);
        }

        return pcl;
    }
}
