/*
 * Hides the given NewPasswordDialog when its action fires, without checking or storing the typed
 * passwords, which PasswordVerifyListener does instead.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogListener implements ActionListener
{
  private final NewPasswordDialog dialog;

  HideDialogListener(NewPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    dialog.setVisible(false);
  }
}
