/*
 * Wraps one raw album record from PhotosFolderAlbums. It reads the album id, the name length in
 * UTF-16 units and the name bytes from fixed offsets, and it orders albums by their raw name
 * bytes.
 */
package com.tf.io.ipod;

import java.io.UnsupportedEncodingException;

public class PhotoAlbum implements Comparable {

    private final PhotosFolderAlbums owner;

    private int albumId;
    private int nameLength;
    private byte[] record;
    // raw album name data
    byte[] nameBytes;   

    public PhotoAlbum(PhotosFolderAlbums owner, byte[] record) throws UnsupportedEncodingException {
        this.owner = owner;
        this.record = record;
        
        // album id
        this.albumId = this.record[0x10];
        // album name's length
        this.nameLength = this.record[0x14];
        // album name's raw data
        this.nameBytes = new byte[this.nameLength*2];
        // The name starts at 0x16 and takes two bytes per unit, so a length of 3 copies the 6
        // bytes from 0x16 to 0x1b.
        System.arraycopy(record, 0x16, nameBytes, 0, this.nameLength*2);
    }
    
    public int getAlbumId() {
        return this.albumId;
    }
    
    public int getNameLength() {
        return this.nameLength;
    }
    
    public byte[] getRecord() {
        return this.record;
    }
    
    public String getName() throws UnsupportedEncodingException {
        return new String(nameBytes, "UTF-16LE");
    }
    
    /**
     * Compares the name bytes as signed values over the length of the shorter name, then puts the
     * shorter name first. Bytes of 0x80 and above are negative, so they sort before lower bytes;
     * the order follows UTF-16LE bytes, not characters. For example, "ab" against "abc" finds 4
     * equal bytes and returns -1.
     */
    public int compareTo(Object o) {
        int c, len;
        PhotoAlbum other = (PhotoAlbum)o;
        
        if (this.nameLength < other.getNameLength()) {
            len = this.nameLength;
        }
        else {
            len = other.getNameLength();
        }
        for (int i = 0; i < len * 2; i++) {
            if (this.nameBytes[i] < other.nameBytes[i]) {
               return -1;  
            } else if (this.nameBytes[i] > other.nameBytes[i]) {
                return 1;
            }
        }
        if (this.nameLength < other.getNameLength()) {
            return -1;
        } else if (this.nameLength > other.getNameLength()) {
            return 1;
        } else {
            return 0;
        }     
    }
}
