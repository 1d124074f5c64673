/*
 * Hides a dialog once the option pane it was created for changes its value or inputValue property.
 * Events from other sources or other properties, or arriving while the dialog is already hidden,
 * are ignored.
 */
package com.tf.common.control;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

/**
 * A listener to hide a TFOption pane's dialog when the user finishes inputting value.
 */
class DialogCloseListener implements PropertyChangeListener {

    private final JDialog dialog;
    private final TFOptionPane source;

    DialogCloseListener(TFOptionPane source, JDialog dlg) {
        this.source = source;
        this.dialog = dlg;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (dialog.isVisible() && event.getSource() == source &&
                (event.getPropertyName().equals("value") || event.getPropertyName().equals("inputValue"))) {
            dialog.setVisible(false);
        }
    }
}
