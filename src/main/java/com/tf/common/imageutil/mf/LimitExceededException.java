package com.tf.common.imageutil.mf;

import java.io.IOException;

/**
 * Thrown when a metafile record is read past its length.
 */
public class LimitExceededException extends IOException {
    public LimitExceededException(String message) {
        super(message);
    }
}
