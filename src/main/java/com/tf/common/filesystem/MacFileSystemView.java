/*
 * Supplies the Mac file system view: root volumes and their display names come from
 * MacFileSystemViewExtras when its native support is loaded, and special folder paths are resolved
 * once in static fields. getRoots fills the roots vector and the displayNames map together, so
 * isInRoots and getDisplayName only see volumes after a getRoots call. Without the extras, every
 * special folder falls back to the user.home property, getDrives yields no volumes and
 * getDriveType answers 0. The constructor registers the instance as a property change listener
 * with the profile manager.
 */
package com.tf.common.filesystem;

import com.tf.io.XFile;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implementation for MAC environment.
 */
final class MacFileSystemView extends BaseFileSystemView implements PropertyChangeListener {
    /**
     * Maps each volume path to the name reported by getVolumes; it is filled only by getRoots and
     * read by getDisplayName.
     */
    private HashMap displayNames = null;
    Vector roots = null;

    /**
     * Resolved once when the class loads. When the extras are loaded, each of the four paths asks
     * findFolderPath with its own code; otherwise all four equal user.home.
     */
    static String documentsPath = MacFileSystemViewExtras.loaded
            ? MacFileSystemViewExtras.findFolderPath(1000L)
            : System.getProperty("user.home");
    static String desktopPath   = MacFileSystemViewExtras.loaded
            ? MacFileSystemViewExtras.findFolderPath(1001L)
            : System.getProperty("user.home");
    static String favoritesPath = MacFileSystemViewExtras.loaded
            ? MacFileSystemViewExtras.findFolderPath(1002L)
            : System.getProperty("user.home");
    static String homePath      = MacFileSystemViewExtras.loaded
            ? MacFileSystemViewExtras.findFolderPath(1003L)
            : System.getProperty("user.home");

    /**
     * Constructor
     */
    public MacFileSystemView () {
        
        displayNames = new HashMap(20);
        roots = new Vector(20);
        
        com.tf.common.manager.ProfileManager.getInstance().addPropertyChangeListener(this);

    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        String pName = evt.getPropertyName();
        
        if (pName.equals("locale")) {
        }
    }    

    /**
     * Determines if a folder is in roots list or not.
     */
    public boolean isInRoots(XFile folder) {

        if (roots == null)
            return false;

        int count = roots.size();
        for (int i = 0 ; i < count ; i++) {
            if (((XFile)roots.elementAt(i)).equalsFile(folder))
                return true;
        }

        return false;

    }

    /**
     * Determines if a file is hidden.
     */
    public boolean isDirectory(XFile file) {

        // Returns true only for a non-null file whose name begins with a dot; any other name, and
        // null, gives false.
        if (file != null) {
            // Names starting with '.' are treated as hidden.
            if (file.getName().charAt(0)=='.')
                return true;
        }

        return false;
    }

    /**
     * Gets the display name of a root path.
     */
    public String getDisplayName(String filePath) {
        
        // A path not added by a getRoots fill gets null from the map; the "Unknown" text is
        // returned only when the map itself is missing.
        if (displayNames == null) {
            return "Unknown";
        }
        else {
            return (String) displayNames.get(filePath);
        }
         
    }

    /**
     * Gets the type of the drive at the given path.
     */
    public int getDriveType(String drivePath) {
        // Without the native extras there is no way to ask for a device type, so 0 is the answer.
        if (MacFileSystemViewExtras.loaded) {
            return MacFileSystemViewExtras.getDeviceTypeOf(drivePath);
        }

        return 0;
    }

    /**
     * The path is absolute or not.
     */
    public boolean isAbsolutePath(String path) {
        return path.startsWith(java.io.File.separator);
    }

    /**
     * List the root directories
     */
    public XFile[] getRoots(boolean refresh) {

        XFile[] rootArray = null;

        // The vector is rebuilt on refresh or when it is empty; otherwise the cached entries are
        // copied. Either way the caller gets a new array, so changing it leaves roots untouched.
        if (refresh || roots.isEmpty()) {

            if (!roots.isEmpty())
                roots.clear();

            // Each row is {path, display name}: column 0 becomes an XFile root and the map key,
            // and column 1 the map value. Names from an earlier fill stay in displayNames, since
            // only roots is cleared.
            String[][] volumes = getDrives();
            for(int i = 0; i < volumes.length; i++) {
                roots.addElement(new XFile(volumes[i][0]));
                displayNames.put(volumes[i][0], volumes[i][1]);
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
     * List the drive roots
     */
    protected String[][] getDrives() {
        return MacFileSystemViewExtras.loaded
                ? MacFileSystemViewExtras.getVolumes()
                : new String[0][0];
    }

    /**
     * Gets the path of a special folder, given its type
     */
    public String getSpecialFolderPath(String type) {
        
        if (type == null)
            return null;
            
        // Unknown type strings fall through with user.home as the result; only DOCS is passed
        // through getDocumentFolderPath2 before returning.
        String specialFolderPath = System.getProperty("user.home");

        if (type.equals("HOME"))
            specialFolderPath = homePath;
        else if (type.equals("DOCS")) {
            return getDocumentFolderPath2(documentsPath);
        }
        else if (type.equals("DESKTOP"))
            specialFolderPath = desktopPath;
        else if (type.equals("FAVORITES"))
            specialFolderPath = favoritesPath;                                                                    
        
        return specialFolderPath;

    }

    /**
     * Gets the bounds of the screen.
     */
    public Rectangle getScreenBounds() {
        // The rectangle sits at 0,0 with the size returned by getScreenSize2.
        return new Rectangle(com.tf.common.awt.ToolkitUtil.getScreenSize2());
    }
    


}
