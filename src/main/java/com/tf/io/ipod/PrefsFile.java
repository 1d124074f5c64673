/*
 * Base class for the iPod preference readers. The constructor loads the whole file into data and
 * records its size. When the file is missing, exists is false, data stays null and length stays 0,
 * so subclasses check isExisting before parsing.
 */
package com.tf.io.ipod;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PrefsFile {
    byte[] data;
    int length;
    boolean exists;
    
    public PrefsFile(File photosFolderPrefsFile) throws IOException {
        this.exists = photosFolderPrefsFile.exists();
        if (exists) {
            // read the binary data of the whole file
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(photosFolderPrefsFile));
            this.length = (int) photosFolderPrefsFile.length();
            data = new byte[this.length];
            bis.read(data);
            bis.close();
        }
    }
    
    public boolean isExisting() {
        return this.exists;
    }
    
    public byte[] getData() {
        return this.data;
    }
}
