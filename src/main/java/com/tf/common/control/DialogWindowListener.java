package com.tf.common.control;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window listener for an option pane dialog that clears the value on closing and selects the initial value on the
 * first activation.
 */
class DialogWindowListener extends WindowAdapter {
    /**
     * Kept per listener, so the initial value is selected on the first activation only, not on
     * later reactivations.
     */
    boolean initialized;
    private final TFOptionPane dialog;

    /**
     * Constructs the listener.
     * 
     * @param dialog
     *            the option pane of the dialog
     */
    DialogWindowListener(TFOptionPane dialog) {
        this.dialog = dialog;
        initialized = false;
    }

    /**
     * Clears the pane's value when the user closes the window.
     */
    public void windowClosing(WindowEvent e) {
        // After the window is closed from its frame, the pane's value is null.
        dialog.setValue(null);
    }

    /**
     * Selects the initial value. This runs only once, as it is tied to the initialization flag.
     */
    public void windowActivated(WindowEvent e) {
        if (!initialized) {
            dialog.selectInitialValue();
            initialized = true;
        }
    }
}
