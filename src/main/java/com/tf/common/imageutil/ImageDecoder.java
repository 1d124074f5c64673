package com.tf.common.imageutil;

import java.awt.Component;
import java.awt.Image;

/**
 * Decodes picture bytes of a format to an image of a given size.
 */
public class ImageDecoder {
    private final ImageUtilConfig config;

    public ImageDecoder(byte[] data, int format) {
        config = new ImageUtilConfig(data, format);
    }

    /**
     * @return the picture drawn at width x height, or null if the data is no picture
     */
    public Image createImage(Component component, int width, int height) {
        return config.render(width, height);
    }
}
