/*
 * Stops a progress dialog: sets its progress to 1, calls onStop on its task, then dispatches
 * WINDOW_CLOSING so the dialog's own window-close handling runs.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

class CloseWindowListener implements ActionListener

{
  private final ProgressDialog dialog;

  CloseWindowListener(ProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    ProgressDialog.setProgress(dialog, 1);
    ProgressDialog.getTask(dialog).onStop();
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
  }
}
