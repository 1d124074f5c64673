/*
 * Button listener that records result 0 on the given DocConvDialog through its static setResult,
 * then hides that dialog, the counterpart of ChoiceOneListener.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoiceZeroListener implements ActionListener {
    private final DocConvDialog mDialog;

    ChoiceZeroListener(DocConvDialog dialog) {
        mDialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        DocConvDialog.setResult(mDialog, 0);
        mDialog.setVisible(false);
    }
}
