package com.tf.io.ipod;

import com.tf.common.util.PlatformUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Reads the photo folder path. On Mac it comes from length-prefixed UTF-8 entries, on Windows from
 * a UTF-16LE string at 0x60; on other platforms folderPath stays empty.
 */
public class PhotosFolderPrefs extends PrefsFile {
    public static final String PHOTOS_FOLDER_PREFS_PATH = "/iPod_Control/iTunes/PhotosFolderPrefs";
    
    private String folderPath;
    private Vector entries; // for Mac
    
    public PhotosFolderPrefs(File photosFolderPrefsFile) throws IOException {
        super(photosFolderPrefsFile);
        
        if (isExisting()) {
            folderPath = "";
            
            if(PlatformUtil.isMac()) {
                entries = new Vector();
                this.parseEntries();
            } else if (PlatformUtil.isWindows()) {
                this.parseFolderPath();
            }
        }
    }

    /**
     * Every byte is tried as the length byte of an entry, including bytes inside entries already
     * read. For example, 03 'a' 'b' 'c' 00 yields "abc".
     */
    private void parseEntries() throws UnsupportedEncodingException {
      // UTF-8 (nullTerminated)
      for (int i = 0; i < this.length; i++) {
          if (this.data[i] == 0x00) {
              continue;
          } else {
              // valid entry's condition
              if (isValidEntry(this.data[i], i)) {
                  // entry-record
                  entries.add(this.readUtf8(i + 1, this.data[i]));
              }
          }
      }

      // build file path, too.
      int count = 0;
      // Entries are scanned from the last one back, and those containing "/" are appended until
      // two are found. The later entry therefore comes first in the path.
      for (int i = entries.size() - 1; i >= 0; i--) {
          String str = (String) entries.get(i);
          if(str.indexOf("/") != -1) {
              count++;
              folderPath += str;
          }
          if (count == 2)
              break;
        }
    }

    public void parseFolderPath() throws UnsupportedEncodingException {
      // UTF-16
      // data-offset begins at [0x60]
      int lengthOfUtf16Folder = 0;
      
      // Counts bytes in two-byte units up to, not including, the first 00 00 unit. For example,
      // 41 00 00 00 gives length 2 and "A". A terminator must come before the last byte, because
      // data[i+1] is read.
      for (int i = 0x60; i < this.length; i += 2) {
          if ((this.data[i] == 0x00) && (this.data[i+1] == 0x00)) {
              break;
          }
          lengthOfUtf16Folder += 2;
      }
      
      // build file path   
      folderPath = readUtf16(0x60, lengthOfUtf16Folder);
    }
    
    /**
     * The length byte N must be positive and the N bytes plus the separator must fit in the bytes
     * left. The N bytes after it must be non-zero, and the byte after those must be zero.
     */
    private boolean isValidEntry(byte targetdata, long index) {

        long value = targetdata;

        // roop through (currentPosition + 1 to length of the target-data)
        if ((value < (this.length - index - 1)) && (value > 0L)) {
            for (long i = 1; i <= value; i++) {
                if (this.data[(int)(index + i)] == 0x00) {
                    return false;
                }
            }
            // check the separator(must be 0x00).
            if (this.data[(int) (index + value + 1)] == 0x00) {
                return true;
            }
        }
        
        return false; 
    }

    private String readUtf8(int offset, int length) throws UnsupportedEncodingException {
        byte[] utf8Data = new byte[length];
        System.arraycopy(data, offset, utf8Data, 0, length);
        return new String(utf8Data, "UTF-8");
    }
    
    private String readUtf16(int offset, int length) throws UnsupportedEncodingException {
        byte[] utf16Data = new byte[length];
        System.arraycopy(data, offset, utf16Data, 0, length);
        return new String(utf16Data, "UTF-16LE");
    }
    
    /**
     * 
     * @return folderPath
     */
    public String getFolderPath() {
        return this.folderPath;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("PhotosFolderPrefs file's directory : " + this.folderPath); 
        return buf.toString(); 
    }
}
