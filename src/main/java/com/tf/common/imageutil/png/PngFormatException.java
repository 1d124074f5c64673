/*
 * Checked IOException subtype with an optional message, so IOException handlers also catch it.
 */
package com.tf.common.imageutil.png;

import java.io.IOException;

public class PngFormatException extends IOException
{
    public PngFormatException() {}
    public PngFormatException(String s) {
	super(s);
    }
}
