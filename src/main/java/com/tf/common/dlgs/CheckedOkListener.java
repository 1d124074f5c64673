/*
 * Handles the OK action of a ConvertWarningDialog: it stores result 2 if the check box is ticked
 * and 0 if not, then clears the box and hides the dialog.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckedOkListener implements ActionListener {
    private final ConvertWarningDialog dialog;

    CheckedOkListener(ConvertWarningDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (ConvertWarningDialog.getCheckBox(dialog).isSelected())
            ConvertWarningDialog.setResult(dialog, 2);
        else ConvertWarningDialog.setResult(dialog, 0);

        // Clearing the box after reading it means the next showing starts unticked.
        ConvertWarningDialog.getCheckBox(dialog).setSelected(false);
        dialog.setVisible(false);
    }
}
