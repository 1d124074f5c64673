/*
 * Gives static access to the folder dialog's resource bundles, string tables and icons. The two
 * ResourceLoaders are created on first use with the default locale and kept afterwards.
 * loadStringTables splits four '|'-separated resource entries into arrays that the menu, help,
 * tool tip and icon getters index by number, loading them lazily on first access. Icons named in
 * those tables are loaded through a platform-specific name, then a generic name, then a plain file
 * path, and are cached in iconCache.
 */
package com.tf.common.filesystem.manager;

import com.tf.common.debug.Debug;
import com.tf.common.filesystem.BaseFileSystemView;
import com.tf.common.filesystem.resources.Resource;
import com.tf.common.util.ResourceLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The class is for loading resources of UI in FolderDialog.
 */
public final class FileUIManager {

    /**
     * Created lazily by getResources and never replaced, so a later change of the default locale
     * does not reload it.
     */
    private static ResourceLoader resources;
    private static ResourceLoader dialogResources;
    static String[] menuStrings;
    static String[] helpStrings;
    static String[] toolTipStrings;
    static String[] iconStrings;

    /**
     * Caches the icons to prevent duplicate icons from being loaded.
     */
    private static Hashtable iconCache = new Hashtable();
    static String platformSuffix = null;

    static {
        // Lowercasing with Locale.US keeps the match independent of the user's locale. Any OS not
        // listed, such as Windows, leaves the suffix null, and icons then use their generic names.
        String osName = System.getProperty("os.name").toLowerCase(java.util.Locale.US);

        if (osName.indexOf("mac os") > -1) {
            platformSuffix = "_mac";
        } else if (osName.indexOf("linux") > -1) {
            platformSuffix = "_linux";
        } else if (osName.indexOf("solaris") > -1) {
            platformSuffix = "_solaris";
        } else if (osName.indexOf("savaje") > -1) {
            platformSuffix = "_savaje";
        }
    }

    /**
     * Loads Resources.
     */
    public static ResourceLoader getResources() {
        
        if (resources == null) {
            
            resources = ResourceLoader.getLoader(
        		    "com.tf.common.filesystem.resources.FileSystemResource", 
        		    Locale.getDefault(), FileUIManager.class.getClassLoader());
        }

        return resources;

    }
    
    public static ResourceLoader getDialogResources() {

        if (dialogResources == null) {
                        
            dialogResources = ResourceLoader.getLoader(
    		    "com.tf.common.filesystem.resources.FileSystemDialogResource", 
    		    Locale.getDefault(), FileUIManager.class.getClassLoader());

        }

        return dialogResources;

    }

    /**
     * Loads strings.
     */
    public static void loadStringTables() {

        // StringTokenizer skips empty tokens, so "a||b" gives two entries and every later id
        // shifts down by one. For example, "Open|Save|Close" gives menuStrings {Open, Save,
        // Close}, and getMenuString(1) returns Save.
        String stringTableText = getResources().getString("menuStringTable");
        StringTokenizer stringTableST = new StringTokenizer(stringTableText, "|");
        menuStrings = new String[stringTableST.countTokens()];
        int i = 0;
        while (stringTableST.hasMoreTokens()) {
            menuStrings[i++] = stringTableST.nextToken();
        }

        stringTableText = getResources().getString("helpStringTable");
        stringTableST = new StringTokenizer(stringTableText, "|");
        helpStrings = new String[stringTableST.countTokens()];
        i = 0;
        while (stringTableST.hasMoreTokens()) {
            helpStrings[i++] = stringTableST.nextToken();
        }

        stringTableText = getResources().getString("toolTipTable");
        stringTableST = new StringTokenizer(stringTableText, "|");
        toolTipStrings = new String[stringTableST.countTokens()];
        i = 0;
        while (stringTableST.hasMoreTokens()) {
            toolTipStrings[i++] = stringTableST.nextToken();
        }

        stringTableText = getResources().getString("iconTable");
        stringTableST = new StringTokenizer(stringTableText, "|");
        iconStrings = new String[stringTableST.countTokens()];
        i = 0;
        while (stringTableST.hasMoreTokens()) {
            iconStrings[i++] = stringTableST.nextToken();
        }

    }

    /**
     * Gets a resource string.
     */
    public static String getResourceString(String key) {
        // The key is passed straight to Resource.decrypt; no bundle lookup happens here.
        return com.tf.common.filesystem.resources.Resource.decrypt(key);
    }

    /**
     * Gets a menu string.
     */
    public static String getMenuString(int id) {
        // If this table is unset, all four tables are reloaded together; an id outside the table
        // throws ArrayIndexOutOfBoundsException.
        if (menuStrings == null)
            loadStringTables();
        return menuStrings[id];
    }

    /**
     * Gets a help string.
     */
    public static String getHelpString(int id) {
        if (helpStrings == null)
            loadStringTables();
        return helpStrings[id];
    }

    /**
     * Gets a tool tip.
     */
    public static String getToolTip(int id) {
        if (toolTipStrings == null)
            loadStringTables();
        return toolTipStrings[id];
    }

    /**
     * Gets an icon.
     */
    public static Icon getIcon(int index) {

        // Load the icon names if they have not been loaded yet.
        if (iconStrings == null)
            loadStringTables();

        // A table entry spelled null, in any letter case, means the slot has no icon.
        if (iconStrings[index].equalsIgnoreCase("null"))
            return null;

        return getCachedIcon(iconStrings[index]);

    }

    public static Icon getCachedIcon(String iconName) {

        // Icon has not been loaded yet. Load it and cache it.
        Icon icon = (Icon)(iconCache.get(iconName));
        // Icons are keyed by file name. loadIcon never returns null, so the Hashtable put never
        // receives a null value.
        if (icon == null) {
            icon = loadIcon(iconName);
            iconCache.put(iconName, icon);
        }
        return icon;

    }

    public static Icon loadIcon(String iconFile) {

        String iconName = "images/".concat(iconFile);
        ImageIcon ii = null;
        // load the platform dependent icon..
        if (platformSuffix != null) {
            // With suffix _mac, "open.gif" becomes "images/open.gif" and then
            // "images/open_mac.gif". The name needs a dot, because lastIndexOf gives -1 otherwise
            // and substring throws.
            int i = iconName.lastIndexOf(".");
            String platformDependentIconName = iconName.substring(0, i)
                .concat(platformSuffix).concat(iconName.substring(i));
            ii = (ImageIcon) loadImageIcon(BaseFileSystemView.class, platformDependentIconName);
        }

        // The generic resource name is used when no suffix applies or the platform-specific icon
        // is missing.
        if (ii == null) {
            ii = (ImageIcon) loadImageIcon(BaseFileSystemView.class, iconName);
            
        }
            
        if (ii == null) {
            // try load from file system
            ii = new ImageIcon(iconFile);
            if (ii.getImageLoadStatus() != java.awt.MediaTracker.COMPLETE) {
                Debug.logMessageTo("[Folder:FileUIManager]", "ICONLOAD FAILURE ::: path : " + iconFile
                        + " is not exists."); // No i18n
            }
        }

        return ii;

    }

    public static Object loadImageIcon(Class ownerClass, String name) {

        InputStream in;
        ByteArrayOutputStream out;
        // The whole resource is read into memory in 1024-byte chunks before the icon is built from
        // the bytes.
        byte buf[] = new byte[1024];
        byte data[];
        int count = 0;

        try {

            in = ownerClass.getResourceAsStream(name);
            if (in == null)
                return null;
            in = new BufferedInputStream(in);
            out = new ByteArrayOutputStream(1024);
            while ((count = in.read(buf)) > 0) {
                out.write(buf, 0, count);
            }
            in.close();
            out.flush();
            data = out.toByteArray();
            // A missing resource, an empty one, or a read error all give null, which lets loadIcon
            // try its next candidate.
            if (data.length == 0) {
                System.err.println("warning: " + name + " is zero-length");
                return null;
            }

        } catch (IOException ioE) {

            System.err.println(ioE.toString());
            return null;
        }

        return new ImageIcon(data);

    }

    /**
     * Gets the drive combo tooltip text.
     */
    public static String getDriveComboTooltip() {
        return getResources().getString("IDS_DRIVE_COMBO_TOOLTIP");
    }
    
    public static String getLocalizedString(String key){
        if(key==null){
            return null;
        }
        // A found bundle value is passed through getResourceString before being returned; a null
        // value is returned as is.
        String retValue = getResources().getString(key);
        if(retValue!=null){
            retValue = getResourceString(retValue);
        }
        return retValue;
    }
}
