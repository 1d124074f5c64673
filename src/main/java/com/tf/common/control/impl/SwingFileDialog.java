/*
 * JFileChooser subclass behind FileDialogHandle that shows itself inside its own modal JDialog and
 * reports results as plain file names and directory strings. show() picks the open or save type
 * from mode and builds the dialog with saved or default bounds. It then blocks until
 * approveSelection, cancelSelection or a window close stores a result in the shared
 * ShowDialogReturnValue, after which it clears or adjusts the selection and saves the bounds.
 * Filters arrive as description/extension pairs through setFilterEntries. In save mode the chosen
 * filter's first extension is applied to the name, and approveSelection checks the typed name and
 * asks before overwriting.
 */
package com.tf.common.control.impl;

import com.tf.common.control.DialogBounds;
import com.tf.common.control.FileDialogHandle;
import com.tf.common.control.TFOptionPane;
import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.swing.SwingWindows;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;
import com.tf.common.util.TFSystemUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.FileChooserUI;

public class SwingFileDialog extends JFileChooser implements FileDialogHandle {
   /**
    * When the system property is true, timing and selection traces are printed to standard output.
    */
   private static boolean verbose = Boolean.getBoolean("tfo.common.fd.verbose");
   /**
    * localize loads this lazily on its first call.
    */
   private static ResourceLoader resourceBundle = null;
   private final Component parent;
   /**
    * Starts at Integer.MIN_VALUE and is set from returnValue at the end of each show();
    * getSelectedIndex exposes it, with 0 meaning approved.
    */
   private int result;
   /**
    * Mode 1 means save: it selects the save dialog type, the name checks in approveSelection and
    * the renaming on filter change. Mode 0 turns off extension appending in appendFilterExtension.
    */
   private int mode;
   private JDialog dialog;
   private String currentFileName;
   private final SwingFileDialog$ShowDialogReturnValue returnValue;
   /**
    * Holds the entries last passed to setFilterEntries, each {description, extensions}.
    * appendFilterExtension indexes into it with the chooser's filter position, so both must keep
    * the same order.
    */
   private String[][] filters;
   private HashSet pendingNames;
   /**
    * These Class objects are resolved on first use through loadClass and then cached.
    */
   static Class dialogClass;
   static Class frameClass;
   static Class stringClass;

   /**
    * Loads the string bundle for the UI locale with this class's loader; a missing bundle is only
    * printed, and resourceBundle stays null.
    */
   private static final void loadResources() {
      try {
         resourceBundle = ResourceLoader.getLoader("com.tf.common.control.resources.SwingFileDialogResource", LocaleUtils.getUiLocale(), (dialogClass == null ? (dialogClass = loadClass("com.tf.common.control.impl.SwingFileDialog")) : dialogClass).getClassLoader());
      } catch (MissingResourceException e) {
         e.printStackTrace();
      }

   }

   private static final String localize(String key) {
      if (resourceBundle == null) {
         loadResources();
      }

      return resourceBundle.getString(key);
   }

   /**
    * Opens in mode 0 with an empty title.
    */
   public SwingFileDialog(Component parent) {
      this(parent, "", 0);
   }

   public SwingFileDialog(Component parent, String title, int mode) {
      this(parent, (FileSystemView)null, title, mode);
   }

   public SwingFileDialog(Component parent, FileSystemView view, String title, int mode) {
      this.result = Integer.MIN_VALUE;
      this.dialog = null;
      this.currentFileName = "";
      this.returnValue = new SwingFileDialog$ShowDialogReturnValue(this, null);
      this.filters = (String[][])null;
      this.pendingNames = new HashSet();
      this.parent = parent;
      this.mode = mode;
      // This uses super, so the dialog title override is bypassed; no JDialog exists yet at this
      // point.
      super.setDialogTitle(title);
      if (view != null) {
         // The implicit JFileChooser constructor has already run setup with the default view; this
         // runs it again only for a given view.
         super.setup(view);
      }

      // These names match JFileChooser's selected-file and file-filter change properties. Each
      // selection change therefore updates currentFileName, and each filter change drives the
      // save-mode renaming.
      this.addPropertyChangeListener("SelectedFileChangedProperty", new SwingFileDialog$CurrentFileNameSetter(null));
      this.addPropertyChangeListener("fileFilterChanged", new SwingFileDialog$SaveFileNameVerifier(null));
   }

   /**
    * Returns only the name, without its directory; with nothing selected the exception is caught
    * and null is returned.
    */
   public String getFile() {
      try {
         if (verbose) {
            System.out.println("[SwingFileDialog].getFile() super.getSelectedFile()=" + super.getSelectedFile());
         }

         return super.getSelectedFile().getName();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns the names of the multiple selection: an empty array when none is selected, or null on
    * any failure.
    */
   public String[] getFiles() {
      try {
         File[] selectedFiles = super.getSelectedFiles();
         ArrayList names = new ArrayList(selectedFiles.length);

         for(int i = 0; i < selectedFiles.length; ++i) {
            names.add(selectedFiles[i].getName());
         }

         return (String[])names.toArray(new String[0]);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Despite its name, this sets the current directory, and does nothing while the
    * java.version.applet system property is true.
    */
   public void setFileFilter(String directory) {
      if (!Boolean.getBoolean("java.version.applet")) {
         this.setDirectory(directory);
      }

   }

   public String getDirectory() {
      try {
         if (super.getSelectedFile() == null) {
            return null;
         } else {
            String path = super.getSelectedFile().getParentFile().getCanonicalPath();
            return path.startsWith("http://") ? (path.endsWith("/") ? path : path + "/") : (path.endsWith(File.separator) ? path : path + File.separator);
         }
      } catch (Exception e) {
         return null;
      }
   }

   public void setFile(String file) {
      // Selecting fires the change listener, which stores the File's own path; the next line
      // overwrites that with the absolute path.
      super.setSelectedFile(new File(file));
      this.setCurrentFileName(super.getSelectedFile().getAbsolutePath());
   }

   public String getCurrentFileName() {
      return this.currentFileName;
   }

   public void setCurrentFileName(String fileName) {
      // A null argument keeps the previous name, so currentFileName never becomes null.
      if (fileName != null) {
         this.currentFileName = fileName;
      }

   }

   public void setDirectory(String directory) {
      super.setCurrentDirectory(new File(directory));
   }

   public int getMode() {
      return this.mode;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void setVisible(boolean visible) {
      // true runs the blocking show(); false only hides the chooser component.
      if (visible) {
         this.show();
      } else {
         super.setVisible(false);
      }

   }

   public boolean isVisible() {
      return super.isVisible();
   }

   /**
    * Has no effect; the dialog's size comes from the saved or default bounds in show().
    */
   public void setResizable(boolean resizable) {
   }

   public boolean isAvailable() {
      return true;
   }

   public void setDialogTitle(String title) {
      if (this.dialog != null) {
         this.dialog.setTitle(title);
      }

      super.setDialogTitle(title);
   }

   public void show() throws HeadlessException {
      // Dialog type 1 is JFileChooser.SAVE_DIALOG and 0 is OPEN_DIALOG.
      if (this.getMode() == 1) {
         this.setDialogType(1);
      } else {
         this.setDialogType(0);
      }

      long startTime = System.currentTimeMillis();
      if (verbose) {
         System.out.println("[SwingFileDialog].show() startup " + new Date(startTime));
      }

      // While the applet property is true, the chooser's own bounds are used, and stored bounds
      // are neither read nor saved.
      if (Boolean.getBoolean("java.version.applet")) {
         this.dialog = this.createDialog(this.parent, this.getBounds());
         this.dialog.setLocationRelativeTo(this.parent);
      } else {
         Rectangle savedBounds = DialogBounds.loadBounds(this);
         if (verbose) {
            System.out.println("[SwingFileDialog].show() while ui-properties loading " + (System.currentTimeMillis() - startTime));
         }

         if (savedBounds == null) {
            // When no bounds have been saved, a default 731x435 dialog is centered on the parent.
            this.dialog = this.createDialog(this.parent, new Rectangle(0, 0, 731, 435));
            this.dialog.setLocationRelativeTo(this.parent);
         } else {
            this.dialog = this.createDialog(this.parent, savedBounds);
         }
      }

      if (verbose) {
         System.out.println("[SwingFileDialog].show() while ui-properties loading and create jdialog " + (System.currentTimeMillis() - startTime));
      }

      // A new JDialog is built for each showing, so the listener is added each time. The shared
      // result is reset so that an earlier showing's outcome cannot carry over.
      this.dialog.addWindowListener(this.returnValue);
      this.returnValue.setResult(-1);
      this.rescanCurrentDirectory();
      if (verbose) {
         System.out.println("[SwingFileDialog].show() while ui-properties loading and create jdialog and rescan directory " + (System.currentTimeMillis() - startTime));
      }

      FileSystemView fileSystemView = this.getFileSystemView();
      // A WebDAV owner window that is still showing is closed before this dialog opens.
      if (fileSystemView instanceof WebdavSystemView) {
         Window ownerWindow = ((WebdavSystemView)fileSystemView).getOwnerWindow();
         if (ownerWindow != null && ownerWindow.isShowing()) {
            ownerWindow.setVisible(false);
            ownerWindow.dispose();
         }
      }

      this.dialog.validate();
      // The modal dialog blocks here until approveSelection, cancelSelection or a window close
      // hides it. It is then disposed, and the next show() builds a new one.
      this.dialog.setVisible(true);
      this.dialog.setVisible(false);
      this.dialog.dispose();
      this.result = this.returnValue.getResult();
      // Cancel, Escape or closing the window gives no file.
      if (this.result != 0) {
         this.setSelectedFiles(null);
      }
      // After approval, the filter's extension is applied to the selected name. For example, in
      // mode 1 the name "notes" with filter "*.txt" becomes "notes.txt" in the same folder.
      if (this.getSelectedIndex() == 0 && this.getSelectedFile() != null) {
         this.setSelectedFile(this.getFileSystemView().createFileObject(this.getSelectedFile().getParentFile(), this.appendFilterExtension(this.getSelectedFile().getName(), this.getFilterIndex())));
      }

      // On Linux while the applet property is true, focus is given back to the parent's frame
      // after the dialog closes.
      if (PlatformUtil.isLinux() && Boolean.getBoolean("java.version.applet")) {
         Object focusTarget = null;
         if (this.parent != null) {
            Frame parentFrame;
            if (this.parent instanceof Frame) {
               if (Debug.debugEnabled) {
                  Debug.logMessage("[SwingFileDialog].show() parent is Frame");
               }

               parentFrame = (Frame)this.parent;
            } else {
               if (Debug.debugEnabled) {
                  Debug.logMessage("[SwingFileDialog].show() parent is " + this.parent.getClass().getName());
               }

               parentFrame = SwingWindows.getFrame(this.parent);
            }

            if (Debug.debugEnabled) {
               Debug.logMessage("[SwingFileDialog].show() parentFrame=" + (parentFrame != null ? parentFrame.getName() : "null"));
            }

            if (parentFrame != null) {
               if (Debug.debugEnabled) {
                  Debug.logMessage("[SwingFileDialog].show() before requestFocus()");
               }

               parentFrame.requestFocus();
               boolean focused = parentFrame.requestFocusInWindow();
               parentFrame.enableInputMethods(true);
               if (Debug.debugEnabled) {
                  Debug.logMessage("[SwingFileDialog].show() after requestFocusInWindow()=" + focused);
               }
            }
         } else {
            System.err.println("[SwingFileDialog].show() parent is null !!!");
         }
      }

      // The root is the disposed JDialog that still contains this chooser; its final bounds are
      // logged and, outside applet mode, stored for the next show().
      Component root = SwingUtilities.getRoot(this);
      Rectangle bounds = root.getBounds();
      if (Debug.debugEnabled) {
         Debug.logMessage("[SwingFileDialog].show() bounds=" + bounds);
      }

      if (Debug.debugEnabled) {
         Debug.logMessage("[SwingFileDialog].show() bounds.getLocation()=" + bounds.getLocation());
      }

      if (Debug.debugEnabled) {
         Debug.logMessage("[SwingFileDialog].show() bounds.getSize()=" + bounds.getSize());
      }

      // The WebDAV child-list cache is cleared after each showing.
      if (fileSystemView instanceof WebdavSystemView) {
         ((WebdavSystemView)fileSystemView).clearChildListCache();
      }

      if (!Boolean.getBoolean("java.version.applet")) {
         DialogBounds.saveLocation(bounds.getLocation());
         DialogBounds.saveSize(bounds.getSize());
         DialogBounds.flush();
      }

   }

   /**
    * Builds a modal JDialog owned by the parent's Frame, which is either the parent itself or its
    * nearest Frame ancestor, and may be null. It places this chooser in the center and applies the
    * bounds after pack, so the given bounds override the packed size.
    */
   protected JDialog createDialog(Component parent, Rectangle bounds) throws HeadlessException {
      Frame frame = (Frame)(parent instanceof Frame ? parent : (Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = loadClass("java.awt.Frame")) : frameClass, parent));
      // An empty title is replaced by null, so the UI's getDialogTitle supplies its default open
      // or save caption.
      if (this.getDialogTitle() == null || this.getDialogTitle().length() == 0) {
         this.setDialogTitle((String)null);
      }

      String title = this.getUI().getDialogTitle(this);
      this.getAccessibleContext().setAccessibleDescription(title);
      this.dialog = new JDialog(frame, title, true);
      Container contentPane = this.dialog.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(this, "Center");
      // Style 6 is JRootPane.FILE_CHOOSER_DIALOG; it applies only when the look-and-feel draws its
      // own window decorations.
      if (JDialog.isDefaultLookAndFeelDecorated() && UIManager.getLookAndFeel().getSupportsWindowDecorations()) {
         this.dialog.getRootPane().setWindowDecorationStyle(6);
      }

      if (PlatformUtil.isMac()) {
         ;
      }

      this.dialog.pack();
      this.dialog.setBounds(bounds);
      return this.dialog;
   }

   /**
    * Appends an extension only outside mode 0, with a non-negative index and with entries set; the
    * index must be valid for filters.
    */
   protected final String appendFilterExtension(String fileName, int filterIndex) {
      if (filterIndex >= 0 && this.getMode() != 0) {
         return this.filters != null ? this.appendExtension(fileName, this.filters[filterIndex]) : fileName;
      } else {
         return fileName;
      }
   }

   /**
    * Only the first ';' token of entry[1] is used, with any leading "*." removed. The name is kept
    * if it already ends with that extension or the extension holds '*'; otherwise its last
    * extension is replaced. For example, "a.b.txt" with "*.doc;*.rtf" gives "a.b.doc", while "*.*"
    * leaves every name unchanged.
    */
   public String appendExtension(String fileName, String[] filterEntry) {
      if (filterEntry.length < 2 || filterEntry[1] == null) {
         return fileName;
      } else {
         StringTokenizer tokenizer = new StringTokenizer(filterEntry[1], ";");
         if (!tokenizer.hasMoreTokens()) {
            return fileName;
         } else {
            String extension = tokenizer.nextToken();
            if (extension.startsWith("*.")) {
               extension = extension.substring(2);
            }

            return !fileName.endsWith("." + extension) && extension.indexOf("*") < 0 ? this.removeExtension(fileName) + "." + extension : fileName;
         }
      }
   }

   /**
    * Cuts the name at its last dot, so ".profile" becomes an empty string.
    */
   private final String removeExtension(String fileName) {
      int dotIndex = fileName.lastIndexOf(".");
      if (dotIndex < 0) {
         return fileName;
      } else {
         return fileName.substring(0, dotIndex);
      }
   }

   public void hide() {
      super.hide();
   }

   /**
    * Replaces every choosable filter, including the look-and-feel's accept-all filter, with one
    * filter per entry, and selects the entry at selectedIndex, using 0 when that index is out of
    * range. With no entries, only filters is replaced.
    */
   public void setFilterEntries(String[][] entries, int selectedIndex) {
      if (selectedIndex < 0 || selectedIndex >= entries.length) {
         selectedIndex = 0;
      }

      this.filters = entries;
      if (entries.length > 0) {
         FileFilter[] choosableFilters = super.getChoosableFileFilters();

         int i;
         for(i = 0; i < choosableFilters.length; ++i) {
            super.removeChoosableFileFilter(choosableFilters[i]);
         }

         // The selected entry is created once, and that same instance is added at its matching
         // position, so setFileFilter below selects an object already in the list.
         SwingFileDialog$ChoosableFileFilter selectedFilter = new SwingFileDialog$ChoosableFileFilter(this, entries[selectedIndex]);

         for(i = 0; i < entries.length; ++i) {
            SwingFileDialog$ChoosableFileFilter filter = new SwingFileDialog$ChoosableFileFilter(this, entries[i]);
            if (!filter.equals(selectedFilter)) {
               super.addChoosableFileFilter(filter);
            } else {
               super.addChoosableFileFilter(selectedFilter);
            }
         }

         // This can fire fileFilterChanged, which in save mode renames the current name to this
         // filter's extension.
         super.setFileFilter(selectedFilter);
      }

   }

   /**
    * Finds the current filter's position by description equality, or returns -1 when none matches.
    */
   public synchronized int getFilterIndex() {
      FileFilter[] choosableFilters = super.getChoosableFileFilters();
      FileFilter currentFilter = super.getFileFilter();

      for(int i = 0; i < choosableFilters.length; ++i) {
         if (choosableFilters[i].equals(currentFilter)) {
            return i;
         }
      }

      return -1;
   }

   public void setCompletionAction(Runnable action) {
   }

   /**
    * This is the result of the last show(), not a filter index: 0 after approval, 1 after cancel
    * or close, and Integer.MIN_VALUE before any showing.
    */
   public int getSelectedIndex() {
      return this.result;
   }

   /**
    * In save mode the approval is recorded only after the checks below pass. Each rejection shows
    * a message and returns before the result is set or the dialog hidden, so the dialog stays open
    * for another try.
    */
   public void approveSelection() {
      File selectedFile = this.getSelectedFile();
      FileChooserUI ui = this.getUI();
      Class uiClass = ui.getClass();
      Object typedName = null;

      // The typed file name is only reachable through the look-and-feel UI.
      try {
         // getDeclaredMethod looks only at the UI's own class. If that class doesn't declare
         // getFileName, or the typed field is empty, the name of the selected file is taken below.
         Method getFileName = uiClass.getDeclaredMethod("getFileName", (Class[])null);
         typedName = getFileName.invoke(ui, (Object[])null);
      } catch (Throwable e) {
         if (Debug.debugEnabled) {
            Debug.logMessage("[SwingFileDialog].approveSelection() ui=" + uiClass.getName() + ", th=" + e.getClass().getName() + "::" + e.getMessage());
         }
      }

      // An empty typed field falls back to the selected file's name.
      if ((typedName == null || typedName.toString().length() == 0) && selectedFile != null) {
         typedName = selectedFile.getName();
      }

      String probeName;
      if (this.getMode() == 1) {
         if (typedName == null || typedName.toString().length() == 0) {
            TFOptionPane.showMessage(this, localize("IDS_INVAILD_FILENAME_MESSAGE"));
            return;
         }

         // The typed name, with a two-letter suffix added, must pass TFSystemUtil.isSingleToken.
         probeName = typedName.toString() + "YP";
         if (!TFSystemUtil.isSingleToken(probeName)) {
            TFOptionPane.showMessage(this, localize("IDS_INVAILD_FILENAME_MESSAGE"));
            return;
         }

         if ((PlatformUtil.isLinux() || PlatformUtil.isMac()) && typedName != null && typedName.toString().startsWith(".")) {
            TFOptionPane.showMessage(this, localize("IDS_INVAILD_FILENAME_MESSAGE"));
            return;
         }

         // The typed name may lack or differ from the extension that show() applies later, so the
         // name as show() will rewrite it is checked too. Any failure here, such as a filter of
         // another type, lets the approval go ahead.
         if (!selectedFile.exists()) {
            try {
               SwingFileDialog$ChoosableFileFilter filter = (SwingFileDialog$ChoosableFileFilter)super.getFileFilter();
               File fileWithExtension = this.getFileSystemView().createFileObject(selectedFile.getParentFile(), this.appendFilterExtension(selectedFile.getName(), this.getFilterIndex()));
               if (fileWithExtension.exists()) {
                  if (!fileWithExtension.canWrite()) {
                     TFOptionPane.showMessage(this, localize("IDS_READONLY_FILE_MESSAGE"));
                     return;
                  }

                  if (!this.confirmOverwrite(fileWithExtension)) {
                     return;
                  }
               }
            } catch (Throwable e) {
            }
         } else {
            // An existing file must be writable, and the user must accept the overwrite prompt.
            if (!selectedFile.canWrite()) {
               TFOptionPane.showMessage(this, localize("IDS_READONLY_FILE_MESSAGE"));
               return;
            }

            if (!this.confirmOverwrite(selectedFile)) {
               return;
            }
         }
      }

      // The result is set before hiding because hiding ends the modal wait in show(), which then
      // reads this value.
      this.returnValue.setResult(0);
      if (this.dialog != null) {
         this.dialog.setVisible(false);
      }

      super.approveSelection();
   }

   public void cancelSelection() {
      // Result 1 marks a cancel; show() then clears the selection.
      this.returnValue.setResult(1);
      if (this.dialog != null) {
         this.dialog.setVisible(false);
      }

      super.cancelSelection();
   }

   public String getTitle() {
      return super.getDialogTitle();
   }

   public void setTitle(String title) {
      super.setDialogTitle(title);
   }

   /**
    * Shows the overwrite prompt with the absolute path and returns true only when option 0 is
    * chosen; a null file gives false.
    */
   private final boolean confirmOverwrite(File file) {
      if (file != null) {
         return 0 == TFOptionPane.selectOption(this, (new MessageFormat(localize("IDS_OVERWRITE_MESSAGE"))).format(new Object[]{file.getAbsolutePath()}), localize("IDS_OVERWRITE_TITLE"), 0);
      } else {
         return false;
      }
   }

   /**
    * Resolves a class by name for the cached Class fields, turning a missing class into
    * NoClassDefFoundError.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
