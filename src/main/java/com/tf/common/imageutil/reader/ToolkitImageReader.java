package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;

import java.awt.Toolkit;

/**
 * This class loads images using the AWT Toolkit.
 */
public class ToolkitImageReader extends AwtImageReader {
    
    public ToolkitImageReader(byte[] buffer, int format) {
        super(buffer, format);
    }

    /**
     * @see BaseImageReader#load()
     */
    public void load() {
        try {
            // Toolkit images load asynchronously, so getWidth(null) may still return -1 here. A
            // size left at -1 makes ensureLoaded() call load() again later.
            image = Toolkit.getDefaultToolkit().createImage(data);
            ReaderUtils.applyConfig(image, ImageUtilConfig.getDefaultConfig());
            if (width == -1 || height == -1) {
                width = image.getWidth(null);
                height = image.getHeight(null);
            }
        } catch (Exception ex) {
            if (Debug.debugEnabled) ex.printStackTrace();
            image = ReaderUtils.createFallbackImage();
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
