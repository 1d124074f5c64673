package com.tf.common.imageutil.metafile;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hemf.usermodel.HemfPicture;

/**
 * An enhanced metafile (EMF or EMF+), parsed and drawn by Apache POI.
 */
public class EmfHandle extends ImageHandle {
    private final HemfPicture picture;

    public EmfHandle(InputStream in, boolean useCache) throws IOException {
        super(useCache);
        picture = new HemfPicture(in);
        picture.getSize();
    }

    /**
     * @param raw the stream holds the metafile as stored, never compressed
     */
    public EmfHandle(InputStream in, boolean useCache, boolean raw) throws IOException {
        this(in, useCache);
    }

    public Dimension getSize() {
        return MetafileReader.toDimension(picture.getSize());
    }

    protected void render(Graphics2D g, Rectangle2D bounds) {
        picture.draw(g, bounds);
    }
}
