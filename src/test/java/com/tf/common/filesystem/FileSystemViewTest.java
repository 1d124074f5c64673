/*
 * Checks the Unix file-system view, extension-based file typing, and the folder-dialog strings and
 * icons. The first test reads the view's roots and special folders, points the document folder at
 * a temporary directory through a system property, and clears that property afterwards. The other
 * tests call static helpers that need no setup.
 */
package com.tf.common.filesystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.common.filesystem.manager.FileUIManager;
import com.tf.common.filesystem.util.FileTypeUtil;
import com.tf.io.XFile;

class FileSystemViewTest {
	@TempDir
	Path dir;

	@Test
	void unixViewGivesRootsHomeAndSpecialFolders() throws Exception {
		BaseFileSystemView view = BaseFileSystemView.getInstance();
		assertInstanceOf(UnixFileSystemView.class, view);
		XFile[] roots = view.getRoots(true);
		assertTrue(Arrays.stream(roots).anyMatch(r -> "/".equals(r.getPath())));
		assertEquals(System.getProperty("user.home"), view.getSpecialFolderPath("HOME"));
		assertNotNull(view.getSpecialFolderPath("DESKTOP"));
		assertNull(view.getSpecialFolderPath("NO_SUCH_FOLDER"));
		// Set before the DOCS lookups and cleared in the finally block so the override cannot
		// reach later tests.
		System.setProperty("tfo.default-document-directory", dir.toString());
		try {
			// Compared with the canonical path because the temporary directory may sit behind a
			// symbolic link.
			assertEquals(dir.toFile().getCanonicalPath(), view.getSpecialFolderPath("DOCS"));
			assertEquals(dir.toFile().getCanonicalPath(), FileTypeUtil.getDefaultDocumentDirectory());
		} finally {
			System.clearProperty("tfo.default-document-directory");
		}
		UnixFileSystemView unix = (UnixFileSystemView) view;
		assertTrue(unix.getHomeDirectory().exists());
		assertTrue(unix.isInRoots(new XFile("/")));
	}

	@Test
	void fileTypesByExtension() {
		// The file is never created, so the check goes by the name alone, and the upper-case PNG
		// extension still counts as an image.
		assertTrue(FileTypeUtil.isImageFile(new XFile(new File(dir.toFile(), "a.PNG").getPath())));
		assertTrue(FileTypeUtil.isDocumentExtension("doc"));
		assertTrue(FileTypeUtil.isSpreadsheetExtension("xls"));
		assertTrue(FileTypeUtil.isPresentationExtension("ppt"));
		assertFalse(FileTypeUtil.isImageExtension("doc"));
	}

	@Test
	void folderDialogStringsAndIconsComeFromTheBundle() {
		assertEquals("Desktop", FileUIManager.getMenuString(0));
		assertEquals("Documents", FileUIManager.getToolTip(1));
		assertEquals("Look in", FileUIManager.getDriveComboTooltip());
		assertEquals(1, FileUIManager.getIcon(0).getIconWidth());
		// Getting the same instance on each call shows the icon is kept rather than rebuilt.
		assertSame(FileUIManager.getIcon(0), FileUIManager.getIcon(0));
	}
}
