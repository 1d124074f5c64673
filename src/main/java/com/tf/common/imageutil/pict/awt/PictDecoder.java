package com.tf.common.imageutil.pict.awt;

import java.awt.Dimension;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Decodes a PICT picture (with its 512-byte file header) through the PICT reader plug-in of
 * ImageIO (TwelveMonkeys imageio-pict).
 */
public class PictDecoder {

    /**
     * @param size the frame size read from the picture header
     * @param observer unused
     * @return the picture
     * @throws IOException if the bytes are no PICT picture
     */
    public static Image decode(byte[] data, Dimension size, Object observer) throws IOException {
        Image image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("not a PICT picture");
        }
        return image;
    }
}
