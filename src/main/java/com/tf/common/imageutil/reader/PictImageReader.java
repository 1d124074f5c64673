package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.pict.awt.PictDecoder;
import com.tf.common.imageutil.util.ImageDecoder;

import java.awt.Dimension;

/**
 * This class reads a PICT image.
 */
public class PictImageReader extends AwtImageReader {

    public PictImageReader(byte[] buffer, int format) {
        super(buffer, format);
        // The size comes from the header in the constructor. getWidth and getHeight are
        // overridden, so size queries never decode the image.
        Dimension pictSize = parsePictSize(buffer);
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
                image = new ImageDecoder(data, new Dimension(width, height)).decode();
            } else {
                image = PictDecoder.decode(data, new Dimension(width, height), null);
            }
        } catch (Exception ex) {
            if (Debug.debugEnabled) ex.printStackTrace();
            image = ReaderUtils.createFallbackImage();
        }
    }

    /**
     * Returns the image width parsed from the header.
     * @return The width of this image.
     */
    public int getWidth() {
        // Skips ensureLoaded(), so this never triggers a load.
        return width;
    }

    /**
     * Returns the image height parsed from the header.
     * @return The height of this image.
     */
    public int getHeight() {
        return height;
    }
    
    /**
     * @return always -1
     */
    public int getDpiX() {
        return -1;
    }

    /**
     * @return always -1
     */
    public int getDpiY() {
        return -1;
    }

    /**
     * Parses and returns the PICT size
     * @param data The content buffer.
     * @return A java.awt.Dimension with the size.
     */
    protected Dimension parsePictSize(byte[] data) {
        Dimension pictSize = new Dimension();

        // Buffers shorter than 522 bytes report a 0x0 size.
        if (data.length < 522) {
            return pictSize;
        }

        // Four big-endian 16-bit values starting at offset 514, just past the 512-byte leading
        // header. Example: i=0, j=0, k=100, l=200 gives a size of 200x100.
        int i   = ((data[514] & 0xFF) << 8) + ((data[515] & 0xFF) << 0);
        int j   = ((data[516] & 0xFF) << 8) + ((data[517] & 0xFF) << 0);
        int k   = ((data[518] & 0xFF) << 8) + ((data[519] & 0xFF) << 0);
        int l   = ((data[520] & 0xFF) << 8) + ((data[521] & 0xFF) << 0);

        pictSize.setSize(l - j, k - i);
        // When bytes 522 and 523 are 0x00 and 0x11 and the buffer holds at least 548 bytes, a
        // second set of values is read from offsets 540 to 547.
        if (data.length >= 548 && (data[522] == 0) && (data[523] == 0x11)) { // version
            i   = ((data[540] & 0xFF) << 8) + ((data[541] & 0xFF) << 0);
            j   = ((data[542] & 0xFF) << 8) + ((data[543] & 0xFF) << 0);
            k   = ((data[544] & 0xFF) << 8) + ((data[545] & 0xFF) << 0);
            l   = ((data[546] & 0xFF) << 8) + ((data[547] & 0xFF) << 0);
        }
        // Either set is used only if it gives a positive size. Otherwise the size already set from
        // the first set stands.
        if( (l - j) > 0 && (k - i) > 0 )
            pictSize.setSize(l - j, k - i);
        
        return pictSize;
    }
}
