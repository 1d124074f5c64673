/*
 * Listener that copies the new selected-file value, as text, into the owning dialog's current file
 * name; a null new value leaves the stored name unchanged.
 */
package com.tf.common.control.impl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SwingFileDialog$CurrentFileNameSetter implements PropertyChangeListener {
   private SwingFileDialog$CurrentFileNameSetter() {
   }

   public void propertyChange(PropertyChangeEvent event) {
      Object source = event.getSource();
      if (source instanceof SwingFileDialog) {
         SwingFileDialog dialog = (SwingFileDialog)source;
         if (event.getNewValue() != null) {
            dialog.setCurrentFileName(event.getNewValue().toString());
         }
      }

   }

   /**
    * SwingFileDialog calls this with a null marker.
    */
   SwingFileDialog$CurrentFileNameSetter(SwingFileDialog$AccessMarker marker) {
      this();
   }
}
