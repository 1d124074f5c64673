/*
 * Abstract file-system view with one lazily created, platform-chosen instance. getInstance picks
 * the Unix, Mac or Windows subclass. Subclasses supply roots, directory tests and drive types, and
 * share the helpers here: a drive list from File.listRoots, shell-folder filtering, screen bounds,
 * special-folder lookup by key and string splitting. A static initializer reads
 * folders.view.hidden once into showHiddenFiles.
 */
package com.tf.common.filesystem;

import com.tf.common.awt.ToolkitUtil;
import com.tf.common.debug.Debug;
import com.tf.common.util.PlatformUtil;
import com.tf.io.XFile;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 파일 시스템을 사용하기 위한 Base Class이다.
 */
public abstract class BaseFileSystemView {

	private static BaseFileSystemView instance = null;

	public BaseFileSystemView() {
		super();
	}

	/**
	 * Stays true unless folders.view.hidden is "false" in any letter case.
	 */
	public static boolean showHiddenFiles = true;

	static {
		// Determines whether the Hidden file will be viewed with folders.
		String showHidden = System.getProperty("folders.view.hidden");

		// Lower-casing in Locale.US keeps the match independent of the default locale.
		if (showHidden != null && showHidden.toLowerCase(Locale.US).equals("false")) {
			showHiddenFiles = false;
		}
	}

	public static BaseFileSystemView getInstance() {
		if (instance == null) {
			// Boolean.getBoolean is true only when that system property is "true" in any case, so
			// applet mode forces the Unix view on every platform.
			if (Boolean.getBoolean("tfo.applet-mode")) {
				instance = new UnixFileSystemView();
			} else {
				if (PlatformUtil.isMac()) {
					instance = new MacFileSystemView();
				} else if (PlatformUtil.isWindows()) {
					// Constructing the Windows view runs its static initializer, which tries to
					// load the native library and sets loaded; the check afterwards falls back to
					// the Unix view when that failed.
					instance = new WindowsFileSystemView();
					if (!WindowsFileSystemView.loaded) {
						instance = new UnixFileSystemView();
					}
				} else {
					instance = new UnixFileSystemView();
				}
			}
		}
		return instance;
	}

	/**
	 * Drive type codes returned by getDriveType.
	 */
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_FLOPPY = 1;
	public static final int TYPE_LOCAL = 2;
	public static final int TYPE_CD = 3;
	public static final int TYPE_NETWORK = 4;
	public static final int TYPE_REMOVABLE = 5;
	public static final int TYPE_RAM = 6;

	public static final String UNKNOWN_PATH = "@DFT.UKN@";
	public static final String FLOPPY_PATH = "@DFT.FLP@";
	public static final String LOCAL_PATH = "@DFT.LCL@";
	public static final String CD_PATH = "@DFT.CD@";
	public static final String NETWORK_PATH = "@DFT.NTW@";
	public static final String REMOVABLE_PATH = "@DFT.RMV@";
	public static final String RAM_PATH = "@DFT.RAM@";

	public static final String DESKTOP_ICON_16 = "special_folder_desktop_16.gif";
	public static final String DOCUMENTS_ICON_16 = "special_folder_mydocs_16.gif";
	public static final String FAVORITES_ICON_16 = "special_folder_favorites_16.gif";

	public static final String DESKTOP_ICON_32 = "special_folder_desktop_32.gif";
	public static final String DOCUMENTS_ICON_32 = "special_folder_mydocs_32.gif";
	public static final String FAVORITES_ICON_32 = "special_folder_favorites_32.gif";

	/**
	 * Keys understood by getSpecialFolderPath.
	 */
	public static final String HOME_KEY = "HOME";
	public static final String DOCS_KEY = "DOCS";
	public static final String DESKTOP_KEY = "DESKTOP";
	public static final String FAVORITES_KEY = "FAVORITES";

	/**
	 * 주어진 File이 Shell Folder가 아니면 보여질 수 있다.
	 * @param file XFile
	 * @return boolean
	 * @see XFile
	 */
	public boolean isVisible(XFile file) {
		if (isShellFolder(file)) return false;
		return true;
	}

	public abstract boolean isDirectory(XFile file);

	public abstract XFile[] getRoots(boolean reload);

	public abstract int getDriveType(String drive);

	/**
	 * Default bounds start at 0,0 and span the toolkit screen size; the Windows view overrides
	 * this.
	 */
	public Rectangle getScreenBounds() {
		return new Rectangle(ToolkitUtil.getScreenSize2());
	}

	public static boolean isShellFolder(XFile file) {
		String path = file.getPath();
		// Case-sensitive substring match anywhere in the path; file must not be null.
		if (path.indexOf("ShellFolder:") != -1 || path.indexOf("NetHood") != -1) return true;
		return false;
	}

	/**
	 * Drive 목록을 가져온다.
	 * @return {path, name}
	 */
	protected String[][] getDrives() {
		int i = 0;
		File[] f = null;

		f = File.listRoots();

		// Both columns hold the root path, so a single-root system gives {{"/", "/"}}.
		String[][] drives = new String[f.length][2];

		for (i = 0; i < f.length; i++) {
			drives[i][0] = f[i].getPath();
			drives[i][1] = f[i].getPath();
		}

		return drives;
	}

	/**
	 * 주어진 key 와 같는 path를 리턴한다.
	 * @return String
	 */
	public String getSpecialFolderPath(String key) {
		if (key == null) return null;

		String home = System.getProperty("user.home");

		// HOME, DESKTOP and FAVORITES all resolve to user.home here; unknown keys give null.
		if (key.equals(BaseFileSystemView.HOME_KEY) || key.equals(BaseFileSystemView.DESKTOP_KEY) || key.equals(BaseFileSystemView.FAVORITES_KEY)) {
			return home;
		} else if (key.equals(BaseFileSystemView.DOCS_KEY)) {
			return getDocumentFolderPath2(home);
		}

		return null;
	}

	/**
	 * Document Folder <br>
	 * Using Property - "tfo.default-document-directory"
	 * @return String path
	 */
	protected static final String getDocumentFolderPath2(String home) {

		// The tfo.default-document-directory property overrides home and is canonicalized; if that
		// fails the raw property value is used, and with no property home comes back unchanged.
		String path = home;

		if (System.getProperty("tfo.default-document-directory") != null) {
			try {
				File file = new File(System.getProperty("tfo.default-document-directory"));
				path = file.getCanonicalPath();
			} catch (IOException ioe) {
				if (Debug.debugEnabled) {
					Debug.logMessage("[FileSystemView]." + "getDocumentFolderPath()" + " " + ioe.getClass().getName() + "::" + ioe.getMessage());
				}

				path = System.getProperty("tfo.default-document-directory");
			}
		}

		return path;
	}

	/**
	 * 주어진 문자열을 delimiter를 기준으로 파싱하여 리턴한다
	 * @param str
	 * @param delimiter
	 */
	protected static String[] splitString(String str, String delimiter) {
		try {
			// Empty fields collapse: "a//b" with "/" gives {"a","b"}; a null str throws inside
			// StringTokenizer and yields an empty array.
			StringTokenizer st = new StringTokenizer(str, delimiter);
			int count = st.countTokens();
			String[] tokens = new String[count];
			for (int i = 0; i < count; i++) {
				tokens[i] = st.nextToken();
			}
			return tokens;
		} catch (Exception e) {
			// empty array
		}
		return new String[0];
	}
}
