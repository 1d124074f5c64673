package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * This class loads images using the standard JDK ImageIO facilities.
 */
public class ImageIoImageReader extends AwtImageReader {
    
    public ImageIoImageReader(byte[] buffer, int format) {
        super(buffer, format);
    }

    /**
     * @see BaseImageReader#load()
     */
    public void load() {
        try {
            // A null result from ImageIO makes getWidth throw. The catch then installs the
            // fallback image and leaves the size at -1.
            image = ImageIO.read(new ByteArrayInputStream(data));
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
