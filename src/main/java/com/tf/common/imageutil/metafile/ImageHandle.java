/*
 * Base of the drawable metafiles: subclasses give a size and a render into bounds, and draw
 * decides whether to render straight onto the target or through a bitmap. Hints gathered by
 * setHint apply to every render. The bitmap path is taken when caching or monochrome is on. The
 * bitmap outlives the call only with the cache on, and is rebuilt when the requested size differs,
 * the monochrome setting changes or dispose is called.
 */
package com.tf.common.imageutil.metafile;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ImageObserver;

/**
 * A vector picture that draws itself at any size. With the cache on, the last bitmap drawn is
 * kept and drawn again while the size stays the same.
 */
public abstract class ImageHandle {
    private final RenderingHints hints = new RenderingHints(null);
    private final boolean useCache;
    private boolean monochrome;
    private BufferedImage cache;

    protected ImageHandle(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * @return the picture's size in pixels
     */
    public abstract Dimension getSize();

    /**
     * Draws the picture into the bounds.
     */
    protected abstract void render(Graphics2D g, Rectangle2D bounds);

    public void draw(Graphics g, int x, int y, int width, int height, ImageObserver observer) {
        // This also guards the bitmap path, since a BufferedImage cannot have a zero or negative
        // side.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (!useCache && !monochrome) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.addRenderingHints(hints);
            render(g2, new Rectangle2D.Double(x, y, width, height));
            g2.dispose();
            return;
        }
        // The bitmap is rendered at 0,0 and then placed at x,y, so only a size change needs a
        // fresh render, not a move.
        if (cache == null || cache.getWidth() != width || cache.getHeight() != height) {
            cache = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = cache.createGraphics();
            g2.addRenderingHints(hints);
            render(g2, new Rectangle2D.Double(0, 0, width, height));
            g2.dispose();
            if (monochrome) {
                BufferedImage gray = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null).filter(cache, gray);
                cache = gray;
            }
        }
        g.drawImage(cache, x, y, observer);
        // With monochrome on and the cache off, the grey bitmap serves this draw only, and each
        // later call renders again.
        if (!useCache) {
            cache = null;
        }
    }

    public void setHint(RenderingHints hint) {
        hints.add(hint);
    }

    public boolean isMonochrome() {
        return monochrome;
    }

    public void setMonochrome(boolean monochrome) {
        // A kept bitmap was made for the other mode, so it is dropped.
        if (this.monochrome != monochrome) {
            cache = null;
        }
        this.monochrome = monochrome;
    }

    public void dispose() {
        cache = null;
    }
}
