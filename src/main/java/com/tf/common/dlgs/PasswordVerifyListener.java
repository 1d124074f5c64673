/*
 * Checks a NewPasswordDialog's two password fields when its action fires, and either accepts the
 * password or keeps the dialog open with an error message.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordVerifyListener implements ActionListener
{
  private final NewPasswordDialog dialog;

  PasswordVerifyListener(NewPasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    char[] passChar = NewPasswordDialog.getPasswordField(dialog).getPassword();
    char[] confirmChar = NewPasswordDialog.getConfirmField(dialog).getPassword();
    int msgExplanation = NewPasswordDialog.checkPasswords(dialog, passChar, confirmChar);

    // checkPasswords returns 0 on acceptance; any other code selects the text that
    // fetchErrorMessage shows.
    if (msgExplanation != 0)
    {
      String errorMsg = NewPasswordDialog.fetchErrorMessage(dialog, msgExplanation);
      TFOptionPane.showMessage(dialog, errorMsg, dialog.getTitle(), 2);
      // Focus and select the first field so the user can type over it, while the dialog stays
      // visible.
      NewPasswordDialog.getPasswordField(dialog).requestFocus();
      NewPasswordDialog.getPasswordField(dialog).selectAll();
    }
    else
    {
      NewPasswordDialog.setResult(dialog, new String(passChar));
      dialog.setVisible(false);
    }
  }
}
