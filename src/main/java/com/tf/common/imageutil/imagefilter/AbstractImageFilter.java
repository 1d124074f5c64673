/*
 * Base for BufferedImageOp filters whose output matches the source in size and position, so
 * subclasses supply only filter. createCompatibleDestImage builds an empty image of the source
 * size, taking the source color model when given null, and the bounds and point methods report the
 * source raster bounds and an unmoved point.
 */
package com.tf.common.imageutil.imagefilter;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

public abstract class AbstractImageFilter implements BufferedImageOp
{    
    public abstract BufferedImage filter(BufferedImage src, BufferedImage dest);

    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel dstCM) 
    {
        if (dstCM == null) {
        	dstCM = src.getColorModel();
        }
        
        int width = src.getWidth();
        int height = src.getHeight();
        
        return new BufferedImage(dstCM,
        		dstCM.createCompatibleWritableRaster(width, height),
        		dstCM.isAlphaPremultiplied(), null);
    }

    public Rectangle2D getBounds2D(BufferedImage src) 
    {
    	return src.getRaster().getBounds();
    }

    public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) 
    {
        // A new point is made only when the caller passes none, otherwise the caller's point is
        // filled in and returned.
        if (dstPt == null) dstPt = new Point2D.Float();
        dstPt.setLocation(srcPt.getX(), srcPt.getY());
        return dstPt;
    }

    public RenderingHints getRenderingHints() 
    {
        return null;
    }
}
