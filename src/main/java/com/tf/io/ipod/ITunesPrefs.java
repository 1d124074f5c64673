/*
 * Reads the iPod's iTunesPrefs file through PrefsFile and extracts a format marker and three
 * one-byte settings: sync status, sync type and photos option. IPodSync uses these settings to
 * decide which photo files to read next. Every value stays -1 when the file does not exist.
 */
package com.tf.io.ipod;

import java.io.File;
import java.io.IOException;

public class ITunesPrefs extends PrefsFile implements IpodConstants {
    public static final int OFFSET_SYNC_STATUS = 0x34;
    public static final int OFFSET_SYNC_TYPE = 0x35;
    public static final int OFFSET_PHOTOS_OPTION = 0x36;

    public static final int FORMAT_A = 1;
    public static final int FORMAT_B = 2;
    
    public static final String PATH = "/iPod_Control/iTunes/iTunesPrefs";
    
    private int format = -1;
    private int syncType = -1;
    private int photosOption = -1;
    // 0: not-synched, 1: synched
    private int syncStatus = -1;
    
    public ITunesPrefs(File iTunesPrfsFile) throws IOException {
        super(iTunesPrfsFile);
        
        if (isExisting()) {
            // Bytes 0x0c through 0x1b are matched against two fixed 16-byte sequences. The first
            // match sets format 0, the second sets format 1, and anything else leaves format at
            // -1.
            if (data[0x0c] == (byte) 0xdd && data[0x0d] == (byte) 0x97
                && data[0x0e] == (byte) 0x90 && data[0x0f] == (byte) 0x8d
                && data[0x10] == (byte) 0x0a && data[0x11] == (byte) 0x0c
                && data[0x12] == (byte) 0x63 && data[0x13] == (byte) 0xfe
                && data[0x14] == (byte) 0xdc && data[0x15] == (byte) 0x97
                && data[0x16] == (byte) 0x90 && data[0x17] == (byte) 0x8d
                && data[0x18] == (byte) 0x0a && data[0x19] == (byte) 0x0c
                && data[0x1A] == (byte) 0x63 && data[0x1B] == (byte) 0xfe) {
            
                format = 0;
            } else if (data[0x0c] == (byte) 0x38 && data[0x0d] == (byte) 0x0a
                && data[0x0e] == (byte) 0x8a && data[0x0f] == (byte) 0xe8
                && data[0x10] == (byte) 0x55 && data[0x11] == (byte) 0x2b
                && data[0x12] == (byte) 0xc0 && data[0x13] == (byte) 0xb1
                && data[0x14] == (byte) 0x37 && data[0x15] == (byte) 0x0a
                && data[0x16] == (byte) 0x8a && data[0x17] == (byte) 0xe8
                && data[0x18] == (byte) 0x55 && data[0x19] == (byte) 0x2b
                && data[0x1a] == (byte) 0xc0 && data[0x1b] == (byte) 0xb1) {
                
                format = 1;
            }

            // Each setting is one signed byte. The file must be at least 0x37 bytes long, or these
            // reads throw ArrayIndexOutOfBoundsException.
            syncStatus = this.data[OFFSET_SYNC_STATUS];
            syncType = this.data[OFFSET_SYNC_TYPE];
            photosOption = this.data[OFFSET_PHOTOS_OPTION];
        }
    }
    
    /**
     * 
     * @return The iPod file-format version.
     */
    public int getFormat() {
        return this.format;
    }
    
    /**
     * 
     * @return 1: sunced already, 0: unsynced.
     */
    public int getSyncStatus() {
        return this.syncStatus;
    }
    
    /**
     * 
     * @return SyncType
     */
    public int getSyncType() {
        return this.syncType;
    }
    
    /**
     * 
     * @return 1 if the sync of albums is enabled
     */
    public int getPhotosOption() {
        return this.photosOption;
    }
}
