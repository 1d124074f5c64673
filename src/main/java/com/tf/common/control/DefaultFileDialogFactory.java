package com.tf.common.control;

import com.tf.common.control.impl.SwingDirectoryDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.control.impl.SwtDirectoryDialog;
import com.tf.common.control.impl.Win32FileDialog;
import com.tf.common.debug.Debug;
import com.tf.common.swing.SwingWindows;
import com.tf.common.util.CommonUIProperties;
import com.tf.common.util.PlatformUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.filechooser.FileSystemView;

/**
 * This class is the default implementation of a file dialog factory.
 * See {@link #createTitledPopup(Component, String, int)}.
 */
public class DefaultFileDialogFactory implements FileDialogFactory {

	/**
	 * The verbose is the property value of <code>tfo.common.fd.verbose</code>.
	 */
	private static boolean verbose = Boolean.getBoolean("tfo.common.fd.verbose");

	/**
	 * Creates the default file dialog.
	 * In case that <code>title</code> is <code>null</code> it will be replaced by an empty string to avoid null title.
	 */
	public FileDialogHandle createTitledPopup(Component parent, String title, int mode) {
		// non-null title condition
		String nonNullTitle = null;
		// A null title becomes "" so the dialogs never receive null.
		if (title == null) {
			nonNullTitle = "";	// use empty string instead
		} else {
			nonNullTitle = title;
		}
		
		Frame wndOwner = null;
		// With no parent a new Frame owns the dialog; otherwise the frame containing the parent
		// does.
		if (parent == null) {
			wndOwner = new Frame();
		} else {
			wndOwner = SwingWindows.getFrame(parent);
		}

		if (Debug.debugEnabled) {
			Debug.logMessage("FileDialogFactory.createFileDialog(" + wndOwner.getClass().getName() + "," + nonNullTitle + ")");
		}

		FileDialogHandle handle = null;
		// On Windows the native dialog is tried first. Any Throwable while creating or configuring
		// it falls back to a Swing dialog, the same one used on every other platform. Swing
		// dialogs here always get a null FileSystemView.
		if (PlatformUtil.isWindows()) {
			try {
				handle = new Win32FileDialog(wndOwner);
				handle.setTitle(nonNullTitle);
				handle.setMode(mode);
			} catch (Throwable ex) {
				if (Debug.debugEnabled) {
					Debug.logMessage("[DEBUG] FileDialogFactory.createFileDialog() NativeFileDialog failed return SwingFileDialog...");
					ex.printStackTrace();
				}
				
				handle = createSwingFileDialog(wndOwner, null, nonNullTitle, mode);
			}
		} else if (PlatformUtil.isMac()) {
			handle = createSwingFileDialog(wndOwner, null, nonNullTitle, mode);
		} else {
			handle = createSwingFileDialog(wndOwner, null, nonNullTitle, mode);
		}
		
		if (Debug.debugEnabled) {
			Debug.logMessage("FileDialogFactory.createFileDialog() " + handle.getClass().getName());
		}

		return handle;
	}
	
	/**
	 * Creates the swing file dialog.
	 * 
	 * @param parent  the parent component
	 * @param system  the instance of {@link FileSystemView}
	 * @param title   the title
	 * @param mode	  the mode of dialog
	 * @return the file dialog
	 */
	private static FileDialogHandle createSwingFileDialog(Component parent, FileSystemView system, String title, int mode) {
		SwingFileDialog swingFileDialog = newSwingFileDialog(parent, system, title, mode);
		
		// Bounds known for the parent take precedence; null falls back to a fixed size at the
		// top-left corner.
		Rectangle bounds = DialogBounds.getBounds(parent);
		
		if (bounds == null) {
			swingFileDialog.setSize(731, 435);
			swingFileDialog.setLocation(0, 0);
		} else {
			swingFileDialog.setBounds(bounds);
		}
		
		return swingFileDialog;
	}
	
	private static SwingFileDialog newSwingFileDialog(Component parent, FileSystemView system, String title, int mode) {
		return new SwingFileDialog(parent, system, title, mode);
	}

	/**
	 * Creates the directory dialog.
	 */
	public DirectoryDialog createPopup(Component parent, String title) {
		DirectoryDialog directoryDialog = null;
		if (PlatformUtil.isWindows()) {
			try {
				// Native directory dialog on Windows, with a Swing directory dialog if it throws.
				directoryDialog = new SwtDirectoryDialog(parent);
				directoryDialog.setFileName(title);
			} catch (Throwable ex) {
				if (Debug.debugEnabled) {
					Debug.logMessage("[DEBUG] FileDialogFactory.createDirectoryDialog() NativeFileDialog failed return SwingFileDialog...");					
				}
				directoryDialog = new SwingDirectoryDialog(parent);
			}
		} else if (PlatformUtil.isMac()) {
			directoryDialog = new SwingDirectoryDialog(parent);
		} else {
			directoryDialog = new SwingDirectoryDialog(parent);
		}
		
		if (title != null) {	// if title is given, set...
			directoryDialog.setFileName(title);
		}
		
		return directoryDialog;
	}

	/**
	 * Returns the dialog size, creating a default one if none is set.
	 * A size smaller than the minimum width or height is raised to the minimum.
	 * 
	 * @return dialogSize the Dimension value
	 */
	public static Dimension getDialogSize() {
		// The default size is created on first use. The minimum is raised in place on the stored
		// Dimension, so a Dimension handed to setDialogSize is itself modified, e.g. 500x400
		// becomes 656x400.
		if (dialogSize == null) {
			setDialogSize(new Dimension(656, 390));
		}
		
			// set minimum
			if (dialogSize.width < 656) {
				dialogSize.width = 656;
			}
			if (dialogSize.height < 390) {
				dialogSize.height = 390;
			}
		
			
		return dialogSize;
	}

	/**
	 * The size of the dialog is set.
	 * @param dialogSize	the size of dialog
	 */
	public static void setDialogSize(Dimension dialogSize) {
		DefaultFileDialogFactory.dialogSize = dialogSize;
	}

	public static void setDialogSize(int width, int height) {
		// A new Dimension is stored only when the values differ, so an unchanged call keeps the
		// same object.
		if (dialogSize == null || dialogSize.width != width || dialogSize.height != height) {
			setDialogSize(new Dimension(width, height));
		}
	}

	public static void setDialogLocation(Point dialogLocation) {
		DefaultFileDialogFactory.dialogLocation = dialogLocation;
	}

	public static void setDialogLocation(int x, int y) {
		if (dialogLocation == null || dialogLocation.x != x || dialogLocation.y != y) {
			setDialogLocation(new Point(x, y));
		}
	}

	/**
	 * Returns the dialog location. If no location is set, or either coordinate is less than 1,
	 * the dialog is centered on the screen.
	 * 
	 * @return dialogLocation the Point value
	 */
	public static Point getDialogLocation() {
		// A coordinate below 1, including 0, counts as unset and triggers centering, which is
		// stored. E.g. a 1920x1080 screen and a 656x390 dialog give (632, 345). A dialog larger
		// than the screen yields a coordinate below 1 again, so it is recomputed on every call.
		if (dialogLocation == null || dialogLocation.x < 1 || dialogLocation.y < 1) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dialogSize = getDialogSize();
			setDialogLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		}
		
		return dialogLocation;
	}

	private static int cachedIndex = -1;
	private static Dimension dialogSize = null;
	private static Point dialogLocation = null;
	
	/**
	 * Restores the dialog bounds from the common UI properties.
	 */
	public static void restoreDialogBounds() {
		// The properties are reloaded first, so the values come from what was last stored.
		CommonUIProperties.getProperties2().load();
		setDialogLocation(CommonUIProperties.getProperties2().getInt("Common.UI", "FileDialog.Location.X"),
								CommonUIProperties.getProperties2().getInt("Common.UI", "FileDialog.Location.Y"));
		
		setDialogSize(CommonUIProperties.getProperties2().getInt("Common.UI", "FileDialog.Size.Width"),
								CommonUIProperties.getProperties2().getInt("Common.UI", "FileDialog.Size.Height"));
		
	}
	
	/**
	 * Saves the dialog bounds to the common UI properties.
	 */
	public static void saveDialogBounds() {
		// The getters apply the minimum size and centering first, so normalised bounds are what
		// gets saved.
		CommonUIProperties.getProperties2().setInt("Common.UI", "FileDialog.Location.X", getDialogLocation().x);
		CommonUIProperties.getProperties2().setInt("Common.UI", "FileDialog.Location.Y", getDialogLocation().y);
		
		CommonUIProperties.getProperties2().setInt("Common.UI", "FileDialog.Size.Width", getDialogSize().width);
		CommonUIProperties.getProperties2().setInt("Common.UI", "FileDialog.Size.Height", getDialogSize().height);
		
		CommonUIProperties.getProperties2().save();
	}

}
