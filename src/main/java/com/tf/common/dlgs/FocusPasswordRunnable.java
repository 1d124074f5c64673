/*
 * Runnable that requests keyboard focus for an OpenPasswordDialog's password field each time it
 * runs.
 */
package com.tf.common.dlgs;

class FocusPasswordRunnable implements Runnable 
{
  private final OpenPasswordDialog dialog; 

  FocusPasswordRunnable(OpenPasswordDialog dialog)
  {
    this.dialog = dialog;
  }

  public void run()
  {
    OpenPasswordDialog.getPasswordField(dialog).requestFocus();
  }
}
