/*
 * Finds a mounted iPod and decides whether its photo settings allow an export. The constructor
 * works in a fixed order: locate the iPod root, read SysInfo, check the platform, read
 * iTunesPrefs, and for photo sync read the folder prefs and, if that option is enabled, the album
 * list. Each failure stops the sequence and leaves a message in status, so callers check
 * isAvailable and compare getStatusMessage with STATUS_OK. Later calls such as getPhotosFolder and
 * savePhotoAlbums rely on the objects those steps left behind.
 */
package com.tf.io.ipod;

import com.tf.common.debug.Debug;
import com.tf.common.filesystem.BaseFileSystemView;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class IPodSync implements IpodConstants {
    
    private static ResourceLoader resources = ResourceLoader.getLoader("com.tf.io.ipod.resources.IPodResource",
            Locale.getDefault(), IPodSync.class.getClassLoader());
    
    public static final int SYNC_TYPE_SIMPLE = 1;
    public static final int SYNC_TYPE_PHOTOS = 2;
    
    private XFile iPodRoot;
    private ITunesPrefs iTunesPrefs;
    
    /** 
     * the iPod's SysInfo 
     */
    private SysInfoReader sysInfo;
    /**
     * the iPod's photo-files information
     */
    private PhotosFolderPrefs photosFolderPrefs;
    /**
     * the album list
     */
    private PhotosFolderAlbums photosAlbums; 
    
    /** 
     * the flag whether or not the iPod is available
     */
    private boolean available = false;
    
    /**
     * the status of the iPod;
     * it is to keep several kinds of errors or "OK"; 
     */
    private String status;
    public static final String STATUS_OK = "OK";
    
    /**
     * Initializes the member variables
     * and determines the availability of the iPod.
     */
    public IPodSync() throws IPodException {
        
        // An exception leaves iPodRoot null, and the next check turns that into the not-mounted
        // message.
        try {
            iPodRoot = findIPod();          
        } catch (Exception e) {
            // has not connect the ipod or others
            available = false;
        }

        // ipodRoot is null when iPod is not connected
        if (iPodRoot == null) {
            available = false;
            status = resources.getString("IDS_ERROR_IPOD_IS_NOT_MOUNTED");
            return;
        }
        
        String rP = iPodRoot.getAbsolutePath();
        // if rootPath is null, the ipod is not mounted
        if(rP == null) {
            available = false;
            status = resources.getString("IDS_ERROR_IPOD_IS_NOT_MOUNTED");
            return;
            
        } else {
            // Availability only means that a root with a path was found. The status set below
            // still reports whether the sync settings can be used, so an available iPod can carry
            // an error message.
            available = true;
        }
        
        // Set before the checks, so that a path which returns without an error keeps OK, such as
        // simple sync or photo sync.
        status = STATUS_OK;
        
        // read prefs files & setup attributes
        try {
            sysInfo = new SysInfoReader(new XFile(rP + "/iPod_Control/Device/SysInfo"));
            if(!sysInfo.isSupportedModel()) {
                status = resources.getString("IDS_ERROR_IPOD_IS_NOT_SUPPORTMODEL");
                return;
            }
            
            // This check comes after the model test, so on Linux an unsupported model reports that
            // error first. The message here is a literal string rather than a resource.
            if(!PlatformUtil.isMac() && !PlatformUtil.isWindows()) {
                status = "The iPod export function for Linux is not provied now.";
                return;
            }
            
            iTunesPrefs = new ITunesPrefs(new File(rP + ITunesPrefs.PATH));
            
            // getSyncStatus is -1 when the iTunesPrefs file is missing. That value skips both
            // branches and ends with the unsupported-sync-type message below.
            int syncStatus = iTunesPrefs.getSyncStatus();
            if(syncStatus == 0) {
                status = resources.getString("IDS_ERROR_IPOD_HAS_NOT_SYNC");
                return;
            } else if(syncStatus == 1) {
                // Simple sync and photo sync return with status still OK. Types 3, 4 and any other
                // value set the unsupported message.
                switch (iTunesPrefs.getSyncType()) {
                    case IPodSync.SYNC_TYPE_SIMPLE:         
                        return;
                    case IPodSync.SYNC_TYPE_PHOTOS:     
                        photosFolderPrefs  
                            = new PhotosFolderPrefs(new File(rP + PhotosFolderPrefs.PHOTOS_FOLDER_PREFS_PATH));
                        
                        int option = iTunesPrefs.getPhotosOption(); 
                        // savePhotoAlbums needs photosAlbums, so album saving works only when this
                        // option is 1.
                        if(option == 1) { // sync enable albums
                            photosAlbums  
                                = new PhotosFolderAlbums(new File(rP + PhotosFolderAlbums.ALBUMS_PATH)); 
                        }
                        
                        return;
                     case 3:
                        status = resources.getString("IDS_ERROR_IPOD_IS_HOT_SUPPORT_THIS_SYNC_TYPE");
                        return;
                     case 4:
                        status = resources.getString("IDS_ERROR_IPOD_IS_HOT_SUPPORT_THIS_SYNC_TYPE");
                        return;
                     default:
                        status = resources.getString("IDS_ERROR_IPOD_IS_HOT_SUPPORT_THIS_SYNC_TYPE");
                        return;
                }
            }
            // Reached only when the sync status is neither 0 nor 1.
            status = resources.getString("IDS_ERROR_IPOD_IS_HOT_SUPPORT_THIS_SYNC_TYPE");        
        } catch (IOException e) {
            if (Debug.debugEnabled) {
                e.printStackTrace();
            }
            
            // should replace status message with exact one
            status = resources.getString("IDS_ERROR_IPOD_UNKNOWN");
        }
    }
    
    /**
     * get the flag whether or not the iPod is available
     */
    public boolean isAvailable() {
        return this.available;
    }

    /**
     * get status message 
     */
    public String getStatusMessage() {
        return this.status;
    }

    // returns RootFile of IPod;
    private static XFile findIPod() {
        // Makes two passes over the file-system roots, each from the last root to the first. The
        // first pass looks only at roots whose drive type the view reports as 2, and the second
        // looks at every root. The first root holding iPod_Control/Device/SysInfo is returned, and
        // null means none was found.
        XFile ret = null;
        
        BaseFileSystemView fileSystemView = BaseFileSystemView.getInstance();
        XFile[] roots = fileSystemView.getRoots(true);
        for (int i = roots.length - 1; i >= 0; i--) {
            if (fileSystemView.getDriveType(roots[i].getPath()) == 2) {                
                if(isIPodRoot(roots[i].getPath())) {
                    return roots[i];
                }
            }
        }
        
        // fall back to any root that holds the iPod's SysInfo file
        for (int i = roots.length - 1; i >= 0; i--) {
            if(isIPodRoot(roots[i].getPath())) {
                return roots[i];
            }
        }
        
        return ret;
    }

    private static boolean isIPodRoot(String aRootPath) {
        return new XFile(aRootPath + "/iPod_Control/Device/SysInfo").exists();
    }

    protected final  XFile getSysInfoFile() {
        if (iPodRoot == null) {
            return null;
        }
        
        return new XFile(iPodRoot.getPath() + "/iPod_Control/Device/SysInfo");
    }    
    
    public String getPresentationPath() {
        if (iPodRoot == null) {
            return null;
        }
        
        // The Presentation folder is created when it is missing, and its path is returned whether
        // or not mkdir succeeded.
        XFile res = new XFile(iPodRoot, "/Presentation");
        if (res.exists()) {
            return res.getAbsolutePath();
        } else {
            res.mkdir();            
            return res.getAbsolutePath();
        }
    }
    
    public String getPhotosFolder() {
        // Works only if the constructor reached the photo-sync branch, the only place
        // photosFolderPrefs is set.
        return photosFolderPrefs.getFolderPath();
    }
    
    public int getSyncType() {
        return iTunesPrefs.getSyncType();
    }
    
    public int getPhotosOption() {
        return iTunesPrefs.getPhotosOption();
    }
    
    public void savePhotoAlbums(String albumList) throws UnsupportedEncodingException, IOException, IPodException {
        // Works only if photosAlbums was set, which happens only for photo sync with option 1.
        photosAlbums.save(albumList);
    }
    
    /**
     * Puts back the original albums file that PhotosFolderAlbums.save moved aside. For example,
     * the temp path ".../PhotosFolderAlbums.tmp" gives ".../PhotosFolderAlbums"; that file is
     * deleted and the temp file is renamed over it.
     */
    public void restoreTempFile() {
        File f = PhotosFolderAlbums.tempFile;
        if(f != null && f.exists()) {
            String path = f.getAbsolutePath();
            // Cuts the path at the last dot, which removes the ".tmp" suffix that save appended.
            String parentPath = path.substring(0, path.lastIndexOf("."));
            new File(parentPath).delete();
            f.renameTo(new File(parentPath));
        }
    }

}
