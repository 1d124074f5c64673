package com.tf.common.imageutil.reader;

import com.tf.common.imageutil.CropRegion;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * An abstract base class for image readers. A reader can be used around binary
 * image content and create some in-memory image representations and perform 
 * operations (toBufferedImage, drawRegion... etc) it to produce bitmap graphics 
 * output.
 */
public abstract class BaseImageReader {
    /**
     * The encoded image bytes exactly as supplied. Every subclass decodes from this buffer in
     * load(), so it must stay unchanged for as long as the reader can still reload.
     */
    protected byte[] data;
    /**
     * The format code given by the creator. Subclasses branch on particular values of it, for
     * example to choose whether the data is decompressed first.
     */
    protected int    format;
    
    /**
     * The base constructor only stores its arguments and does no decoding. Subclasses either
     * decode lazily in load() or parse a header in their own constructor.
     */
    public BaseImageReader(byte[] buffer, int format) {
        this.data = buffer;
        this.format = format;
    }
    
    /**
     * Returns the underlying image data buffer.
     * @return The image buffer.
     */
    public byte[] getData() {
        // Returns the field itself rather than a copy. Writing into the returned array changes
        // what a later load() decodes.
        return data;
    }
    
    /**
     * This method is for implementing classes to be able to load their internal
     * representations.
     */
    public abstract void load();
    
    /**
     * Releases internal resources of this image.
     */
    public abstract void release();
    
    /**
     * Returns a native resource. 
     * @return A native resource to be used to generate graphics output.
     */
    public abstract Image getImage();
    
    /**
     * Returns the image format expressed in a regular int format constants
     * @return The image format type.
     */
    public int getFormat() {
        // Returns the code unchanged from the constructor. The base class gives it no meaning of
        // its own.
        return format;
    }
    
    /**
     * Returns the image width.
     * @return The width of this image.
     */
    public abstract int getWidth();
    
    /**
     * Returns the image height.
     * @return The height of this image.
     */
    public abstract int getHeight();
    
    /**
     * Returns the image horizontal resolution
     * @return The horizontal resolution in DPI or -1 if not applicable.
     */
    public abstract int getDpiX();

    /**
     * Returns the image vertical resolution
     * @return The vertical resolution in DPI or -1 if not applicable.
     */
    public abstract int getDpiY();

    /**
     * Returns the pixel (ARGB) color at the specified coordinates.
     * @param col The horizontal, x value.
     * @param row The vertical, y position.
     * @return The ARGB value of the pixel.
     */
    public abstract int getPixel(int col, int row);

    /**
     * Renders an image region onto the specified device context. This method
     * will draw the image into the given graphics context.
     * @param g The graphics drawing context.
     * @param startX The start x coordinate.
     * @param startY The start y coordinate.
     * @param width The desired draw width.
     * @param height The desired draw height.
     * @param crop The crop region
     * @param scaleMode The scale mode
     * @param imageObserver an <code>ImageObserver</code> object to get notifications of scaling progress.
     */
    public abstract void drawRegion(Graphics g, int startX, int startY,
            int width, int height, CropRegion crop, int scaleMode, 
            Component imageObserver) throws Throwable;
    
    /**
     * Draws a scaled region of the image
     * @param g {@link Graphics} in which to draw the scaled region. 
     * @param dx1 destination x coordinate of the scaled region.
     * @param dy1 destination y coordinate of the scaled region.
     * @param dx2 destination x coordinate right.
     * @param dy2 destination y coordinate bottom.
     * @param sx1 source x coordinate of the scaled region.
     * @param sy1 source y coordinate of the scaled region.
     * @param sx2 source x coordinate right.
     * @param sy2 source y coordinate bottom.
     * @param observer an {@link ImageObserver} object that is notified as the image is scaled.
     * @throws Throwable
     */
    public abstract void drawScaledRegion(Graphics g, 
                                          int dx1, 
                                          int dy1, 
                                          int dx2, 
                                          int dy2, 
                                          int sx1, 
                                          int sy1, 
                                          int sx2, 
                                          int sy2, 
                                          Component observer)
                                       throws Throwable;
    
    /**
     * Returns the image region as a bitmap buffer.
     * @param width The bitmap width.
     * @param height The bitmap height.
     * @param scaleMode The scale mode to be used.
     * @param crop The region to cut out for bitmap.
     * @return The BufferedImage instance containing the specified region.
     * @see BufferedImage
     * @see Image
     */
    public abstract BufferedImage toBufferedImage(int width, int height,
            int scaleMode, CropRegion crop, Component imageObserver)
            throws Throwable;

}
