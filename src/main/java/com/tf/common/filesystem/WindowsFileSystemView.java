/*
 * Windows view backed by the native FileSystemView.dll, loaded at class initialization along with
 * the desktop, documents and favorites paths. getRoots builds a root list from the native drive
 * string plus a network shell folder found through Swing's FileSystemView, and reuses that cache
 * until a reload. Native calls return drive lists and screen bounds as delimited strings that are
 * parsed here.
 */
package com.tf.common.filesystem;

import com.tf.common.manager.SystemEnv;
import com.tf.io.XFile;

import java.awt.Rectangle;
import java.io.File;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

import sun.awt.shell.ShellFolder;

final class WindowsFileSystemView extends BaseFileSystemView {
	/**
	 * Root cache shared by getRoots and addRoot; addRoot synchronizes on it and skips duplicates.
	 */
	Vector cachedRoots = new Vector(20);

	// Special Directory
	static String documentDirectory;
	/**
	 * These special folder paths are set once in the static initializer, only when the library
	 * loaded; otherwise they stay null.
	 */
	static String desktopDirectory;
	static String favoriteDirectory;

	static FileSystemView fileSystemView = FileSystemView.getFileSystemView();

	static boolean loaded = false;

	static {
		try {
			String packagePath = SystemEnv.getCurrent().getPackageDirectory();
			// A separator is added only when the package directory lacks one, so C:\app and
			// C:\app\ both give C:\app\FileSystemView.dll.
			System.load(packagePath + (packagePath.endsWith(File.separator) ? "" : File.separator) + "FileSystemView.dll");
			WindowsFileSystemView.loaded = true;

		} catch (UnsatisfiedLinkError ule) {
			System.out.println("FileSystemView load failed.");
		}

		// Native getters run only after a successful load, since calling them without the library
		// throws UnsatisfiedLinkError.
		if (WindowsFileSystemView.loaded) {
			WindowsFileSystemView.documentDirectory = WindowsFileSystemView.getDocumentDirectory0();
			WindowsFileSystemView.desktopDirectory = WindowsFileSystemView.getDesktopDirectory0();
			WindowsFileSystemView.favoriteDirectory = WindowsFileSystemView.getFavoriteDirectory0();
		}

		lastDirectory = null;
	}

	public static File lastDirectory;

	public WindowsFileSystemView() {}

	public XFile[] getRoots(boolean reload) {
		Object localFsRootArr = null;

		// The cache is reused unless reload is set or it is empty; rebuilding clears it first so
		// removed drives disappear.
		if (reload || cachedRoots.isEmpty()) {
			cachedRoots.clear();
		} else {
			localFsRootArr = new XFile[cachedRoots.size()];
			cachedRoots.copyInto((XFile[]) localFsRootArr);
			return (XFile[]) localFsRootArr;
		}

		String[][] drives = getDrives();
		for (int i = 0; i < drives.length; i++) {
			// Only the path column is used; display names are dropped.
			addRoot(new XFile(drives[i][0]));
		}

		// The second child of the first shell root is tried as the network folder only when that
		// root has more than two children.
		File[] roots = fileSystemView.getRoots()[0].listFiles();
		if (roots.length > 2) {
			File networkFolder = roots[1];
			if (isNetworkFolder(networkFolder)) {
				addRoot(new XFile(networkFolder.getAbsolutePath()));
			}
		}

		localFsRootArr = new XFile[cachedRoots.size()];
		cachedRoots.copyInto((XFile[]) localFsRootArr);
		return (XFile[]) localFsRootArr;
	}

	public void invalidateFile(XFile file) {

	}

	public void releaseFile(XFile file) {

	}

	/**
	 * For example, E:\x.doc is tested as drive E:, and if getDriveType reports TYPE_REMOVABLE the
	 * file is hidden.
	 */
	public boolean isVisible(XFile file) {
		if (super.isVisible(file)) {
			if (getDriveType(file.getAbsolutePath().substring(0, 2)) == BaseFileSystemView.TYPE_REMOVABLE) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public boolean isDirectory(XFile file) {
		return file.isHidden();
	}

	/**
	 * Uses the native documents path from class initialization, not the
	 * tfo.default-document-directory override that getSpecialFolderPath applies.
	 */
	public XFile getDocumentsFolder() {
		return new XFile(WindowsFileSystemView.documentDirectory);
	}

	public boolean isDriveRoot(String path) {
		// Only a drive letter with ':' and an optional separator counts, e.g. " C:\" after trimming.
		String p = path.trim();
		// The colon must sit at index 1: C: and C:/ pass, C:\dir fails on length and \\C: fails on
		// position.
		if (p.indexOf(":") == 1 && (p.length() == 2 || (p.length() == 3 && (p.charAt(2) == '\\' || p.charAt(2) == '/')))) return true;
		return false;
	}

	/*
	 * native method - 주어진 드라이브의 종류를 가져온다.
	 */
	public native int getDriveType(String drive);

	/*
	 * native method - WinDrives의 정보를 가져온다.
	 */
	private static native String getDrives0();

	/*
	 * native method - Document Directory의 위치를 가져온다.
	 */
	private static native String getDocumentDirectory0();

	/*
	 * native method - Desktop Directory의 위치를 가져온다.
	 */
	private static native String getDesktopDirectory0();

	/*
	 * native method - Favorite 정보를 가져온다.
	 */
	private static native String getFavoriteDirectory0();

	/*
	 * native method - Floppy 정보를 가져온다.
	 */
	private static native String getFloppies0();

	/*
	 * native method - "x,y,right,bottom" 형식의 Desktop Boundary 정보를 가져온다.
	 */
	static native String getDesktopBoundary0();

	/*
	 * Screen의 Boundary 정보를 가져온다.
	 */
	public Rectangle getScreenBounds() {
		Rectangle bounds = new Rectangle();
		// Right and bottom edges become width and height: 0,0,1920,1040 gives 1920 by 1040, and
		// -1280,0,1920,1080 gives x -1280 with width 3200.
		String boundaryStr = WindowsFileSystemView.getDesktopBoundary0();
		StringTokenizer st = new StringTokenizer(boundaryStr, ",");
		bounds.x = Integer.parseInt(st.nextToken());
		bounds.y = Integer.parseInt(st.nextToken());
		bounds.width = Integer.parseInt(st.nextToken());
		bounds.height = Integer.parseInt(st.nextToken());
		bounds.width -= bounds.x;
		bounds.height -= bounds.y;

		return bounds;
	}

	/*
	 * WinDrives의 정보를 가져온다.
	 */
	protected String[][] getDrives() {
		String driveString = WindowsFileSystemView.getDrives0();
		return parseDriveList(driveString);
	}

	/*
	 * Floppy 정보를 가져온다.
	 */
	public String[][] getFloppies() {
		String driveString = WindowsFileSystemView.getFloppies0();
		return parseDriveList(driveString);
	}

	/*
	 * 주어진 key 와 같는 path를 리턴한다.
	 */
	public String getSpecialFolderPath(String key) {
		if (key == null) return null;

		// HOME keeps this C:\ default regardless of user.home; unknown keys give null.
		String path = "C:\\";

		if (key.equals(BaseFileSystemView.DESKTOP_KEY)) {
			path = WindowsFileSystemView.desktopDirectory;
		} else if (key.equals(BaseFileSystemView.DOCS_KEY)) {
			// Passing through getDocumentFolderPath2 lets the tfo.default-document-directory
			// property override the native path.
			path = WindowsFileSystemView.getDocumentFolderPath2(WindowsFileSystemView.documentDirectory);
		} else if (key.equals(BaseFileSystemView.FAVORITES_KEY)) {
			path = WindowsFileSystemView.favoriteDirectory;
		} else if (!key.equals(BaseFileSystemView.HOME_KEY)) {
			path = null;
		}

		return path;
	}

	/*
	 * parse String as drive list: entries separated by "/", each "path,display name"
	 */
	private String[][] parseDriveList(String decodeStr) {
		// Input c:\,System/d:\,Data gives rows {C:\, System} and {D:\, Data}, with paths
		// upper-cased. Each entry needs a name after a comma or disks[1] throws, and null input
		// gives no rows.
		String[] parsedDrives = WindowsFileSystemView.splitString(decodeStr, "/");
		String[][] drives = new String[parsedDrives.length][2];

		String[] disks;
		for (int i = 0; i < parsedDrives.length; i++) {
			disks = WindowsFileSystemView.splitString(parsedDrives[i], ",");
			drives[i][0] = disks[0].toUpperCase(Locale.US); // path
			drives[i][1] = disks[1]; // display name
		}

		return drives;
	}

	/*
	 * Adds the file to the cached roots unless it is already there.
	 */
	private void addRoot(XFile file) {
		synchronized (cachedRoots) {
			if (!cachedRoots.contains(file)) {
				cachedRoots.addElement(file);
			}
		}
	}

	/**
	 * Is Network folder
	 */
	private boolean isNetworkFolder(File file) {
		// A shell folder that is not file-system backed counts as network; any lookup exception is
		// logged and answered with false.
		if (file == null) return false;

		try {
			ShellFolder shellFolder = ShellFolder.getShellFolder(file);
			if (!shellFolder.isFileSystem()) {
				return true;
			}
		} catch (Exception e) {
			System.out.println("<WARNING> [WinFSV.isNetworkShellFolder] File Not Exist - " + file.getAbsolutePath());
		}

		return false;
	}

	public static final void main(String[] args) throws Exception {
		WindowsFileSystemView fsv = new WindowsFileSystemView();
		XFile[] roots = fsv.getRoots(false);

		for (int i = 0; i < roots.length; i++) {
			XFile file = roots[i];
			System.out.println(file.getName() + "::" + file.getAbsolutePath());
		}
	}
}
