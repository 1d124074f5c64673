/*
 * Parses the iPod's iPhotoAlbumPrefs binary file. The constructor reads the whole file into
 * memory, then takes an assigned flag, an album count and that many fixed-size serial-number
 * records from fixed offsets. The getters return the parsed values. When the file is missing
 * nothing is read, so the flag and the count stay 0 and getAlbums returns null.
 */
package com.tf.io.ipod;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class IPhotoAlbumPrefs {
    public static final String PATH = "/iPod_Control/iTunes/iPhotoAlbumPrefs";
    public static final int ALBUM_ASSIGNED_OFFSET = 8;
    public static final int ALBUM_COUNT_OFFSET = 12;
    public static final int ALBUM_RECORDS_OFFSET = 100;
    
    private byte[] data;
    
    private int albumAssigned;
    private int albumCount;
    SerialNumberRecord[] albums;
    
    public IPhotoAlbumPrefs(File iPhotoAlbumPrefsFile) throws IOException {
        if (iPhotoAlbumPrefsFile.exists()) {
            BufferedInputStream bis
                = new BufferedInputStream(new FileInputStream(iPhotoAlbumPrefsFile));
            this.data = new byte[(int)iPhotoAlbumPrefsFile.length()];
            try {
                bis.read(data);
            } finally {
                bis.close();
            }
            
            // The flag is read as a signed byte, so isAlbumAssigned recognizes only the stored
            // values 0 and 1.
            this.albumAssigned = new Byte(data[ALBUM_ASSIGNED_OFFSET]).intValue();
            // The count is one unsigned byte, so stored values range from 0 to 255.
            this.albumCount = data[ALBUM_COUNT_OFFSET] & 0xFF;
            this.albums = new SerialNumberRecord[this.albumCount];
            for (int i = 0; i < this.albumCount; i++) {
                byte[] rawRecord = new byte[12]; // defined size
                // Record i occupies 12 bytes starting at 100 + 12 * i, so the third record (i = 2)
                // spans bytes 124 to 135. A file too short for the count raises
                // ArrayIndexOutOfBoundsException here.
                System.arraycopy(data, ALBUM_RECORDS_OFFSET + i * 12, rawRecord, 0, 12);
                albums[i] = new SerialNumberRecord(rawRecord);
            }
        }
    }
    
    /**
     * 
     * @return isAlbumAssigned
     */
    public boolean isAlbumAssigned() {
        // Any stored value other than 1 reads as not assigned, including the negative values that
        // bytes of 0x80 and above produce.
        if(this.albumAssigned == 0) {
            return false;
        } else if (this.albumAssigned == 1){
            return true;
        } else {
            // invalid
            return false;
        }
    }
    
    /**
     * 
     * @return numberOfAlbums
     */
    public int getAlbumCount() {
        return this.albumCount;
    }
    
    /**
     * 
     * @return album-related information
     */
    public SerialNumberRecord[] getAlbums() {
        return this.albums;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[IPhotoAlbumPrefs]" + " \n "
            + "isAlbumAssigned : " + this.albumAssigned + " , " + "\n "
            + "numOfAlbums : " + this.albumCount
            );
        
        return buf.toString();
    }
}
