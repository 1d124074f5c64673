/*
 * Reads the whole stream, picks an EMF or WMF handle from the first bytes, and forwards size,
 * render and dispose to it. Its own ImageHandle base does the caching and monochrome work.
 * toDimension turns the point sizes both handles report into pixels at the screen resolution.
 */
package com.tf.common.imageutil.metafile;

import com.tf.common.awt.ToolkitUtil;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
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
        // EMF when the first record type is 1 (little-endian) and the signature sits at byte 40;
        // anything else is tried as WMF.
        boolean emf = data.length > 44 && data[0] == 1 && data[1] == 0 && data[2] == 0 && data[3] == 0
            && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F';
        try {
            // The inner handle never caches; only this wrapper's cache setting counts.
            handle = emf ? new EmfHandle(new ByteArrayInputStream(data), false)
                : new WmfHandle(new ByteArrayInputStream(data), false);
        } catch (RuntimeException e) {
            // Parser runtime failures surface as IOException, the same as a read failure.
            throw new IOException("not a metafile", e);
        }
    }

    /**
     * @return the size in points (1/72 inch) as screen pixels
     */
    static Dimension toDimension(Dimension2D size) {
        int dpi = 96;
        try {
            dpi = ToolkitUtil.getScreenDpi();
        } catch (HeadlessException e) {
            // no screen: the usual 96 dpi
        }
        // E.g. at 96 dpi the scale is 4/3, so 720 x 540 points become 960 x 720 pixels.
        double scale = dpi / 72.0;
        return new Dimension((int) Math.round(size.getWidth() * scale), (int) Math.round(size.getHeight() * scale));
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
