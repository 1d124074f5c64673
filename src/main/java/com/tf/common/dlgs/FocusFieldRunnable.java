/*
 * Runnable that moves keyboard focus to a NewPasswordDialog's password field when run.
 */
package com.tf.common.dlgs;

class FocusFieldRunnable implements Runnable
{
  private final NewPasswordDialog dialog;

  FocusFieldRunnable(NewPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  public void run()
  {
    NewPasswordDialog.getPasswordField(dialog).requestFocus();
  }
}
