package com.tf.common.imageutil.reader;

import com.tf.common.imageutil.CropRegion;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.metafile.ImageHandle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.swing.ImageIcon;

/**
 * Helpers the image readers share.
 */
public final class ReaderUtils {
    private static final int FALLBACK_SIZE = 32;

    private ReaderUtils() {
    }

    /**
     * @return the image as a BufferedImage (the image itself when it is one)
     */
    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        image = new ImageIcon(image).getImage();
        BufferedImage buffer = new BufferedImage(Math.max(image.getWidth(null), 1),
            Math.max(image.getHeight(null), 1), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffer.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffer;
    }

    /**
     * @return the cropped part of the image (null crop: the whole image) scaled to width x height
     *         (the cropped size where width or height is not positive)
     */
    public static Image cropAndScale(Image image, CropRegion crop, int width, int height) {
        BufferedImage source = toBufferedImage(image);
        int w = source.getWidth();
        int h = source.getHeight();
        if (crop != null && !crop.isWhole()) {
            int x = (int) Math.round(crop.getLeft() * w);
            int y = (int) Math.round(crop.getTop() * h);
            int cw = Math.max((int) Math.round(crop.getRight() * w) - x, 1);
            int ch = Math.max((int) Math.round(crop.getBottom() * h) - y, 1);
            source = source.getSubimage(x, y, Math.min(cw, w - x), Math.min(ch, h - y));
        }
        if (width <= 0 || height <= 0 || source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.addRenderingHints(ImageUtilConfig.getInterpolationHint());
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }

    /**
     * Prepares a decoded image as the configuration asks: a toolkit image is loaded fully, so
     * that its size is known.
     */
    public static void applyConfig(Image image, ImageUtilConfig config) {
        if (image != null && !(image instanceof BufferedImage)) {
            new ImageIcon(image);
        }
    }

    /**
     * @return the picture shown for data that cannot be decoded: a white square with a grey frame
     */
    public static Image createFallbackImage() {
        BufferedImage image = new BufferedImage(FALLBACK_SIZE, FALLBACK_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, FALLBACK_SIZE, FALLBACK_SIZE);
        g.setColor(Color.gray);
        g.drawRect(0, 0, FALLBACK_SIZE - 1, FALLBACK_SIZE - 1);
        g.dispose();
        return image;
    }

    /**
     * @return the metafile drawn for data that cannot be parsed: the fallback picture
     */
    public static ImageHandle createFallbackHandle() {
        return new ImageHandle(false) {
            public Dimension getSize() {
                return new Dimension(FALLBACK_SIZE, FALLBACK_SIZE);
            }

            protected void render(Graphics2D g, Rectangle2D bounds) {
                g.drawImage(createFallbackImage(), (int) bounds.getX(), (int) bounds.getY(),
                    (int) bounds.getWidth(), (int) bounds.getHeight(), null);
            }
        };
    }

    /**
     * Inflates zlib-compressed picture data (the compressed metafile formats).
     */
    public static byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /**
     * The bitmap that renderScaled draws holds only the kept part already: the enlarged picture
     * is drawn shifted so that the crop fills it. It is returned as it is.
     */
    public static Image cropImage(BufferedImage image, CropRegion crop) {
        return image;
    }

    /**
     * @return the little-endian 32-bit integer at off
     */
    public static int readInt(byte[] data, int off) {
        return (data[off] & 0xff) | (data[off + 1] & 0xff) << 8 | (data[off + 2] & 0xff) << 16 | (data[off + 3] & 0xff) << 24;
    }

    /**
     * @return the image as 24-bit RGB
     */
    public static Image convertToRgb(BufferedImage image, int width, int height) {
        BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return rgb;
    }
}
