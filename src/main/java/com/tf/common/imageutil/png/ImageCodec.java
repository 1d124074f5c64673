/*
 * Abstract base for image codecs. Subclasses implement read and write, filling or using the shared
 * width, height, pixel, palette and byte-buffer fields that the getters and setters here expose.
 * The static matchesSignature lets callers identify a format from a file's leading bytes. The
 * protected helpers pack and unpack ints and shorts in byte arrays for subclasses.
 */
package com.tf.common.imageutil.png;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ImageCodec
{
    public static final String PNG_FORMAT = "PNG";
    public static final String GIF_FORMAT = "GIF";
    public static final String JPG_FORMAT = "JPG";

    /**
     * Leading-byte patterns that callers compare against a file's first bytes through
     * matchesSignature; a caller may compare fewer bytes than an array holds.
     */
    public static final byte[] PNG_SIGNATURE = new byte[] { (byte)0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a };
    public static final byte[] GIF_SIGNATURE = new byte[] { 0x47, 0x49, 0x46, 0x38, 0x39, 0x61 };

    protected byte[] rawData = null;
    protected int width = 0;
    protected int height = 0;
    protected byte bitDepth = 0;
    protected ImageChunk[] chunks = null;
    protected int[] pixels = null;
    protected short[] palette = null;
    protected byte[] scanlines = null;
    protected byte[] imageBytes = null;
    protected byte[] filteredBytes = null;
    protected byte[] trailer = null;
    protected byte filterType = -1;

    public ImageCodec()
    {

    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setPixels(int[] pixels)
    {
        this.pixels = pixels;
    }

    public void setPalette(short[] palette)
    {
        this.palette = palette;
    }

    public abstract void read(InputStream in)
        throws PngReadException, PngUnsupportedException, IOException;

    public abstract void write(OutputStream out)
        throws PngReadException, PngUnsupportedException, IOException;

    public int[] getPixels()
    {
        return pixels;
    }

    public byte[] getScanlines()
    {
        return scanlines;
    }

    public byte[] getImageBytes()
    {
        return imageBytes;
    }

    public byte[] getFilteredBytes()
    {
        return filteredBytes;
    }

    public byte[] getTrailer()
    {
        return trailer;
    }

    /**
     * Compares the first length bytes of both arrays and returns false at the first mismatch. A
     * length of 0 returns true, and both arrays must hold at least length bytes or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static boolean matchesSignature(byte[] signature, byte[] spec, int length)
    {
        for (int i = 0; i < length; i++) {
            if (signature[i] != spec[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads four bytes big-endian, so bytes 00 00 01 02 give 258. Masking with 0xff stops sign
     * extension: a last byte of 0xff adds 255 rather than -1.
     */
    protected int readInt(byte[] bytes)
    {
        int result = ((bytes[0] & 0xff) << 24) + ((bytes[1] & 0xff) << 16) + ((bytes[2] & 0xff) << 8) +
                     (bytes[3] & 0xff);
        return result;
    }

    protected int readIntAt(byte[] bytes, int n)
    {
        return ((bytes[0 + n] & 0xff) << 24) + ((bytes[1 + n] & 0xff) << 16) + ((bytes[2 + n] & 0xff) << 8) +
               (bytes[3 + n] & 0xff);
    }

    /**
     * Inverse of readInt, most significant byte first, so 258 is stored as 00 00 01 02.
     */
    protected void writeInt(byte[] bytes, int value)
    {
        bytes[0] = (byte)((value >> 24) & 0xff);
        bytes[1] = (byte)((value >> 16) & 0xff);
        bytes[2] = (byte)((value >> 8) & 0xff);
        bytes[3] = (byte)(value & 0xff);
    }

    protected void writeIntAt(byte[] bytes, int n, int value)
    {
        bytes[0 + n] = (byte)((value >> 24) & 0xff);
        bytes[1 + n] = (byte)((value >> 16) & 0xff);
        bytes[2 + n] = (byte)((value >> 8) & 0xff);
        bytes[3 + n] = (byte)(value & 0xff);
    }

    /**
     * Unlike writeInt, this stores the low byte first, so 0x0102 becomes 02 01.
     */
    protected void writeShort(byte[] bytes, short value)
    {
        bytes[0] = (byte)(value & 0xff);
        bytes[1] = (byte)((value >> 8) & 0xff);
    }

    protected void writeShortAt(byte[] bytes, int n, short value)
    {
        bytes[0 + n] = (byte)(value & 0xff);
        bytes[1 + n] = (byte)((value >> 8) & 0xff);
    }

    /**
     * Sets the first length entries to the low eight bits of value, so a value of 256 stores 0.
     */
    protected void fill(byte[] bytes, int value, int length)
    {
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte)value;
        }
    }
}
