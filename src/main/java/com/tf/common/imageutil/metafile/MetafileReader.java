package com.tf.common.imageutil.metafile;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A metafile of either kind: EMF (an EMR_HEADER record with the " EMF" signature) or WMF.
 */
public class MetafileReader extends ImageHandle {
    private final ImageHandle handle;

    public MetafileReader(InputStream in, boolean useCache) throws IOException {
        super(useCache);
        byte[] data = in.readAllBytes();
        boolean emf = data.length > 44 && data[0] == 1 && data[1] == 0 && data[2] == 0 && data[3] == 0
            && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F';
        try {
            handle = emf ? new EmfHandle(new ByteArrayInputStream(data), false)
                : new WmfHandle(new ByteArrayInputStream(data), false);
        } catch (RuntimeException e) {
            throw new IOException("not a metafile", e);
        }
    }

    static Dimension toDimension(Dimension2D size) {
        return new Dimension((int) Math.round(size.getWidth()), (int) Math.round(size.getHeight()));
    }

    public Dimension getSize() {
        return handle.getSize();
    }

    protected void render(Graphics2D g, Rectangle2D bounds) {
        handle.render(g, bounds);
    }

    public void dispose() {
        handle.dispose();
    }
}
