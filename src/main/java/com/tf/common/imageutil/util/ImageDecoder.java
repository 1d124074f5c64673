package com.tf.common.imageutil.util;

import com.tf.common.imageutil.ImageUtilConfig;

import java.awt.Dimension;
import java.awt.Image;

/**
 * Decodes picture bytes whose format is detected from the data.
 */
public class ImageDecoder {
    private final ImageUtilConfig config;

    public ImageDecoder(byte[] data) {
        config = new ImageUtilConfig(data, -1);
    }

    /**
     * @param size the size the picture's header gives; the decoded picture keeps its own
     */
    public ImageDecoder(byte[] data, Dimension size) {
        this(data);
    }

    /**
     * @return the picture, or null if the data is no picture this library reads
     */
    public Image decode() {
        return config.getImage();
    }
}
