package com.tf.common.imageutil.reader;

import com.tf.common.awt.DelegatingGraphics;
import com.tf.common.filter.OffscreenFillGraphics2D;
import com.tf.common.imageutil.CropRegion;
import com.tf.common.imageutil.ImageUtilConfig;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterGraphics;

import javax.swing.SwingUtilities;

/**
 * This is the abstract base class for AWT or Toolkit images.
 * For the formats represented as {@link java.awt.Image}, the implemented 
 * methods operate directly with this image handle and are capable of 
 * preserving the original size if no transformations involved.
 */
public abstract class AwtImageReader extends BaseImageReader {
    /**
     * Set by the subclasses' load(). ensureLoaded() reloads whenever this is null.
     */
    protected Image image;
    /**
     * A value of -1 means the size is not yet known, and ensureLoaded() keeps calling load() while
     * either dimension is -1. Readers that parse a header in their constructor set the size before
     * any load.
     */
    protected int   width   = -1;
    protected int   height  = -1;
    
    public AwtImageReader(byte[] buffer, int format) {
        super(buffer, format);
    }
    
    /**
     * Returns the loaded AWT image.
     * @see BaseImageReader#getImage()
     */
    public Image getImage() {
        // Triggers decoding on first access.
        ensureLoaded();
        return image;
    }
    
    /**
     * Returns the image width.
     * @return The width of this image.
     */
    public int getWidth() {
        ensureLoaded();
        return width;
    }

    /**
     * Returns the image height.
     * @return The height of this image.
     */
    public int getHeight() {
        ensureLoaded();
        return height;
    }

    /**
     * Returns the pixel (ARGB) color at the specified coordinates.
     * @param startX The horizontal, x value.
     * @param startY The vertical, y position.
     * @return The ARGB value of the pixel.
     */
    public int getPixel(int startX, int startY) {
        ensureLoaded();
        // Converts the whole image on every call. Coordinates outside the image make getRGB throw.
        BufferedImage backbuffer = ReaderUtils.toBufferedImage(image);
        return backbuffer.getRGB(startX, startY);
    }
    
    /**
     * Releases internal resources of this image.
     */
    public void release() {
        // flush() frees the cached pixel data. Nulling the field makes the next access reload. The
        // stored width and height are kept.
        if (image != null) {
            image.flush();
            image = null;
        }
    }
    
    /**
     * Returns the image region as a bitmap buffer.
     * @param width The bitmap width.
     * @param height The bitmap height.
     * @param scaleMode The scale mode to be used.
     * @param crop The region to cut out for bitmap.
     * @param imageObserver used to find the component for the image
     * @return The BufferedImage instance containing the specified region.
     * @see BufferedImage
     */
    public synchronized BufferedImage toBufferedImage(int width, int height,
            int scaleMode, CropRegion crop, Component imageObserver) 
            throws Throwable {
        ensureLoaded();
        // Passing true makes scaleImage run even for SCALE_DEFAULT, so the returned bitmap matches
        // the requested size.
        Image image = renderImage(width, height, scaleMode, crop, true);
        return ReaderUtils.toBufferedImage(image);
    }

    /** @see #drawRegion */
    private Image renderImage(int width, int height, int scaleMode, CropRegion crop, boolean fromToBufferedImage) {
        Image img = null;
        // A null crop uses the loaded image as is. Otherwise the crop is applied against the
        // stored width and height.
        if (crop == null) {
            img = image;
        } else {
            img = ReaderUtils.cropAndScale(this.image, crop, this.width, this.height);
        }
        // For Toolkit images these calls return -1 while the size is still unknown.
        int renderWidth = img.getWidth(null);
        int renderHeight = img.getHeight(null);
        
        // When drawing with SCALE_DEFAULT, the image is returned at its own size and the later
        // drawImage stretches it to the target.
        if (scaleMode == Image.SCALE_DEFAULT && !fromToBufferedImage) {
            //  no image scaling
            return img;
        } else {
            return scaleImage(width, height, scaleMode, img, renderWidth, renderHeight);
        }
    }

    /** @see #drawRegion */
    private Image scaleImage(int width, int height, int scaleMode, Image img,
            int srcWidth, int srcHeight) {
        // Shrinking in either dimension uses the requested mode. Pure enlargement uses
        // SCALE_DEFAULT. An equal size keeps the image. Example: 300x100 to 200x150 takes the
        // first branch because the width shrinks.
        if (width < srcWidth || height < srcHeight) {
            img = img.getScaledInstance(width, height, scaleMode);
        } else if (width > srcWidth || height > srcHeight) {
            img = img.getScaledInstance(width, height, Image.SCALE_DEFAULT);
        }
        ReaderUtils.applyConfig(img, ImageUtilConfig.getDefaultConfig());
        return img;
    }
    
    /**
     * This method will draw the image into the given graphics context.
     * @param g The graphics drawing context.
     * @param startX The start x coordinate.
     * @param startY The start y coordinate.
     * @param width The desired draw width.
     * @param height The desired draw height.
     * @param crop The crop region
     * @param scaleMode The scale mode
     * @param imageObserver an <code>ImageObserver</code> object to get notifications of scaling progress.
     */
    public synchronized void drawRegion(Graphics g, int startX, int startY, 
            int width, int height, CropRegion crop, int scaleMode, Component imageObserver) 
            throws Throwable {
        // Nothing is drawn for an empty target area.
        if (width > 0 && height > 0) {
            ensureLoaded();
            
            Graphics2D g2 = (Graphics2D)g;
            Image img;
            // Printer, PDF and SVG targets get the original image. The crop and scale mode are not
            // applied on this path, and drawImage does the sizing.
            if ( isVectorGraphics(g) ) {
                //Do not care scaling if the vector graphics is using.
                img = image;
            } else {
                img = renderImage(width, height, scaleMode, crop, false);
            }
            
            // Affects only the drawImage calls below. The hint stays set on the caller's graphics
            // afterwards.
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            
            boolean proceeded = false;
            /**
             * Clip the target rectangle only when the region is partially in view.
             */
            Rectangle targetDrawBound = new Rectangle(startX, startY, width, height);
            // A null clip means nothing is clipped, so the plain draw below is used.
            Rectangle clipBound = g.getClipBounds();
            // Only a partly visible target takes this path. Fully visible or fully hidden targets
            // fall through to the plain draw.
            if (clipBound != null && !clipBound.contains(targetDrawBound)
                    && clipBound.intersects(targetDrawBound)) {
                //Image dimension has not been modified for the unnecessary scaling.
                if (width == this.width && height == this.height) {
                    // Shrinks targetDrawBound in place to its visible part.
                    SwingUtilities.computeIntersection(
                            clipBound.x,
                            clipBound.y, 
                            clipBound.width, 
                            clipBound.height, 
                            targetDrawBound);
                    
                    int dx1 = (int) targetDrawBound.getMinX();
                    int dy1 = (int) targetDrawBound.getMinY();
                    int dx2 = (int) targetDrawBound.getMaxX();
                    int dy2 = (int) targetDrawBound.getMaxY();
                    
                    // Source corners are destination corners taken relative to the target origin.
                    // This holds only because the image is drawn 1:1. Example: start 10,10, clip
                    // 0,0,50,50 and a 100x100 image give destination 10..50 and source 0..40.
                    int sx1 = dx1 - (int) startX;
                    int sy1 = dy1 - (int) startY;
                    int sx2 = dx2 - (int) startX;
                    int sy2 = dy2 - (int) startY;
                    
                    //See java.awt.Graphics#drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
                    g2.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, imageObserver);
                    // Marks the clipped draw as done so the full-size draw is skipped.
                    proceeded = true;
                }
            }
            
            // Fallback for unclipped, fully visible or scaled targets.
            if (!proceeded) {
                //See java.awt.Graphics#drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
                g2.drawImage(img, startX, startY, width, height, imageObserver);
            }
        }
    }
    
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
    public synchronized void drawScaledRegion(Graphics g, 
                                              int dx1, 
                                              int dy1, 
                                              int dx2, 
                                              int dy2, 
                                              int sx1, 
                                              int sy1, 
                                              int sx2, 
                                              int sy2, 
                                              Component observer) 
                                           throws Throwable {
        // Source coordinates refer to the loaded image at its own pixel size.
        ensureLoaded();
        ((Graphics2D)g).drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    /**
     * Make sure image is loaded.
     */
    private void ensureLoaded() {
        // Reloads while the image is missing or either size is still -1. If load() never sets the
        // size, this repeats on every call.
        if (image == null || width == -1 || height == -1) {
            load();
        }
    }

    /**
     * True for targets that record drawing commands instead of pixels. The PDF and SVG classes are
     * matched by name, so neither library is needed on the classpath.
     */
    public static boolean isVectorGraphics(Graphics g) {
        if (g instanceof DelegatingGraphics) {
            return ((DelegatingGraphics) g).isVector();
        }
        else if (g instanceof PrinterGraphics) {
            return true;
        }
        else if (g instanceof OffscreenFillGraphics2D) {
            return true;
        }
        else {
            // Class.toString() adds the "class " prefix, which the compared strings include.
            // Subclasses of those types do not match.
            String className = g.getClass().toString();
            if (className.equals("class com.lowagie.text.pdf.PdfGraphics2D")) { // iText
                return true;
            }
            else if (className.equals("class org.apache.batik.svggen.SVGGraphics2D")) { // Batik
                return true;
            }
            else {
                return false;
            }            
        }
    }
}
