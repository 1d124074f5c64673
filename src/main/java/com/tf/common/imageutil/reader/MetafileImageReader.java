package com.tf.common.imageutil.reader;

import com.tf.common.imageutil.CropRegion;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.metafile.ImageHandle;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * An abstract base class for metafile image readers. 
 * The metafile is rendered through an {@link ImageHandle} at the requested
 * size.
 */
public abstract class MetafileImageReader extends BaseImageReader {
    /**
     * Created by load() and cleared by release(). Every method that uses it calls load() first
     * whenever it is null, so after release() the next draw or size query reloads from data.
     */
    protected ImageHandle renderer;
    /**
     * Passed to the handle constructors by the subclasses' load().
     */
    protected boolean useCache;
    
    public MetafileImageReader(byte[] buffer, int format, Component component, boolean useCache) {
        super(buffer, format);
        this.useCache = useCache;
    }
    
    /**
     * Releases internal resources of this image.
     */
    public void release() {
        // Calling release() more than once is harmless. Nulling the field is what makes the next
        // use reload.
        if (renderer != null) {
            renderer.dispose();
            renderer = null;
        }
    }

    /**
     * A Metafile is never an AWT or Toolkit image level for format.
     * @see BaseImageReader#getImage()
     */
    public Image getImage() {
        // Always null for metafiles. Callers must draw through drawRegion, drawScaledRegion or
        // toBufferedImage instead.
        return null;
    }
    
    /**
     * Returns the image width.
     * @return The width of this image.
     */
    public int getWidth() {
        // The size comes from the handle, so even a size query forces the metafile to be parsed.
        if (renderer == null) load();
        return renderer.getSize().width;
    }

    /**
     * Returns the image height.
     * @return The height of this image.
     */
    public int getHeight() {
        if (renderer == null) load();
        return renderer.getSize().height;
    }

    /**
     * Returns the pixel (ARGB) color at the specified coordinates.
     * @param startX The horizontal, x value.
     * @param startY The vertical, y position.
     * @return The ARGB value of the pixel.
     */
    public int getPixel(int startX, int startY) {
        // Renders the whole metafile into a fresh bitmap at its natural size just to read one
        // pixel. Coordinates outside that size make getRGB throw.
        BufferedImage backbuffer = createImage(getWidth(), getHeight());
        return backbuffer.getRGB(startX, startY);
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
        // renderScaled reads the crop edges, so crop must not be null here. The width and height
        // must also be positive, because BufferedImage rejects other sizes.
        Image image = renderScaled(width, height, crop);
        return ReaderUtils.toBufferedImage(image);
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
    public void drawRegion(Graphics g, int startX, int startY,
            int width, int height, CropRegion crop, int scaleMode,
            Component imageObserver) throws Throwable {

        // An empty or negative target draws nothing and returns before any load is triggered.
        if (width <= 0 || height <= 0) {
            return;
        }
        
        // drawClipped uses the renderer without checking it, so it must be loaded first.
        if (renderer == null) {
            load();
        }
                
        Graphics2D g2 = (Graphics2D)g;
        
        /* If the crop region is not trivial, a scaled BufferedImage with the
         * pre-cropped region is drawn instead.
         */
        if (crop != null && !crop.isWhole()) {
            // A partial crop is rendered into a bitmap of the target size and then drawn. The crop
            // therefore costs a raster pass.
            Image image = renderScaled(width, height, crop);
            g.drawImage(image, startX, startY, width, height, imageObserver);
        } else {
            // A null or whole crop draws straight into the caller's graphics, with no intermediate
            // bitmap.
            drawClipped(g, startX, startY, width, height, imageObserver);
        }
    }
    
    /*
     * Draws the cropped content of the image at the specified coordinates.
     */
    private Image renderScaled(int width, int height, CropRegion crop) {
        if (renderer == null) load();
        
        // The bitmap is sized to the final target. Zero or negative sizes make the BufferedImage
        // constructor throw.
        BufferedImage backbuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = backbuffer.createGraphics();
                
        // Render the whole image enlarged so that the cropped part fills the
        // target size, then cut the cropped part out.
        double wRatio = crop.getRight()-crop.getLeft();
        double hRatio = crop.getBottom()-crop.getTop();
        // The whole picture is enlarged so that the cropped fraction fills the target. Example:
        // left 0.25, right 0.75 and width 200 give wRatio 0.5, renderWidth 400 and offX 100, so
        // the picture is drawn 400 wide and shifted left by 100.
        int renderWidth = (int)(width/wRatio);
        int renderHeight = (int)(height/hRatio);
        int offX = (int)(renderWidth*crop.getLeft());
        // The offsets use the enlarged size, so the crop edges are treated as fractions of the
        // picture, not as pixels.
        int offY = (int)(renderHeight*crop.getTop());
        if (g != null) {
            renderer.setHint(ImageUtilConfig.getInterpolationHint());
            renderer.setHint(ImageUtilConfig.getRenderingHint());
            // The negative offset moves the cropped area to the bitmap origin. Everything outside
            // 0..width and 0..height falls off the bitmap.
            renderer.draw(g, -offX, -offY, renderWidth, renderHeight, null);
        }
        
        return ReaderUtils.cropImage(backbuffer, crop);
    }

    /*
     * Draws the clipped content of the image at the specified area.
     */
    private synchronized void drawClipped(Graphics g, int startX, int startY, int width, int height, Component imageObserver) {
        //clip the graphics while writing  to it
        Graphics gClip = g.create(startX, startY, width, height);
        // The derived graphics has its origin moved to startX,startY and is clipped to width by
        // height. Output therefore cannot spill outside the target box.
        if (gClip != null) {
            renderer.setHint(ImageUtilConfig.getInterpolationHint());
            renderer.setHint(ImageUtilConfig.getRenderingHint());
            if (renderer.isMonochrome()) 
                renderer.setMonochrome(true);
            else 
                renderer.setMonochrome(false);
            // Drawn at 0,0 because gClip is already translated to the target corner.
            renderer.draw(gClip, 0, 0, width, height, imageObserver);
            
            // Disposing only the derived copy leaves the transform and clip of the caller's
            // graphics untouched.
            gClip.dispose();
            gClip = (Graphics2D) null;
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
        if (renderer == null) {
            load();
        }
        
        Graphics2D g2 = (Graphics2D)g;
        // Absolute values let reversed corner pairs still give positive spans. A zero source span
        // makes the integer division below throw ArithmeticException.
        int sw = Math.abs(sx2 - sx1);
        int sh = Math.abs(sy2 - sy1);
        int dw = Math.abs(dx2 - dx1);
        int dh = Math.abs(dy2 - dy1);
        int imgWidth = getWidth();
        int imgHeight = getHeight();
        // Renders the whole picture at the scale that maps the source span onto the destination
        // span. Example: a 100-wide picture with sw 50 and dw 200 gives w = 100*200/50 = 400, a
        // factor of 4. Multiplying before dividing keeps integer precision.
        int w = imgWidth * dw / sw;
        int h = imgHeight * dh / sh;
        BufferedImage backbuffer = createImage(w, h);
        // The same factor is applied to the source corners, so they select the same region within
        // the enlarged bitmap.
        float scalex = ((float)w) / imgWidth;
        float scaley = ((float)h) / imgHeight;
        g2.drawImage(backbuffer, dx1, dy1, dx2, dy2, (int)(sx1 * scalex), (int)(sy1 * scaley), (int)(sx2 * scalex), (int)(sy2 * scaley), observer);
    }

    /**
     * Renders the whole metafile into a new ARGB bitmap of the given size.
     * @param width The bitmap width.
     * @param height The bitmap height.
     * @return The rendered bitmap.
     */
    protected BufferedImage createImage(int width, int height) {
        if (renderer == null) load();
        
        // A fresh ARGB bitmap starts fully transparent, so any area the metafile leaves unpainted
        // stays see-through.
        BufferedImage backbuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = backbuffer.createGraphics();
        
        if (g != null) {
            renderer.setHint(ImageUtilConfig.getInterpolationHint());
            renderer.setHint(ImageUtilConfig.getRenderingHint());
            // No observer is passed because drawing into a BufferedImage completes synchronously.
            renderer.draw(g, 0, 0, width, height, null);
        }
        return backbuffer;
    }   
}
