/*
 * Button listener that records result 1 on the given DocConvDialog through its static setResult,
 * then hides that dialog.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceOneListener implements ActionListener {
    private final DocConvDialog mDialog;

    ChoiceOneListener(DocConvDialog dialog) {
        mDialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        DocConvDialog.setResult(mDialog, 1);
        mDialog.setVisible(false);
    }
}
