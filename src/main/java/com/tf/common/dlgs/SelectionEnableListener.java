package com.tf.common.dlgs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An internal listener class for making okButton disabled when an item is not
 * selected.
 */
class SelectionEnableListener implements ListSelectionListener {

    private final DateTimeDialog owner;
    
    SelectionEnableListener(DateTimeDialog owner){
        this.owner = owner;
    }
    
    public void valueChanged(final ListSelectionEvent e) {
        // OK is enabled only while a format is selected in the list.
        DateTimeDialog.getOkButton(owner).setEnabled(!DateTimeDialog.getFormatList(owner).isSelectionEmpty());
    }
}
