/*
 * Turns one grey PNG row into ARGB pixels, taking alpha from the second channel for
 * grey-with-alpha and using 255 otherwise.
 */
package com.tf.common.imageutil.png;

/**
 * Grey rows, 1 to 16 bits, with or without alpha.
 */
public class GrayRowDecoder extends PngRowFilter {

    public GrayRowDecoder(PngCodec codec) {
        super(codec);
    }

    public void decodeRow(byte[] row, int off, int[] pixels, int pixOff) {
        boolean alpha = colorType == PngCodec.COLOR_TYPE_GRAY_ALPHA;
        for (int x = 0; x < passWidth; x++) {
            int gray = sample(row, off, x, 0);
            int a = alpha ? sample(row, off, x, 1) : 255;
            // The grey value goes into red, green and blue alike.
            pixels[pixOff + x] = a << 24 | gray << 16 | gray << 8 | gray;
        }
    }
}
