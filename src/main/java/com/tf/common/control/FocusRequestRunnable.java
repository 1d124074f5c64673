/*
 * When run, requests focus for the tabbed pane that ColorSelectionDialog.getTabbedPane returns for
 * the given dialog.
 */
package com.tf.common.control;

class FocusRequestRunnable implements Runnable {

    private final ColorSelectionDialog spinControl;

    FocusRequestRunnable(ColorSelectionDialog dialog) {
        this.spinControl = dialog;
    }

    public void run() {
        ColorSelectionDialog.getTabbedPane(spinControl).requestFocus();
    }
}
