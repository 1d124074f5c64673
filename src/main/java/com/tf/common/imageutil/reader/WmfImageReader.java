package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.metafile.WmfHandle;

import java.awt.Component;
import java.io.ByteArrayInputStream;

/**
 * This class is for reading WMF images and drawing them vector based.
 */
public class WmfImageReader extends MetafileImageReader {
    public WmfImageReader(byte[] buffer, int format, Component component, boolean useCache) {
        super(buffer, format, component, useCache);
    }
    
    /**
     * @see BaseImageReader#load()
     */
    public void load() {
        try {
            // format 12 holds compressed data
            byte[] rawWmf = (format == 12) ? ReaderUtils.decompress(data) : data;
            // Format 12 is decompressed first. Every other format is parsed as plain WMF bytes.
            renderer = new WmfHandle(new ByteArrayInputStream(rawWmf), useCache);
        } catch (Exception e) {
            if (Debug.debugEnabled) {
                e.printStackTrace();
            }
            // Any failure in decompression or parsing is swallowed and replaced with a fallback
            // handle, so load() does not throw on bad data.
            renderer = ReaderUtils.createFallbackHandle();
        }
    }
    
    /**
     * Returns the image horizontal resolution
     * @return The horizontal resolution in DPI or -1 if not applicable.
     */
    public int getDpiX() {
        // WMF readers never report a resolution.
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
