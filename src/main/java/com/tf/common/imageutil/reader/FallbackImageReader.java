package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;

import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * This class is for reading an image which might not be supported into
 * an Toolkit or AWT container for raster image.
 */
public class FallbackImageReader extends AwtImageReader {
    
    /**
     * Progress messages print only when both this constant and Debug.debugEnabled are true.
     */
    private static final boolean debugEnabled = false; //just for debug printing

    public FallbackImageReader(byte[] buffer, int format) {
        super(buffer, format);
    }

    /**
     * Implementation of the abstract load method to load the content of this
     * image.
     */
    public void load() {
        try {
            // Tries Toolkit, then ImageIO, then the built-in default image.
            if (!tryToolkit()) {
                // Frees the Toolkit image before it is replaced.
                image.flush();
                if (!tryImageIo()) { 
                    useDefaultImage();
                }
            }
        } catch (Exception ex) {
            if (Debug.debugEnabled) ex.printStackTrace();
            useDefaultImage();
        }
        
        //Get the image dimension
        if (width == -1 || height == -1) {
            width = image.getWidth(null);
	        height = image.getHeight(null);
        }
    }

    /**
     * Tries to load the image using the JDK class Toolkit.
     * @return true if image loaded successfully.
     */
    private boolean tryToolkit() {
        if (Debug.debugEnabled && debugEnabled) System.out.println("ImageUtil : trying to load with Toolkit.");
        image = Toolkit.getDefaultToolkit().createImage(data);
        ReaderUtils.applyConfig(image, ImageUtilConfig.getDefaultConfig());
        // Toolkit images report -1 until their size is known, so an image still loading counts as
        // a failure here.
        return isLoaded();
    }

    /**
     * Tries to load the image using JDK ImageIO facilities.
     * @return true if image loaded successfully.
     */
    private boolean tryImageIo() throws IOException {
        if (Debug.debugEnabled && debugEnabled) System.out.println("ImageUtil : trying to load with ImageIO.");
        // A null result from ImageIO makes isLoaded() throw, and the catch in load() then installs
        // the default image.
        image = ImageIO.read(new ByteArrayInputStream(data));
        return isLoaded();
    }

    /**
     * Load a fallback image.
     */
    private void useDefaultImage() {
        if (Debug.debugEnabled && debugEnabled) System.out.println("ImageUtil : default image.");
        image = ReaderUtils.createFallbackImage();
    }
    
    /**
     * Check if the image loaded: both dimensions != -1
     * @return true if the image loaded. 
     */
    private boolean isLoaded() {
        return image.getWidth(null) != -1 && image.getHeight(null) != -1;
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
