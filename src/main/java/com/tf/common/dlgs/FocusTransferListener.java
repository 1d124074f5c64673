/*
 * Moves keyboard focus to the next focusable component after the component that fired an action
 * event, for example Enter in a field.
 */
package com.tf.common.dlgs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusTransferListener implements ActionListener {
   private final NewPasswordDialog owner;
   
   FocusTransferListener(NewPasswordDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent e) {
      ((Component)e.getSource()).transferFocus();
   }
}
