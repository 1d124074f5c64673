/*
 * Closes a dialog by dispatching a WINDOW_CLOSING event to it, so its window listeners run as if
 * its close box were used.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

class CloseDialogAction extends AbstractAction
{
    private final XmlLayoutDialog dialog;

    CloseDialogAction(XmlLayoutDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.dispatchEvent(new WindowEvent(dialog,
            WindowEvent.WINDOW_CLOSING));
    }
}
