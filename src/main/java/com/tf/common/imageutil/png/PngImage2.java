package com.tf.common.imageutil.png;

/**
 * A decoded PNG picture: the Java codec or a native one.
 */
public interface PngImage2 {

    /**
     * @return true if the picture was decoded
     */
    boolean isValid();

    int getWidth();

    int getHeight();

    /**
     * @return the pixels, ARGB, row by row
     */
    int[] getPixels();

    /**
     * Called when decoding has finished.
     */
    default void onFinish() {
    }
}
