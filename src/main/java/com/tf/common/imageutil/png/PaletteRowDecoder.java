/*
 * Maps each palette index in a row to the ARGB colour of the codec's palette entry.
 */
package com.tf.common.imageutil.png;

/**
 * Palette rows, 1 to 8 bits an index.
 */
public class PaletteRowDecoder extends PngRowFilter {

    public PaletteRowDecoder(PngCodec codec) {
        super(codec);
    }

    public void decodeRow(byte[] row, int off, int[] pixels, int pixOff) {
        ImageChunk[] palette = codec.chunks;
        for (int x = 0; x < passWidth; x++) {
            int i = index(row, off, x);
            // An index past the palette's end gives opaque black instead of an array error.
            pixels[pixOff + x] = i < palette.length ? palette[i].getArgb() : 0xff000000;
        }
    }
}
