/*
 * Accepts an OpenPasswordDialog's entry: copies the password field's characters into a String,
 * stores it through setResult, and only then hides the dialog.
 */
package com.tf.common.dlgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSubmitListener implements ActionListener
{
  private final OpenPasswordDialog dialog;

  PasswordSubmitListener(OpenPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae)
  {
    char[] arrayPassword = OpenPasswordDialog.getPasswordField(dialog).getPassword();
    OpenPasswordDialog.setResult(dialog, new String(arrayPassword));
    dialog.setVisible(false);
  }
}
