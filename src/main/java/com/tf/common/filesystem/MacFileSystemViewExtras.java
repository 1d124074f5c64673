package com.tf.common.filesystem;

import com.tf.common.debug.Debug;
import com.tf.common.i18n.UnicodeNormalizer;
import com.tf.common.manager.SystemEnv;
import com.tf.io.XFile;

import java.io.File;

/**
 * Native helpers for file system functions on Mac OS, backed by libTFOFSSupport.jnilib.
 */
class MacFileSystemViewExtras {

	/** whether if the library was loaded */
	static boolean loaded = false;

	/** Invisible flag */
	static final int FLAG_INVISIBLE = 2000;

	/** Writable flag */
	static final int FLAG_WRITABLE = 2001;

	/** Executable flag */
	static final int FLAG_EXECUTABLE = 2002;

	/** File is hidden flag */
	static final int FLAG_HIDDEN = 2003;

	/**
	 * Package
	 */
	static final int FLAG_PACKAGE = 2004;

	/**
	 * Alias
	 */
	static final int FLAG_ALIAS = 2005;

	/**
	 * System file
	 */
	static final int FLAG_SYSTEM = 2006;

	/**
	 * Locked file
	 */
	static final int FLAG_LOCKED = 2007;

	static {
		// Throwable is caught so class loading never fails. loaded then stays false, and any
		// native call throws UnsatisfiedLinkError.
		try {
			String packagePath = SystemEnv.getCurrent().getPackageDirectory();
			// A separator is added only when missing, e.g. "/App/Pkg" becomes
			// "/App/Pkg/libTFOFSSupport.jnilib".
			System.load(packagePath + (packagePath.endsWith(File.separator) ? "" : File.separator) + "libTFOFSSupport.jnilib");
			MacFileSystemViewExtras.loaded = true;
		} catch (Throwable t) {
			if (Debug.debugEnabled) {
				Debug.logMessage("[MacFileSystemViewExtras] " + t.getClass().getName() + "::" + t.getMessage());
			}
		}
	}

	/**
	 * native interface for calling detectVol(void)
	 * @return the reference ids of the volumes.
	 */
	public native static int[] detectVol();

	/**
	 * native interface for calling getVolNameBytes(int vRefNum), which returns a volume name for the volume referenced id vRefNum. This function just returns byte array.
	 * @param vRefNum volume id.
	 * @return byte array for the name.
	 */
	public native static byte[] getVolNameBytes(int vRefNum);

	/**
	 * native interface for calling getVolNameString(int vRefNum), which returns a volume name for the volume referenced id vRefNum.
	 * @param vRefNum volume id.
	 * @return the name.
	 */
	public native static String getVolNameString(int vRefNum);

	/**
	 * native interface for calling getVolPathString(int vRefNum), which returns a volume path for the volume referenced id vRefNum.
	 * @param vRefNum volume id.
	 * @return the path.
	 */
	public native static String getVolPathString(int vRefNum);

	/**
	 * native interface for calling getFindFolderPath(long folderType), which returns a special folder path for the long folder type.
	 */
	public native static String getFindFolderPath(long folderType);

	/**
	 * native interface for calling getNativeFileList(String vPath), which returns the file list of the given path.
	 * @param vPath string path
	 * @return string path array return the path array that is children of given path
	 */
	public native static String[] getNativeFileList(String vPath);

	/**
	 * native interface for calling DeviceType.
	 */
	public native static int getDeviceType(String path);

	/**
	 * One row per detected volume: {path, name}, both normalized. If no volumes are detected, the
	 * array is empty.
	 */
	public static String[][] getVolumes() {
		int volumes[] = detectVol();
		String vol[][] = new String[volumes.length][2];
		for (int i = 0; i < volumes.length; i++) {
			vol[i][0] = MacFileSystemViewExtras.normalizeName(getVolPathString(volumes[i]));
			vol[i][1] = MacFileSystemViewExtras.normalizeName(getVolNameString(volumes[i]));
		}
		return vol;
	}

	public static String findFolderPath(long folderType) {
		return getFindFolderPath(folderType);
	}

	public static int getDeviceTypeOf(String path) {
		int type = getDeviceType(path);

		switch (type) {
			default:
				break;
		}

		return type;
	}

	/**
	 * Each native path is normalized before it becomes an XFile. Order and count follow the native
	 * list.
	 */
	public static XFile[] listNativeFiles(String vPath) {
		String[] absolutePath = getNativeFileList(vPath);
		String tempPath = new String();
		XFile[] fileList = new XFile[absolutePath.length];
		for (int i = 0; i < absolutePath.length; i++) {
			tempPath = absolutePath[i];
			tempPath = MacFileSystemViewExtras.normalizeName(tempPath);
			fileList[i] = new XFile(tempPath);
		}
		return fileList;
	}

	public static XFile[] listFiles(String path) {
		return listNativeFiles(path);
	}

	/**
	 * The bytes are decoded with the platform default charset. getVolNameString is not normalized
	 * here.
	 */
	public static String getVolumeName(int vRefNum) {
		return new String(getVolNameBytes(vRefNum));
	}

	/**
	 * native interface for getting and checking file attributes
	 */
	public native static boolean getNativeFileAttribute(String path, int flag);

	public static boolean isInvisible(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_INVISIBLE);
	}

	public static boolean isWritable(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_WRITABLE);
	}

	public static boolean isExecutable(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_EXECUTABLE);
	}

	public static boolean isHiddenFlag(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_HIDDEN);
	}

	public static boolean isPackage(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_PACKAGE);
	}

	public static boolean isAlias(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_ALIAS);
	}

	public static boolean isSystemFile(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_SYSTEM);
	}

	public static boolean isLocked(String path) {
		return getNativeFileAttribute(path, MacFileSystemViewExtras.FLAG_LOCKED);
	}

	/**
	 * Check folder is bundle
	 */
	public native static boolean[] checkTheFolderIsBundle(String path);

	public static boolean[] checkBundles(String path) {
		return checkTheFolderIsBundle(path);
	}

	/**
	 * Trash the files
	 */
	public native static boolean sendTrashFileAE(String[] filespath);

	/**
	 * A false native result is turned into an exception, so both failure paths log a stack trace
	 * and return false.
	 */
	public static boolean trashFiles(String[] filesPath) {
		try {
			if (!sendTrashFileAE(filesPath)) throw new Exception("Error occured while trying to trash files");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Native preflight check before a directory copy.
	 */
	public native static boolean preflightForDirectoryCopy(String sourcePath, String destinationPath);

	public static boolean preflightDirectoryCopy(String sourcePath, String destinationPath) {
		return preflightForDirectoryCopy(sourcePath, destinationPath);
	}

	/**
	 * Native file copy.
	 */
	public native static int nativeFileCopy(String sourcePath, String destinationPath, boolean bCopy, Object progressBar, Object cFileJobRunner);

	/**
	 * Native folder copy which also copies the folder attributes.
	 */
	public native static int nativeFileCopyCopyFolderAttribute(String sourcePath, String destinationPath);

	/**
	 * Copies a file or folder with the native copy routine.
	 * @param sourceFilePath
	 * @param destinationFilePath
	 * @param bCopy
	 * @param progressBar
	 * @param cFileJobRunner
	 * @return "0" on success or when progressBar or cFileJobRunner is null, otherwise the (negative) native error code
	 */
	public static String copyFile(String sourceFilePath, String destinationFilePath, boolean bCopy, Object progressBar, Object cFileJobRunner) {
		// The Integer is unboxed for the switch and boxed again for toString.
		Integer errorCode = 0;
		if (progressBar == null || cFileJobRunner == null) {
			Debug.logMessage("progressBar or copyRunner is null");
			return errorCode.toString();
		}

		errorCode = nativeFileCopy(sourceFilePath, destinationFilePath, bCopy, progressBar, cFileJobRunner);

		// Native errors are negative, so negating them selects the case, e.g. -54 becomes 54. Any
		// other code only logs and is still returned.
		switch (errorCode * -1) {
			case 54:
				Debug.logMessage("Permission error occured.");
				break;
			case 43:
				Debug.logMessage("Source file or Destination directory are not found.");
				break;
			case 48:
				Debug.logMessage("Source file or folder are already exist.");
				break;
			case 0:
				Debug.logMessage("File or Folder copy operation completed.");
				break;
			default:
				Debug.logMessage("Error occured while copying file or folder : " + errorCode);
				break;
		}
		return errorCode.toString();
	}

	/**
	 * Copies a folder together with its attributes with the native copy routine.
	 * @param sourceFilePath
	 * @param destinationFilePath
	 * @return "0" on success, otherwise the (negative) native error code
	 */
	public static String copyFolder(String sourceFilePath, String destinationFilePath) {
		// Same error mapping as copyFile, with no null check on the arguments.
		Integer errorCode = 0;

		errorCode = nativeFileCopyCopyFolderAttribute(sourceFilePath, destinationFilePath);

		switch (errorCode * -1) {
			case 54:
				Debug.logMessage("Permission error occured.");
				break;
			case 43:
				Debug.logMessage("Source file or Destination directory are not found.");
				break;
			case 48:
				Debug.logMessage("Source file or folder are already exist.");
				break;
			case 0:
				Debug.logMessage("File or Folder copy operation completed.");
				break;
			default:
				Debug.logMessage("Error occured while copying file or folder : " + errorCode);
				break;
		}
		return errorCode.toString();
	}

	/**
	 * Native method returning the document kind of the given path.
	 */
	public static native String getDocumentKindString(String path);

	/**
	 * Returns whatever the native call gives; the "" is always overwritten.
	 */
	public static String getDocumentKind(String path) {
		String documentKind = "";
		documentKind = getDocumentKindString(path);
		return documentKind;

	}

	/**
	 * Native method countFilesBeforeDelete
	 */
	public native static int[] countFilesBeforeDelete(String path, Object progressBar, Object cFileJobRunner);

	public static int[] countFilesToDelete(String path, Object progressBar, Object cFileJobRunner) {
		return countFilesBeforeDelete(path, progressBar, cFileJobRunner);
	}

	/**
	 * Native method getRealFileSize
	 */
	public native static long getRealFileSize(String path);

	public static long getFileSize(String path) {
		return getRealFileSize(path);
	}

	/**
	 * normalizeName
	 * @param s name to normalize
	 * @return the normalized name
	 */
	public static final String normalizeName(String s) {
		// All names and paths from native calls pass through here, so Java sees one Unicode form.
		return UnicodeNormalizer.normalize(s);
	}
}
