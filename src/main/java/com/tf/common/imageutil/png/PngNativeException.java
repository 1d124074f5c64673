package com.tf.common.imageutil.png;

/**
 * Thrown by a native PNG decoder that cannot decode its data.
 */
public class PngNativeException extends Exception {
    public PngNativeException(String message) {
        super(message);
    }
}
