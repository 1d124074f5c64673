/*
 * Hides the given OpenPasswordDialog when its action fires; unlike PasswordSubmitListener, it
 * stores no result first.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener
{
  private final OpenPasswordDialog dialog;

  CloseDialogListener(OpenPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    dialog.setVisible(false);
  }
}
