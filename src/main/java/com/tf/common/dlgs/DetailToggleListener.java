/*
 * Shows or hides the owner's detail panel to match the detail button's selected state, and swaps
 * the button's label between the "less" and "more" resource strings. It reaches the button, panel
 * and resource bundle only through static accessors on ConvertWarningDialog.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An internal listener class.  An ActionListener to toggle Detail button.
 */
class DetailToggleListener implements ActionListener {
    
    private final ConvertWarningDialog owner;
    
    DetailToggleListener(ConvertWarningDialog owner){
        this.owner = owner;
    }
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        if (ConvertWarningDialog.getDetailButton(owner).isSelected()) {
            ConvertWarningDialog.getDetailPanel(owner).setVisible(true);
            ConvertWarningDialog.getDetailButton(owner).setText(ConvertWarningDialog.getDialogResources(owner).getString("TFConvertWarningDlg.detailButtonLess"));
        } else {
            ConvertWarningDialog.getDetailPanel(owner).setVisible(false);
            ConvertWarningDialog.getDetailButton(owner).setText(ConvertWarningDialog.getDialogResources(owner).getString("TFConvertWarningDlg.detailButtonMore"));
        }
        // Re-lays out the dialog so the panel's new visibility is reflected in its layout.
        owner.validate();
    }
}
