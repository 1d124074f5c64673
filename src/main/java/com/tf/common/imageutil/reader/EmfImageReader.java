package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.metafile.EmfHandle;

import java.awt.Component;
import java.io.ByteArrayInputStream;

/**
 * This class is for reading EMF images and drawing them vector 
 * based.
 */
public class EmfImageReader extends MetafileImageReader {
    
    public EmfImageReader(byte[] buffer, int format, Component component, boolean useCache) {
        super(buffer, format, component, useCache);
    }
    
    public void load() {
        try {
            // Format 5 takes the raw data through the three-argument EmfHandle constructor and is
            // never decompressed.
            if (format == 5) {
                renderer = new EmfHandle(new ByteArrayInputStream(data), useCache, true);
            } else {
                // format 11 holds compressed data
                byte[] rawEmf = (format == 11) ? ReaderUtils.decompress(data) : data;
                // Format 11 is decompressed before parsing. Any other format is handed over as is.
                renderer = new EmfHandle(new ByteArrayInputStream(rawEmf), useCache);
            }
        } catch (Exception e) {
            if (Debug.debugEnabled) {
                e.printStackTrace();
            }
            // Parse or decompression errors are swallowed and replaced with a fallback handle, so
            // callers still get something to draw.
            renderer = ReaderUtils.createFallbackHandle();
        }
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
}
