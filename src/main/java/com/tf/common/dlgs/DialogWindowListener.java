/*
 * Links a progress dialog's window events to its update and finish routines through
 * ProgressDialog's static helpers.
 */
package com.tf.common.dlgs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter
{
    private final ProgressDialog owner;

    DialogWindowListener(ProgressDialog owner)
    {
        this.owner = owner;
    }

    public void windowOpened(WindowEvent e)
    {
        ProgressDialog.callUpdate(owner);
    }

    public void windowClosing(WindowEvent e)
    {
        // Closing while the task still runs sets progress to 1 before finishing.
        if (ProgressDialog.getTask(owner).isRunning())
            ProgressDialog.setProgress(owner, 1);

        ProgressDialog.callFinish(owner);
    }
}
