/*
 * Records result 1 on its ConvertWarningDialog and then hides it, without looking at the check
 * box.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceListener implements ActionListener {
    private final ConvertWarningDialog dialog;

    ChoiceListener(ConvertWarningDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        ConvertWarningDialog.setResult(dialog, 1);
        dialog.setVisible(false);
    }
}
