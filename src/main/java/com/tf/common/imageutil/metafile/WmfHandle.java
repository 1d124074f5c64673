/*
 * Wraps a WMF picture that Apache POI parses in the constructor. getSize reports its size
 * converted to screen pixels through MetafileReader.toDimension, and render draws it scaled into
 * the given bounds for ImageHandle's drawing and caching code.
 */
package com.tf.common.imageutil.metafile;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hwmf.usermodel.HwmfPicture;

/**
 * A Windows metafile (WMF), parsed and drawn by Apache POI.
 */
public class WmfHandle extends ImageHandle {
    private final HwmfPicture picture;

    public WmfHandle(InputStream in, boolean useCache) throws IOException {
        super(useCache);
        picture = new HwmfPicture(in);
    }

    public Dimension getSize() {
        return MetafileReader.toDimension(picture.getSize());
    }

    protected void render(Graphics2D g, Rectangle2D bounds) {
        picture.draw(g, bounds);
    }
}
