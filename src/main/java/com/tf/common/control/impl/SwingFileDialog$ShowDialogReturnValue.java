/*
 * Window listener that holds the outcome of one showing: -1 until a choice is made, and 1 when the
 * window is closed from its frame. SwingFileDialog's approve and cancel handlers set 0 or 1, and
 * show() reads the value after the modal dialog returns.
 */
package com.tf.common.control.impl;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SwingFileDialog$ShowDialogReturnValue extends WindowAdapter {
   private int result;
   private final SwingFileDialog dialog;

   private SwingFileDialog$ShowDialogReturnValue(SwingFileDialog dialog) {
      this.dialog = dialog;
      this.result = -1;
   }

   public void windowClosing(WindowEvent event) {
      this.setResult(1);
   }

   public int getResult() {
      return this.result;
   }

   public void setResult(int result) {
      this.result = result;
   }

   SwingFileDialog$ShowDialogReturnValue(SwingFileDialog dialog, SwingFileDialog$AccessMarker marker) {
      this(dialog);
   }
}
