/*
 * When the file filter changes in save mode (mode 1), this takes the last component of the
 * dialog's current file name and gives it the new filter's first extension through
 * appendExtension. It then pushes the result into the look-and-feel's name field through a
 * setFileName method found by reflection on the UI class. The full path it builds is only logged.
 * Other modes, filters of other types and an empty current name cause no change.
 */
package com.tf.common.control.impl;

import com.tf.common.debug.Debug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.plaf.FileChooserUI;

final class SwingFileDialog$SaveFileNameVerifier implements PropertyChangeListener {
   private SwingFileDialog$SaveFileNameVerifier() {
   }

   public void propertyChange(PropertyChangeEvent event) {
      Object source = event.getSource();
      if (source instanceof SwingFileDialog && ((SwingFileDialog)source).getMode() == 1) {
         Object newValue = event.getNewValue();
         if (newValue != null && newValue instanceof SwingFileDialog$ChoosableFileFilter) {
            SwingFileDialog$ChoosableFileFilter filter = (SwingFileDialog$ChoosableFileFilter)newValue;
            SwingFileDialog dialog = (SwingFileDialog)source;
            if (dialog.getCurrentFileName() != null && dialog.getCurrentFileName().length() > 0) {
               File currentFile = new File(dialog.getCurrentFileName());
               String name = currentFile.getName();
               // Example: current name "report.txt" and filter extensions "*.doc;*.rtf" give
               // "report.doc"; a name that already ends in ".doc" is kept as it is.
               String fileName = dialog.appendExtension(name, new String[]{"", filter.getExtensions()});
               String directory = dialog.getDirectory();
               // The directory comes from the selected file's parent through getDirectory, not
               // from the current file name.
               File selectedFile = directory != null ? new File(new File(directory), fileName) : new File(fileName);
               FileChooserUI ui = dialog.getUI();
               Class uiClass = ui.getClass();

               // Push the renamed file into the look-and-feel's name field.
               try {
                  // getDeclaredMethod searches only the UI's own class; any failure, including a
                  // UI class without this method, is swallowed and only logged.
                  Method setFileName = uiClass.getDeclaredMethod("setFileName", SwingFileDialog.stringClass == null ? (SwingFileDialog.stringClass = SwingFileDialog.loadClass("java.lang.String")) : SwingFileDialog.stringClass);
                  setFileName.invoke(ui, fileName);
               } catch (Throwable e) {
                  if (Debug.debugEnabled) {
                     Debug.logMessage("[SwingFileDialog.SaveFileNameVerifier] ui=" + uiClass.getName() + ", th=" + e.getClass().getName() + "::" + e.getMessage());
                  }
               }

               if (Debug.debugEnabled) {
                  Debug.logMessage("[SwingFileDialog.FileNameVerifier].propertyChange() selectedFile=" + selectedFile.getAbsolutePath());
               }
            }

         }
      }
   }

   SwingFileDialog$SaveFileNameVerifier(SwingFileDialog$AccessMarker marker) {
      this();
   }
}
