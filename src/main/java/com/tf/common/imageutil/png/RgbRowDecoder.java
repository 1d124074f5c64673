/*
 * Turns one truecolour PNG row into ARGB pixels, with alpha from the fourth channel for RGBA and
 * 255 otherwise.
 */
package com.tf.common.imageutil.png;

/**
 * Colour rows, 8 or 16 bits a channel, with or without alpha.
 */
public class RgbRowDecoder extends PngRowFilter {

    public RgbRowDecoder(PngCodec codec) {
        super(codec);
    }

    public void decodeRow(byte[] row, int off, int[] pixels, int pixOff) {
        boolean alpha = colorType == PngCodec.COLOR_TYPE_RGBA;
        for (int x = 0; x < passWidth; x++) {
            int a = alpha ? sample(row, off, x, 3) : 255;
            // For 16-bit channels sample reads only the first, high-order byte of each channel.
            pixels[pixOff + x] = a << 24 | sample(row, off, x, 0) << 16 | sample(row, off, x, 1) << 8 | sample(row, off, x, 2);
        }
    }
}
