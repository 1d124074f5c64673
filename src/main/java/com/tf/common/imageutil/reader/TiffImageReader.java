/*
 * Reads a TIFF image's size straight from its header when the reader is built, and decodes the
 * pixels only when load runs. The constructor stores the parsed size in the inherited width and
 * height fields. The getWidth and getHeight overrides here return those values without triggering
 * a load. load fills the inherited image field that AwtImageReader's drawing and conversion
 * methods use. It tries one or two decoders, and any exception falls back to a placeholder image.
 */
package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.tiff.TiffDecoder;
import com.tf.common.imageutil.util.ImageDecoder;

import java.awt.Dimension;

/**
 * A reader for TIFF images.
 */
public class TiffImageReader extends AwtImageReader {
    
    /**
     * The size comes from the header alone, so callers can lay the image out before any pixel
     * decoding happens.
     */
    public TiffImageReader(byte[] buffer, int format) {
        super(buffer, format);
        Dimension tiffSize = parseTiffSize(buffer);
        this.width = tiffSize.width;
        this.height = tiffSize.height;
    }

    /**
     * When the util config is enabled, ImageDecoder runs first and a null result retries with
     * TiffDecoder. Width and height keep the header values even when the fallback image is used.
     */
    public void load() {
        try {
            if (ImageUtilConfig.isUtilEnabled()) {
                image = new ImageDecoder(data).decode();
                if (image == null) {
                    //try TIFF codec 
                    image = TiffDecoder.decode(data);
                }
            } else {
                image = TiffDecoder.decode(data);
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
        // Unlike AwtImageReader.getWidth, this never calls load; it is 0 when the width tag was
        // not found.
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
     * Returns the image horizontal resolution
     * @return The horizontal resolution in DPI or -1 if not applicable.
     */
    public int getDpiX() {
        return -1;
    }

    /**
     * Returns the image vertical resolution
     * @return The vertical resolution in DPI or -1 if not applicable.
     */
    public int getDpiY() {
        return -1;
    }
    
    /**
     * Parses and returns the Tiff size
     * @param data The content buffer.
     * @return A java.awt.Dimension with the size.
     */
    private Dimension parseTiffSize(byte[] data) {
        Dimension tiffSize = new Dimension();

        int width = 0;
        int height = 0;

        boolean isGetWidth = true;
        boolean isGetHeight = true;

        // The header needs 8 bytes: 2 for byte order, 2 for version and 4 for the first directory
        // offset; shorter input yields a 0x0 size.
        if (data.length < 8) {
            return tiffSize;
        }

        // "II" marks little-endian byte order
        int byteOrder = (short)((data[0]&0xFF) << 8) + (short)((data[1]&0xFF) << 0);
        // When swap is true, each multi-byte field below is assembled low byte first.
        boolean swap = false;
        if (byteOrder == 0x4949)
            swap = true;

        short version;
        int    offset;
        if (swap == true) {
            version = (short)((((int)(data[3] & 0xFF)) << 8) + (short)(((int)(data[2] & 0xFF)) << 0));
            // Example: little-endian bytes 4..7 = 08 00 00 00 give offset 8.
            offset  = (((int)(data[7] & 0xFF)) << 24) + (((int)(data[6] & 0xFF)) << 16)
                    + (((int)(data[5] & 0xFF)) << 8)  + (((int)(data[4] & 0xFF)) << 0);
        } else {
            version = (short)((((int)(data[2] & 0xFF)) << 8) + (short)(((int)(data[3] & 0xFF)) << 0));
            offset  = (((int)(data[4] & 0xFF)) << 24) + (((int)(data[5] & 0xFF)) << 16)
                    + (((int)(data[6] & 0xFF)) << 8)  + (((int)(data[7] & 0xFF)) << 0);
        }
        
        // Adding 2 skips the 2-byte entry count, so with offset 8 the first 12-byte entry starts
        // at 10.
        int tiffOffset = offset + 2;
        int value = 0;
        // Scanning stops once both tags are seen or fewer than 12 bytes remain; a negative offset
        // ends it at once.
        while (((isGetWidth == true) || (isGetHeight == true))
                && tiffOffset >= 0 && tiffOffset <= data.length - 12) {
            int tag  = 0;
            int type = 0;
            int count = 0;

            // Each entry is tag (2 bytes), type (2), count (4), then a 4-byte value field read
            // below.
            if (swap == true) {
                tag     = (((data[tiffOffset + 1] & 0xFF) << 8) + ((data[tiffOffset + 0] & 0xFF) << 0));
                type    = (((data[tiffOffset + 3] & 0xFF) << 8) + ((data[tiffOffset + 2] & 0xFF) << 0));
                count   = (((data[tiffOffset + 7] & 0xFF) << 24) + ((data[tiffOffset + 6] & 0xFF) << 16)
                        + ((data[tiffOffset + 5] & 0xFF) << 8) + ((data[tiffOffset + 4] & 0xFF) << 0));
            } else {
                tag     = (((data[tiffOffset + 0] & 0xFF) << 8) + ((data[tiffOffset + 1] & 0xFF) << 0));
                type    = (((data[tiffOffset + 2] & 0xFF) << 8) + ((data[tiffOffset + 3] & 0xFF) << 0));
                count   = (((data[tiffOffset + 4] & 0xFF) << 24) + ((data[tiffOffset + 5] & 0xFF) << 16)
                        + ((data[tiffOffset + 6] & 0xFF) << 8) + ((data[tiffOffset + 7] & 0xFF) << 0));
            }
            
            // The value is read from entry bytes 8..11 at the width its type gives; e.g. a
            // little-endian short with bytes 0x20 0x03 yields 0x0320 = 800.
            switch (type) {
                case 1:    // byte
                    if (swap == true) {
                        value = (data[tiffOffset + 8] & 0xFF);
                    } else {
                        value = (data[tiffOffset + 8] & 0xFF);
                    }
                    break;
                
                case 3:    // short
                    if (swap == true) {
                        value = (((data[tiffOffset + 9] & 0xFF) << 8) + ((data[tiffOffset + 8] & 0xFF) << 0));
                    } else {
                        value = (((data[tiffOffset + 8] & 0xFF) << 8) + ((data[tiffOffset + 9] & 0xFF) << 0));
                    }
                    break;
                
                case 4:    // long
                    if (swap == true) {
                        value = (((data[tiffOffset + 11] & 0xFF) << 24) + ((data[tiffOffset + 10] & 0xFF) << 16)
                                + ((data[tiffOffset + 9] & 0xFF) << 8) + ((data[tiffOffset + 8] & 0xFF) << 0));
                    } else {
                        value = (((data[tiffOffset + 8] & 0xFF) << 24) + ((data[tiffOffset + 9] & 0xFF) << 16)
                                + ((data[tiffOffset + 10] & 0xFF) << 8) + ((data[tiffOffset + 11] & 0xFF) << 0));
                    }
                    break;
            }

            // Tag 0x100 holds the width and 0x101 the height; each sets its flag false so the loop
            // can end early.
            if (tag == 0x100) {
                width = value;
                isGetWidth = false;
            }
            if (tag == 0x101) {
                height = value;
                isGetHeight = false;
            }
                
            tiffOffset += 12;
        }

        // A tag that was never found leaves its dimension at 0.
        tiffSize.setSize(width, height);
        
        return tiffSize;
    }
    
}
