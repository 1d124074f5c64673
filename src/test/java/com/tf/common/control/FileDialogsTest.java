/*
 * Drives the file and directory choosers that DefaultFileDialogFactory creates. It also checks the
 * dialog bounds kept in the common UI properties and a folder listing through the WebDAV file
 * view. Each dialog is shown on the test thread, while WindowWatch actions armed beforehand work
 * the chooser on the event thread. The after-each hook rethrows anything those actions threw.
 */
package com.tf.common.control;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.common.control.impl.SwingDirectoryDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.control.impl.WebdavSystemView;
import com.tf.common.util.CommonUIProperties;

/** Runs under Xvfb: the dialogs are driven as a user would, through their choosers. */
class FileDialogsTest {
	@AfterEach
	void rethrowWhatADialogThrew() throws Throwable {
		com.tf.common.WindowWatch.rethrow();
	}

	/**
	 * A fresh temporary directory for each test, used as the chooser's starting and selected
	 * location.
	 */
	@TempDir
	Path dir;

	/** Acts on the chooser of the first modal dialog showing one, on the event thread. */
	static void whenChooserShown(Consumer<javax.swing.JFileChooser> action) {
		// The predicate requires a chooser inside the dialog, so message boxes shown during the
		// same test are not matched.
		com.tf.common.WindowWatch.whenShown(w -> w instanceof JDialog && !choosers(w).isEmpty(),
				w -> action.accept(choosers(w).get(0)));
	}

	/** Closes the first modal dialog showing without a chooser (the refusal message). */
	static void closeMessageWhenShown() {
		// Message dialogs are told apart from chooser dialogs only by having no chooser inside.
		com.tf.common.WindowWatch.whenShown(w -> w instanceof JDialog && choosers(w).isEmpty(), Window::dispose);
	}

	static java.util.List<javax.swing.JFileChooser> choosers(Window w) {
		return com.tf.common.WindowWatch.find(w, javax.swing.JFileChooser.class);
	}

	@Test
	void saveDialogAppendsTheFilterExtensionAndRefusesBadNames() {
		FileDialogHandle save = new DefaultFileDialogFactory().createTitledPopup(null, "Save", FileDialogHandle.MODE_SAVE);
		assertInstanceOf(SwingFileDialog.class, save);
		save.setFilterEntries(new String[][] { { "Text", "txt;text" } }, 0);
		save.setDirectory(dir.toString());
		whenChooserShown(chooser -> {
			chooser.setSelectedFile(new File(dir.toFile(), "a:b"));
			// The message watcher is armed before the name "a:b" is approved. Approving that name
			// is expected to raise a message dialog and keep the chooser showing.
			closeMessageWhenShown();
			chooser.approveSelection();
			assertTrue(chooser.isShowing(), "an invalid name is refused");
			chooser.setSelectedFile(new File(dir.toFile(), "notes"));
			chooser.approveSelection();
		});
		// show blocks until the chooser action approves a file; "notes" comes back with the first
		// extension of the only filter appended, giving notes.txt.
		save.show();
		assertEquals("notes.txt", new File(save.getFile()).getName());
		assertEquals(dir.toFile().getAbsolutePath(), new File(save.getDirectory()).getAbsolutePath());
		// A cancelled show must leave no file, even though a name was selected before cancelling.
		whenChooserShown(chooser -> {
			chooser.setSelectedFile(new File(dir.toFile(), "other"));
			chooser.cancelSelection();
		});
		save.show();
		assertNull(save.getFile(), "Cancel gives no file");
		save.setVisible(false);
		assertFalse(save.isVisible());
	}

	@Test
	void directoryDialogReturnsTheChosenFolder() {
		DirectoryDialog folders = new DefaultFileDialogFactory().createPopup(null, "Folder");
		assertInstanceOf(SwingDirectoryDialog.class, folders);
		whenChooserShown(chooser -> {
			chooser.setSelectedFile(dir.toFile());
			chooser.approveSelection();
		});
		folders.show();
		assertEquals(dir.toFile().getAbsolutePath(), new File(folders.getDirectory()).getAbsolutePath());
	}

	@Test
	void boundsAreKeptInCommonUiIni() {
		// Location and size are flushed, then the size is changed and the stored width is set to
		// zero. Loading must still give the flushed 700 by 420 at 40, 50, and afterwards the
		// stored width reads 700 again.
		DialogBounds.setLocation(new java.awt.Point(40, 50));
		DialogBounds.setSize(new java.awt.Dimension(700, 420));
		DialogBounds.flush();
		DialogBounds.setSize(new java.awt.Dimension(800, 500));
		CommonUIProperties.getProperties2().setInt("Common.UI", "FileDialog.Size.Width", 0);
		java.awt.Rectangle loaded = DialogBounds.loadBounds(null);
		assertEquals(new java.awt.Rectangle(40, 50, 700, 420), loaded);
		assertEquals(700, CommonUIProperties.getProperties2().getInt("Common.UI", "FileDialog.Size.Width", 0));
	}

	@Test
	void printToFileGetsASaveDialog() {
		FileDialogHandle handle = DialogBounds.createFileDialog(null, "Print to File", FileDialogHandle.MODE_SAVE);
		assertEquals(FileDialogHandle.MODE_SAVE, handle.getMode());
		assertEquals("Print to File", handle.getTitle());
	}

	@Test
	void webdavViewListsAndCreatesFolders() throws Exception {
		// Needs a WebDAV server reachable at the base address and with the credentials used here.
		// The test creates a folder under the root, finds it by name in the listing and deletes it
		// again.
		File root = WebdavSystemView.createRoot("http://127.0.0.1:8080", "/slide/files/", "root", "root");
		assertNotNull(root);
		WebdavSystemView view = new WebdavSystemView(javax.swing.filechooser.FileSystemView.getFileSystemView(),
				"http://127.0.0.1:8080", "/slide/files/", "root", "root");
		File folder = view.createNewFolder(root);
		assertTrue(folder.exists());
		boolean listed = false;
		for (File f : view.getFiles(root, false)) {
			listed |= f.getName().equals(folder.getName());
		}
		assertTrue(listed);
		assertTrue(folder.delete());
	}
}
