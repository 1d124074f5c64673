/*
 * Presents a WebDAV server to a Swing file chooser as one more drive, and hands most requests
 * about local files to a wrapped local FileSystemView. Most methods check the type of the File
 * they get: DavFileObject instances, with WebdavRoot as the top directory, are answered here, and
 * other files go to the fallback view. The constructor builds one root from the server URL plus
 * root path, and it serves as both the home and the default directory. getFiles caches each
 * directory listing by path; createFileObject drops the parent's entry and clearChildListCache
 * empties the cache. Icons come from a static extension table loaded when the class initializes,
 * plus icons borrowed lazily from the fallback view.
 */
package com.tf.common.control.impl;

import com.tf.common.debug.Debug;
import com.tf.common.filesystem.manager.FileUIManager;
import com.tf.common.util.PlatformUtil;
import com.tf.io.custom.provider.dav.DavFileObject;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import sun.awt.shell.ShellFolder;

/**
 * This class is FileSystemView for Webdav system. <br>
 * 
 */
public class WebdavSystemView extends FileSystemView {

    /**
     * Read once from a boolean system property; when true, nearly every method prints a trace line
     * to standard output.
     */
    private static boolean verbose = Boolean.getBoolean("tfo.common.webdav.verbose");

    /**
     * Receives every request about a file that is not a DavFileObject, so most methods need it to
     * be non-null.
     */
    private final FileSystemView fallbackView;

    /** server url */
    private final String serverUrl;

    /** root path ex) /slide/files */
    private final String rootPath;

    private final String userName;

    private final String password;
    /**
     * Built once in the constructor and returned by both getHomeDirectory and getDefaultDirectory.
     */
    private final DavFileObject homeRoot;

    /**
     * createNewFolder tries the plain name first and then this pattern, which is filled with a
     * counter through MessageFormat.
     */
    private final static String newFolderName = UIManager.getString("FileChooser.other.newFolder");
    private final static String newFolderPattern = UIManager.getString("FileChooser.other.newFolder.subsequent");

    private final String fileTypeDescription = UIManager.getString("FileChooser.fileDescriptionText");
    private final String directoryTypeDescription = UIManager.getString("FileChooser.directoryDescriptionText");

    /**
     * Static and filled on the first getSystemIcon call that has a fallback view, so every
     * instance shares one directory icon.
     */
    private static Icon directoryIcon = null;

    private static Icon blankIcon = null;

    /**
     * Loaded when the class initializes; the first load stores the resource class in
     * resourceClass, and the icon blocks below reuse it.
     */
    private static Icon fileIcon = (Icon)com.tf.common.filesystem.manager.FileUIManager.loadImageIcon(
            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                    : WebdavSystemView.resourceClass,
            "images/ico_misc.jpg");

    /**
     * Keys are lower-case extensions without the dot, and lookups match case exactly, so "A.PDF"
     * gets the generic file icon.
     */
    private static final Map iconsByExtension;
    static {
        // Each block loads one image and maps several extensions to that same icon object.
        iconsByExtension = Collections.synchronizedMap(new HashMap());
        {
            Object icon = com.tf.common.filesystem.manager.FileUIManager
                    .loadImageIcon(
                            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                                    : WebdavSystemView.resourceClass, "images/ico_show.jpg");
            iconsByExtension.put("ppt", icon);
            iconsByExtension.put("pps", icon);
        }
        {
            Object icon = com.tf.common.filesystem.manager.FileUIManager
                    .loadImageIcon(
                            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                                    : WebdavSystemView.resourceClass, "images/ico_calc.jpg");
            iconsByExtension.put("xls", icon);
            iconsByExtension.put("xlt", icon);
            iconsByExtension.put("csv", icon);
        }
        {
            Object icon = com.tf.common.filesystem.manager.FileUIManager
                    .loadImageIcon(
                            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                                    : WebdavSystemView.resourceClass, "images/ico_write.jpg");
            iconsByExtension.put("doc", icon);
            iconsByExtension.put("dot", icon);
            iconsByExtension.put("xml", icon);
            iconsByExtension.put("xmx", icon);
            iconsByExtension.put("rtf", icon);
        }
        {
            Object icon = com.tf.common.filesystem.manager.FileUIManager
                    .loadImageIcon(
                            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                                    : WebdavSystemView.resourceClass, "images/ico_pdf.jpg");
            iconsByExtension.put("pdf", icon);
            iconsByExtension.put("ps", icon);
        }
        {
            Object icon = com.tf.common.filesystem.manager.FileUIManager
                    .loadImageIcon(
                            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                                    : WebdavSystemView.resourceClass, "images/ico_pict.jpg");
            iconsByExtension.put("gif", icon);
            iconsByExtension.put("jpg", icon);
            iconsByExtension.put("jpeg", icon);
            iconsByExtension.put("bmp", icon);
            iconsByExtension.put("wmf", icon);
            iconsByExtension.put("emf", icon);
            iconsByExtension.put("png", icon);
            iconsByExtension.put("tif", icon);
            iconsByExtension.put("tiff", icon);
            iconsByExtension.put("pict", icon);
            iconsByExtension.put("pct", icon);
        }
        {
            Object icon = com.tf.common.filesystem.manager.FileUIManager
                    .loadImageIcon(
                            WebdavSystemView.resourceClass == null ? WebdavSystemView.resourceClass = loadClass("com.tf.common.control.FileDialogFactory")
                                    : WebdavSystemView.resourceClass, "images/ico_zip.jpg");
            iconsByExtension.put("zip", icon);
            iconsByExtension.put("gz", icon);
        }
    }

    /**
     * The constructor forces a trailing slash onto this value, so getSystemDisplayName can append
     * a root name directly.
     */
    private String onlineUrl = System.getProperty("tfo.online.url", "http://online.example");

    /**
     * @param fileSystemView
     *            - file system view for local.
     * @param serverUrl
     *            server url
     * @param rootPath
     *            ex) /slide/files
     */
    public WebdavSystemView(final FileSystemView fileSystemView, final String serverUrl,
            final String rootPath, final String userName, final String password)
            throws IllegalAccessError, IOException {
        // A property value of "x" becomes "x/"; a value that already ends in "/" is left as it is.
        if (!this.onlineUrl.endsWith("/")) {
            this.onlineUrl += "/";
        }
        if (verbose) {
            System.out.println("[WebdavSystemView](" + fileSystemView.getClass().getName() + ","
                    + serverUrl + "," + rootPath + ",,)");
        }

        try {
            this.fallbackView = fileSystemView;
            this.serverUrl = serverUrl;
            this.rootPath = rootPath;
            this.userName = userName;
            this.password = password;
            this.homeRoot = new WebdavRoot(serverUrl + rootPath, userName, password);
            if (verbose) {
                System.out.println("Homedir : " + this.homeRoot);
            }
        } catch (final IllegalAccessError ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            throw ex;
        } catch (final IOException ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            throw ex;
        }

    }

    /**
     * Creates a new <code>File</code> object for <code>f</code> with the
     * given <code>child</code> file name.
     * 
     * @param f
     *            An abstract pathname
     * @param child
     *            A file name string
     */
    public File createFileObject(final File f, final String child) {
        if (verbose) {
            System.out.println("[WebdavSystemView].createFileObject(" + f + "," + child + ")");
        }
        File retFile = null;
        // With no parent, the child string is treated as a local path.
        if (f == null) {
            retFile = new File(child);
        } else if (f instanceof DavFileObject) {
            // "." and ".." are resolved without a server round trip: "." returns f itself and ".."
            // returns f's parent, which may be null at the root.
            if (child.equals(".")) {
                return f;
            } else if (child.equals("..")) {
                return f.getParentFile();
            }
            try {
                String canonicalPath = f.getCanonicalPath();
                // The separator is added only when missing, so both "/a" and "/a/" with child "b"
                // give "/a/b".
                final String filepath = !canonicalPath.endsWith(DavFileObject.SEPARATOR) ? canonicalPath
                        + DavFileObject.SEPARATOR + child
                        : canonicalPath + child;

                if (verbose) {
                    System.out.println("[WebdavSystemView].createFileObject(," + child
                            + ") filepath=" + filepath);
                }
                // The parent's cached listing is dropped right after, so the next getFiles call on
                // that parent lists it again from the server.
                retFile = createDavFile((DavFileObject)f, filepath, this.userName, this.password);
                // remove child list cache
                this.childListCache.remove(f.getPath());
            } catch (final IOException ex) {
                // A failure is only printed, so the method returns null for a WebDAV parent that
                // can't build the child.
                ex.printStackTrace();
            }
        } else {
            retFile = new File(f, child);
        }
        return retFile;
    }

    public Icon getSystemIcon(final File f) {

        // Runs until directoryIcon is set. It makes a temporary file to ask the fallback view for
        // a real file icon and, through the file's parent directory, a real folder icon. The file
        // is deleted right after. If creating the file throws, the icons stay unset and the next
        // call tries again.
        if (this.fallbackView != null && directoryIcon == null) {
            try {
                final File temp = File.createTempFile("tfo", ".tmp");
                // The static resource icon wins when it loaded; the fallback's file icon is used
                // only when it did not.
                if (fileIcon == null) {
                    fileIcon = this.fallbackView.getSystemIcon(temp);
                }
                final File tempDir = temp.getParentFile();
                directoryIcon = this.fallbackView.getSystemIcon(tempDir);
                temp.delete();
                // Fallback for a platform view that gives no folder icon.
                if (directoryIcon == null) {
                    directoryIcon = UIManager.getIcon("FileView.directoryIcon");
                }
            } catch (IOException ex) {
            }
        }

        if (f instanceof DavFileObject) {
            // All WebDAV directories share one icon, whatever their name.
            if (f.isDirectory()) {
                return directoryIcon;
            } else {
                final String fileName = f.getName();
                // The last dot decides: "a.tar.gz" yields "gz" and the archive icon. ".profile"
                // has its dot at 0, so it yields "profile", which gets the generic icon.
                final int separator = fileName.lastIndexOf(".");
                if (verbose) {
                    System.out.println(fileName + "," + separator);
                }
                // Names without a dot get the generic file icon.
                if (separator < 0) {
                    return fileIcon;
                }

                try {
                    final String extension = fileName.substring(separator + 1);
                    final Icon i = (Icon)iconsByExtension.get(extension);
                    return i != null ? i : fileIcon;
                } catch (final Throwable tr) {
                    if (Debug.debugEnabled) {
                        tr.printStackTrace();
                    }
                    return fileIcon;
                }
            }
        }

        // Local files get the platform icon; the superclass default is used only when there is no
        // fallback view.
        return this.fallbackView != null ? this.fallbackView.getSystemIcon(f) : super
                .getSystemIcon(f);
    }

    /**
     * Creates new folder in containing folder
     * 
     * @param containingDir
     *            - containing directory.
     * @return new folder.
     */
    public File createNewFolder(final File containingDir) throws IOException {
        if (verbose) {
            System.out.println("[WebdavSystemView].createNewFolder(" + containingDir + ")");
        }

        // Local and null directories go to the fallback view, so the null test below is reached
        // only by WebDAV directories.
        if (!(containingDir instanceof DavFileObject)) {
            return this.fallbackView.createNewFolder(containingDir);
        }

        try {
            if (containingDir == null) {
                throw new IOException("Containing directory is null:");
            }

            DavFileObject newFolder = null;
            // Each createFileObject call also drops the parent's cached listing, so the new folder
            // appears on the next listing.
            newFolder = (DavFileObject)createFileObject(containingDir, newFolderName);
            int index = 2;
            // The counter runs from 2 to 99, so at most the plain name plus 98 numbered names are
            // tried; each try calls exists() on the server.
            for (; newFolder.exists() && (index < 100); index++) {
                newFolder = (DavFileObject)createFileObject(containingDir, MessageFormat.format(
                        WebdavSystemView.newFolderPattern, new Integer(index)));
            }
            // All 99 names are taken.
            if (newFolder.exists()) {
                throw new IOException("No free new folder name in " + containingDir);
            }

            if (verbose) {
                System.out.println("new folder : " + newFolder.toString() + " exist="
                        + newFolder.exists());
            }
            // Any failure of mkdirs is rethrown as an IOException that keeps the original as its
            // cause, so callers see a single exception type.
            try {
                newFolder.mkdirs();
                if (verbose) {
                    System.out.println("succeeded.");
                }
            } catch (final Exception ex) {
                if (verbose) {
                    System.err.println("failed.");
                }
                final IOException txex = new IOException(ex.getMessage());
                txex.initCause(ex);
                throw txex;
            }
            return newFolder;
        } catch (final IOException ex) {
            throw ex;
        } catch (final Exception ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the local roots together with the WebDAV root.
     */
    public File[] getRoots() {
        if (verbose) {
            System.out.println("[WebdavSystemView].getRoots()");
        }
        try {
            // The shell's combo-box folder list replaces the plain roots when it is available and
            // non-empty. Any Throwable from that lookup is ignored, so the plain roots stay.
            File[] localRoots = this.fallbackView.getRoots();
            try {
                File[] candidateRoots = (File[])ShellFolder.get("fileChooserComboBoxFolders");
                if (candidateRoots != null && candidateRoots.length > 0) {
                    localRoots = candidateRoots;
                }
            } catch (final Throwable tx) {
            }

            // One slot more than the local roots holds the WebDAV root: with 3 local roots the
            // array has 4 entries.
            final File[] roots = new File[localRoots.length + 1];

            if (Debug.debugEnabled) {
                Debug.logMessage("[WebdavSystemView].getRoots() " + localRoots.length
                        + " local roots found");
            }
            // On macOS the WebDAV root comes first, at index 0; elsewhere it comes last. A new
            // root object is built on each call rather than reusing homeRoot.
            if (PlatformUtil.isMac()) {
                roots[0] = new WebdavRoot(this.serverUrl + this.rootPath, this.userName,
                        this.password);
                System.arraycopy(localRoots, 0, roots, 1, localRoots.length);
            } else {
                System.arraycopy(localRoots, 0, roots, 0, localRoots.length);
                roots[roots.length - 1] = new WebdavRoot(this.serverUrl + this.rootPath,
                        this.userName, this.password);
            }
            return roots;
        } catch (final Exception ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses isDirectory for local and WebDAV files alike; if it throws, the file counts as not
     * traversable.
     */
    public Boolean isTraversable(final File f) {
        try {
            return f.isDirectory() ? Boolean.TRUE : Boolean.FALSE;
        } catch (final Exception ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            return Boolean.FALSE;
        }
    }

    /**
     * @return the name in the locale of current platform.
     */
    public String getSystemDisplayName(final File f) {
        if (verbose && Debug.debugEnabled) {
            System.out.println("[WebdavSystemView].getSystemDisplayName(" + f + ")");
        }
        try {
            // The top WebDAV directory shows its bare name on a macOS system. Elsewhere it shows
            // the online URL prefix plus its name, for example "x/" + "files" gives "x/files".
            if (f instanceof WebdavRoot) {
                if (PlatformUtil.isMacOsXName()) {
                    return f.getName();
                }
                return this.onlineUrl + f.getName();
            } else if (f instanceof DavFileObject) {
                return f.getName();
            }

            // Exceptions from the checks or the fallback are printed and give null.
            return this.fallbackView != null ? this.fallbackView.getSystemDisplayName(f) : super
                    .getSystemDisplayName(f);
        } catch (final Exception ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            return null;
        }
    }

    public String getSystemTypeDescription(final File f) {
        if (verbose) {
            System.out.println("[WebdavSystemView].getSystemTypeDescription(" + f + ")");
        }
        // WebDAV entries get the generic texts from UIManager, not a type per extension.
        if (f instanceof DavFileObject) {
            if (f.isDirectory()) {
                return this.directoryTypeDescription;
            } else {
                return this.fileTypeDescription;
            }
        }

        return this.fallbackView.getSystemTypeDescription(f);
    }

    public boolean isFileSystem(final File f) {
        if (verbose) {
            System.out.println("[WebdavSystemView].isFileSystem(" + f + ")");
        }

        // Every WebDAV entry counts as a real file-system file, so the chooser lets the user pick
        // it.
        if (f instanceof DavFileObject) {
            return true;
        }

        return this.fallbackView.isFileSystem(f);
    }

    public boolean isHiddenFile(final File f) {
        if (verbose) {
            System.out.println("[WebdavSystemView].isHiddenFile(" + f + ")");
        }
        // Goes straight to the file's own isHidden for local and WebDAV files alike, without
        // asking the fallback view.
        return f.isHidden();
    }

    public boolean isFileSystemRoot(final File dir) {
        if (verbose) {
            System.out.println("[WebdavSystemView].isFileSystemRoot(" + dir + ")");
        }
        // The superclass test comes first; after it, only a WebdavRoot counts as a root, and other
        // WebDAV directories do not.
        if (super.isFileSystemRoot(dir)) {
            return true;
        }

        return dir instanceof WebdavRoot;
    }

    public boolean isDrive(final File dir) {
        if (verbose) {
            System.out.println("[WebdavSystemView].isDrive(" + dir + ")");
        }
        // WebDAV entries are never drives, floppies or computer nodes; the same pattern repeats in
        // the next two methods.
        if (dir instanceof DavFileObject) {
            return false;
        }
        return this.fallbackView.isDrive(dir);
    }

    public boolean isFloppyDrive(final File dir) {
        if (verbose) {
            System.out.println("[WebdavSystemView].isFloppyDrive(" + dir + ")");
        }
        if (dir instanceof DavFileObject) {
            return false;
        }
        return this.fallbackView.isFloppyDrive(dir);
    }

    public boolean isComputerNode(final File dir) {
        if (verbose) {
            System.out.println("[WebdavSystemView].isComputerNode(" + dir + ")");
        }
        if (dir instanceof DavFileObject) {
            return false;
        }
        return this.fallbackView.isComputerNode(dir);
    }

    public File getHomeDirectory() {
        if (verbose) {
            System.out.println("[WebdavSystemView].getHomeDirectory()");
        }
        return this.homeRoot;
    }

    public File getDefaultDirectory() {
        if (verbose) {
            System.out.println("[WebdavSystemView].getDefaultDirectory()");
        }

        return this.homeRoot;
    }

    /**
     * Maps a directory's getPath() to the List of DavFileObject children made for it. Entries are
     * replaced only when createFileObject removes the parent's entry or clearChildListCache
     * empties the map.
     */
    private final Map childListCache = Collections.synchronizedMap(new HashMap());

    /**
     * Lists the children of a WebDAV directory; the result is cached per path.
     */
    public synchronized File[] getFiles(File vfsDir, boolean useFileHiding) {
        // The useFileHiding flag is passed on only for local directories; the WebDAV branch lists
        // every name it gets.
        if (!(vfsDir instanceof DavFileObject)) {
            if (verbose) {
                System.out.println("[WebdavSystemView].getFiles(" + vfsDir + ",) local");
            }
            return this.fallbackView.getFiles(vfsDir, useFileHiding);
        }
        if (verbose) {
            System.out.println("[WebdavSystemView].getFiles(" + vfsDir + "," + useFileHiding + ")");
        }
        try {
            DavFileObject[] result = null;
            List returnFiles = null;
            String path = vfsDir.getPath();
            // This stripped path appears only in the trace output; the cache key and the child
            // paths use getPath() unchanged.
            if (path.startsWith("http")) {
                path = path.replaceAll(this.serverUrl, "");
            }
            // check childlist cache.
            Object childList = this.childListCache.get(vfsDir.getPath());
            if (verbose) {
                System.out.println("[WebdavSystemView].getFiles() childList=" + childList);
            }
            // Only a cache miss lists the directory on the server. An empty or null listing still
            // stores an empty list, so later calls don't ask the server again.
            if (childList == null) {
                returnFiles = new ArrayList();

                if (verbose) {
                    System.out.println("[WebdavSystemView].getFiles() (" + vfsDir + ").list()");
                }
                String[] fileStrings = vfsDir.list();
                if (verbose) {
                    System.out.println("[WebdavSystemView].getFiles() "
                            + (fileStrings != null ? fileStrings.length : 0)
                            + " found in path=" + path);
                }
                if (fileStrings != null) {
                    for (int loop = 0; loop < fileStrings.length; loop++) {
                        if (verbose) {
                            System.out.println("[WebdavSystemView].getFiles() file : "
                                    + fileStrings[loop]);
                        }
                        String curpath = vfsDir.getPath();
                        if (!curpath.endsWith("/")) {
                            curpath += "/";
                        }
                        curpath += fileStrings[loop];
                        // A child that can't be built is printed and skipped, so the cached list
                        // can be shorter than the server listing.
                        try {
                            returnFiles.add(createDavFile((DavFileObject)vfsDir, curpath,
                                    this.userName, this.password));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // put it to cache to make performance better.
                this.childListCache.put(vfsDir.getPath(), returnFiles);
            } else {
                returnFiles = (List)childList;
            }

            // The cached List itself is kept and a new array is copied from it, so callers can't
            // change the cache through the array.
            result = (DavFileObject[])returnFiles.toArray(new DavFileObject[0]);
            return result;
        } catch (final Exception ex) {
            System.err.println(ex.toString());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Every WebDAV child made here has its parent object set, unlike WebdavRoot, which has none.
     */
    private static final DavFileObject createDavFile(DavFileObject parent, String path, String name,
            String password) throws IOException {
        return new DavFileObject(parent, path, name, password);
    }

    public File getParentDirectory(final File dir) {
        if (verbose) {
            System.out.println("[WebdavSystemView].getParentDirectory(" + dir + ")");
        }
        if (dir == null) {
            return null;
        }

        // When the file has no parent, a WebdavRoot returns itself, so going up from the top stays
        // at the top; any other file returns null.
        File parent = dir.getParentFile();
        if (parent != null) {
            return parent;
        } else if (dir instanceof WebdavRoot) {
            return dir;
        }

        return parent;
    }

    protected File createFileSystemRoot(File f) {
        if (verbose) {
            System.out.println("[WebdavSystemView].createFileSystemRoot(" + f + ")");
        }
        try {
            // Any WebDAV file maps to a new root at the configured server URL and root path, not
            // to the file's own path; a failure gives null.
            if (f instanceof DavFileObject) {
                return new WebdavRoot(this.serverUrl + this.rootPath, this.userName, this.password);
            }

            return super.createFileSystemRoot(f);
        } catch (final Exception ex) {
            System.err.println("createFileSystemRoot : " + ex.toString());
            return null;
        }
    }

    /**
     * Builds a new top directory from server URL plus root path without creating a view.
     */
    public static final File createRoot(String serverUrl, String rootPath, String userName,
            String password) throws Exception {
        return new WebdavRoot(serverUrl + rootPath, userName, password);
    }

    public final String getAuthenticatedUrl(final DavFileObject dfile) throws IOException {
        if (dfile.isDirectory()) {

            final URL u = dfile.toURL();
            return u.getProtocol() + "://" + dfile.getUriString() + ":" + dfile.getPassword() + "@"
                    + u.getHost()
                    + ((u.getPort() > 0 && u.getPort() != 80) ? (":" + u.getPort()) : "")
                    + u.getFile();
        } else {
            return dfile.getCanonicalPath();
        }
    }

    /**
     * Opens a chooser on this view against a local server so it can be tried by hand.
     */
    public static void main(String[] args) throws Exception {
        JFrame fileFrame = new JFrame();
        JFileChooser chooser = new JFileChooser(new WebdavSystemView(
                javax.swing.filechooser.FileSystemView.getFileSystemView(),
                "http://localhost:8080", "/slide/files", "root", "root"));
        chooser.showOpenDialog(fileFrame);
    }

    /**
     * Kept only for callers; nothing in this class reads it besides the getter.
     */
    private Window ownerWindow = null;

    public void setOwnerWindow(Window owner) {
        this.ownerWindow = owner;
    }

    public Window getOwnerWindow() {
        return this.ownerWindow;
    }

    /**
     * Makes the next getFiles call for each directory list it again from the server.
     */
    public void clearChildListCache() {
        this.childListCache.clear();
    }

    /**
     * Set by the first icon load during class initialization. Having no initializer of its own, it
     * keeps that value instead of being reset.
     */
    static Class resourceClass;

    // Reports a missing class as NoClassDefFoundError.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
