package com.tf.common.imageutil;

import com.tf.common.imageutil.metafile.MetafileReader;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * How pictures are decoded and drawn, and the decoding of picture bytes whose format is
 * detected from the data: the raster formats ImageIO reads (PNG, GIF, JPEG, BMP, TIFF and,
 * through its plug-in, PICT) and the metafiles (WMF, EMF).
 */
public class ImageUtilConfig {
    private static final ImageUtilConfig DEFAULT = new ImageUtilConfig(null, -1);
    private static final RenderingHints INTERPOLATION =
        new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    private static final RenderingHints RENDERING =
        new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    private byte[] data;
    private Image image;

    /**
     * @param format the format code of the data, -1 to detect it
     */
    public ImageUtilConfig(byte[] data, int format) {
        this.data = data;
    }

    public static ImageUtilConfig getDefaultConfig() {
        return DEFAULT;
    }

    /**
     * @return whether the native image library decodes in place of the library's own codecs;
     *         it is not part of this build, so the own codecs decode
     */
    public static boolean isUtilEnabled() {
        return false;
    }

    public static RenderingHints getInterpolationHint() {
        return INTERPOLATION;
    }

    public static RenderingHints getRenderingHint() {
        return RENDERING;
    }

    /**
     * @return the decoded picture, or null if the data is no picture this library reads
     */
    public Image getImage() {
        if (image == null) {
            image = render(-1, -1);
        }
        return image;
    }

    /**
     * Decodes the picture at the given size; -1 keeps the picture's own size.
     */
    Image render(int width, int height) {
        try {
            BufferedImage raster = ImageIO.read(new ByteArrayInputStream(data));
            if (raster != null) {
                return width < 0 ? raster : raster.getScaledInstance(width, height, Image.SCALE_SMOOTH);
            }
            MetafileReader metafile = new MetafileReader(new ByteArrayInputStream(data), false);
            Dimension size = metafile.getSize();
            int w = width < 0 ? size.width : width;
            int h = height < 0 ? size.height : height;
            BufferedImage picture = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = picture.createGraphics();
            metafile.draw(g, 0, 0, w, h, null);
            g.dispose();
            return picture;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void dispose() {
        if (image != null) {
            image.flush();
            image = null;
        }
        data = null;
    }
}
