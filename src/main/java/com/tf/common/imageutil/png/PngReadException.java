/*
 * IOException subtype; ImageIo wraps every failure it catches in this type.
 */
package com.tf.common.imageutil.png;

import java.io.IOException;

public class PngReadException extends IOException
{
    public PngReadException() {}
    public PngReadException(String s) {
	super(s);
    }
}
