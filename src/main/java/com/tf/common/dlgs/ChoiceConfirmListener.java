package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An internal listener class. An ActionListener to hide this dialog
 * when Cancel or OK is confirmed.
 */
class ChoiceConfirmListener implements ActionListener {
    
    private final DateTimeDialog owner;
    
    ChoiceConfirmListener(DateTimeDialog owner){
        this.owner = owner;
    }
    
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
        // Only OK stores the selected format. Cancel hides without changing it.
        if (e.getSource() == DateTimeDialog.getOkButton(owner)) {
            // determine selected format if user clicked on Ok button
            DateTimeDialog.setSelectedFormat(owner, (String)DateTimeDialog.getFormatList(owner).getSelectedValue());
        }
        // Hidden rather than disposed.
        owner.setVisible(false);
    }
}
