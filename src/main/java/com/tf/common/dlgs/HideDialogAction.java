/*
 * Hides the target dialog by making it invisible, without disposing it or sending window events.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideDialogAction extends AbstractAction
{
    private final ConvertWarningDialog target;

    HideDialogAction(ConvertWarningDialog target)
    {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e)
    {
        target.setVisible(false);
    }
}
