/*
 * Wraps native PNG decoding. The constructor calls init, then the native getWidth, getHeight and
 * getImagePixels, then end, in that order, and caches the results in fields. Any exception during
 * these calls marks the object invalid.
 */
package com.tf.common.imageutil.png;

public class MacPng implements PngImage2 {
    public static boolean loaded = false;

    int[] pixels;

    int width;

    int height;

    public boolean valid;

    public static boolean isLoaded() {
        return loaded;
    }

    public MacPng(byte[] bytes) {
        try {
            valid = init(bytes);

            width = getWidth();
            height = getHeight();
            pixels = getImagePixels();

            end();
        } catch (Exception e) {
            valid = false;
            e.printStackTrace(System.out);
        }
    }

    /**
     * True only when both the static loaded flag and this instance's valid flag are set.
     */
    public boolean isValid() {
        return (loaded && valid);
    }

    public int[] getPixels() {
        return pixels;
    }

    /**
     * Returns the cached width, not the native getWidth.
     */
    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    public void release() {

    }

    public native boolean init(byte[] buf);

    public native void end();

    public native int getWidth();

    public native int getHeight();

    public native int[] getImagePixels();
}
