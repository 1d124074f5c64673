package com.tf.common.imageutil.tiff;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Decodes TIFF bytes (through the JDK's TIFF reader).
 */
public class TiffDecoder {

    /**
     * @return the first page
     * @throws IOException if the bytes are no TIFF picture
     */
    public static Image decode(byte[] data) throws IOException {
        Image image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("not a TIFF picture");
        }
        return image;
    }
}
