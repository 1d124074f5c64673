package com.tf.common.imageutil.png;

/**
 * Turns one unfiltered PNG row into ARGB pixels. PngCodec sets the fields for each row.
 */
public abstract class PngRowFilter {
    protected final PngCodec codec;

    /** PNG colour type */
    public int colorType;
    /** pixels in the row */
    public int passWidth;
    /** channels per pixel */
    public int bytesPerPixel;
    /** bits per channel */
    public int bitDepth;
    /** bits per pixel */
    public int bitsPerPixel;
    /** bytes in the row */
    public int bytesPerRow;

    protected PngRowFilter(PngCodec codec) {
        this.codec = codec;
    }

    /**
     * Writes the passWidth pixels of the row at off into pixels from pixOff.
     */
    public abstract void decodeRow(byte[] row, int off, int[] pixels, int pixOff);

    /**
     * @return the value of channel c (0..255) of pixel x; a depth under 8 bits is scaled up
     */
    protected int sample(byte[] row, int off, int x, int c) {
        if (bitDepth < 8) {
            int bit = x * bitsPerPixel;
            int v = (row[off + (bit >> 3)] >> (8 - bitDepth - (bit & 7))) & ((1 << bitDepth) - 1);
            return v * 255 / ((1 << bitDepth) - 1);
        }
        int bytes = bitDepth >> 3;
        return row[off + (x * bytesPerPixel + c) * bytes] & 0xff;
    }

    /**
     * @return the raw index of pixel x in a palette row (1, 2, 4 or 8 bits)
     */
    protected int index(byte[] row, int off, int x) {
        int bit = x * bitsPerPixel;
        return (row[off + (bit >> 3)] >> (8 - bitsPerPixel - (bit & 7))) & ((1 << bitsPerPixel) - 1);
    }
}
