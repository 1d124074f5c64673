/*
 * Supplies the file system view used on Linux and other Unix-like systems. getRoots builds the
 * roots vector from File.listRoots, or on Windows from the children of the first entry below the
 * first FileSystemView root, and isInRoots checks against whatever the last fill left there. The
 * documents and desktop paths are found once at class load by running kde-config on Linux other
 * than Booyo. They fall back to user.home when that command fails, prints nothing, or the platform
 * is not Linux. getSpecialFolderPath maps HOME, DOCS, DESKTOP and FAVORITES onto these values and
 * answers null for anything else.
 */
package com.tf.common.filesystem;

import com.tf.common.util.PlatformUtil;
import com.tf.io.XFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

/**
 * Linux Version
 */

final class UnixFileSystemView extends BaseFileSystemView {

    /**
     * Cached root list; addRoot locks it while it checks for and adds an entry.
     */
    Vector roots = new Vector(20);

    // for using common FileSystemView's methods
    static FileSystemView fileSystemView = FileSystemView.getFileSystemView();

    // Special paths.
    private static final String documentsPath = findDocumentsPath();
    /**
     * Both special paths are computed once, in declaration order, when the class is initialised,
     * so a changed KDE setting is not picked up while the class stays loaded.
     */
    private static final String desktopPath = findDesktopPath();

    /**
     * Constructor
     */
    public UnixFileSystemView() {
    }

    /**
     * Determines if a folder is in roots list or not.
     */
    public boolean isInRoots(XFile folder) {

        if (roots == null)
            return false;

        int count = roots.size();
        for(int i=0; i < count; i++) {
            if (((XFile)roots.elementAt(i)).equalsFile(folder))
                return true;
        }

        return false;

    }

    /**
     * Determines if a folder is shown or hidden in the filesystem.
     */
    public boolean isDirectory(XFile folder) {
        // Answers whether java.io.File reports the absolute path as hidden, which on Unix means
        // the name starts with a dot.
        return new File(folder.getAbsolutePath()).isHidden();
    }

    /**
     * List the root directories
     */
    public XFile[] getRoots(boolean refresh) {

        XFile[] rootArray = null;

        if (refresh || roots.isEmpty()) {

            if (!roots.isEmpty())
                roots.clear();
            File[] drives = null;

            // On Windows, the drives are the children of the first child of the first shell root,
            // so both of those lists must be non-empty.
            if(PlatformUtil.isWindows()) {
                    File[] computer = fileSystemView.getRoots()[0].listFiles();
                    File[] myComp = computer[0].listFiles();
                    drives = myComp;
            } else {
                drives = File.listRoots();
            }
            
            // addRoot drops any path the vector already contains, so a duplicate in the listing
            // appears once.
            for(int i=0; i < drives.length; i++) {
                addRoot(new XFile(drives[i].getAbsolutePath()));
            }

            rootArray = new XFile[roots.size()];
            roots.copyInto(rootArray);

        } else {

            rootArray = new XFile[roots.size()];
            roots.copyInto(rootArray);

        }

        return rootArray;

    }

    /**
     * Gets the type of the drive at the given path.
     */
    public int getDriveType(String drivePath) {

        // No drive type detection is done here, and 0 is always returned.
        return 0;

    }

    /**
     * Falls back to the file system root "/" when the user.home directory does not exist.
     */
    public XFile getHomeDirectory() {

        // First, check "user.home" property
        String path = System.getProperty("user.home");

        XFile userHome = new XFile(path);

        if (userHome.exists()) {
            return userHome;
        }

        // As a fallback, use unix root
        userHome = new XFile("/");
        return userHome;

    }

    private void addRoot(XFile f) {
        synchronized(roots) {
            if(!roots.contains(f))
                roots.addElement(f);
        }
    }

    /**
     * Gets the path of a special folder, given its type.
     * <pre>
     * @param type   HOME, DOCS, DESKTOP, FAVORITES, ...
     * </pre>
     */
    public String getSpecialFolderPath(String type) {

        // Unlike the Mac view, unknown types give null, and HOME and FAVORITES read user.home at
        // call time rather than from a cached field.
        if (type == null)
            return null;

        if (type.equals("HOME")) {
            return System.getProperty("user.home");
        } else if (type.equals("DOCS")) {
            return getDocumentFolderPath2(documentsPath);
        } else if (type.equals("DESKTOP")) {
            return desktopPath;
        } else if (type.equals("FAVORITES")) {
            return System.getProperty("user.home");
        }
        return null;
    }

    /**
     * Return the document Path.
     */
    private static final String findDocumentsPath() {
        // Booyo Linux and non-Linux platforms skip kde-config entirely; any exception from
        // starting or waiting on the process also yields user.home.
        if (PlatformUtil.isLinux()) {
            if (PlatformUtil.isBooyoLinux()) {
                return System.getProperty("user.home");
            } else {
                try {
                    String userPath = getKdeUserPath("document");
                    return firstNonNull(userPath, System.getProperty("user.home"));
                } catch (Exception e) {
                    return System.getProperty("user.home");
                }
            }
        }

        return System.getProperty("user.home");
    }

    /**
     * Return the desktop Path.
     */
    private static final String findDesktopPath() {
        if (PlatformUtil.isLinux()) {
            if (PlatformUtil.isBooyoLinux()) {
                return System.getProperty("user.home");
            } else {
                try {
                    String userPath = getKdeUserPath("desktop");
                    return firstNonNull(userPath, System.getProperty("user.home"));
                } catch (Exception e) {
                    return System.getProperty("user.home");
                }
            }
        }

        return System.getProperty("user.home");

    }


    /**
     * @return The first non-null parameter...
     */
    private static final String firstNonNull(String s1, String s2) {
        return s1 != null ? s1 : s2;
    }

    /**
     * @param category Can be "document" or "desktop".
     */
    private static final String getKdeUserPath(String category) throws IOException, InterruptedException {
        // Runs a command such as "kde-config --userpath desktop" and blocks until it exits.
        Process process = Runtime.getRuntime().exec("kde-config --userpath " + category);
        try {
            // On exit code 0, the first line of standard output is the path, or null if the
            // command printed nothing, which firstNonNull then turns into user.home.
            if (process.waitFor() == 0) {
                InputStream inputStream = process.getInputStream();
                String ret = (new BufferedReader(new InputStreamReader(inputStream))).readLine();

                if (com.tf.common.debug.Debug.debugEnabled) {
                    com.tf.common.debug.Debug.logMessage("[UnixFileSystemView].getUserPathWithKdeConfig(" + category + ") path=" + ret);
                }
                return ret;
            } else {
                // On a non-zero exit, stderr is read and logged line by line only when debugging
                // is on; null tells the caller to use its fallback.
                if (com.tf.common.debug.Debug.debugEnabled) {
                    InputStream errorStream = process.getErrorStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                    String line;

                    while ((line = reader.readLine()) != null) {
                        com.tf.common.debug.Debug.logMessage(line);
                    }
                }

                return null; // failed
            }
        } finally {
            // Runs on every path out, including exceptions, so the three pipes are closed and the
            // process destroyed; a failure while closing is ignored so that destroy still runs.
            try {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            } catch (IOException e) {
                // ignore
            }
            process.destroy();
        }
    }

    /**
     * The path is absolute or not.
     */
    public boolean isAbsolutePath(String path) {
        return path.startsWith(java.io.File.separator);
    }
}
