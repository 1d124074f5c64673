package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.pict.awt.PictDecoder;
import com.tf.common.imageutil.util.ImageDecoder;

import java.awt.Dimension;

/**
 * This class reads a PICT image that lacks the leading 512-byte header.
 */
public class HeaderlessPictImageReader extends PictImageReader {
    
    byte[] paddedData;
    
    public HeaderlessPictImageReader(byte[] buffer, int format) {
        // The super constructor first parses the unpadded buffer. That size is overwritten just
        // below.
        super(buffer, format);        
        //Create an additional header to pass over the parsePictSize() safely.
        paddedData = new byte[buffer.length + 512];
        System.arraycopy(buffer, 0, paddedData, 512, buffer.length);  
        Dimension pictSize = parsePictSize(paddedData);
        this.width = pictSize.width;
        this.height = pictSize.height;
    }

    /**
     * Implementation of the abstract load method to load the content of this
     * image.
     */
    public void load() {
        try {
            if (ImageUtilConfig.isUtilEnabled()) { 
                // Decodes the padded copy, not data.
                image = new ImageDecoder(paddedData, new Dimension(width, height)).decode();
            } else {
                image = PictDecoder.decode(paddedData, new Dimension(width, height), null);
            }
        } catch (Exception ex) {
            if (Debug.debugEnabled) ex.printStackTrace();
            image = ReaderUtils.createFallbackImage();
        }
    }
}
