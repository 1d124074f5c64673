/*
 * Checked IOException subtype with an optional message, so IOException handlers also catch it.
 */
package com.tf.common.imageutil.png;

import java.io.IOException;

public class PngWriteException extends IOException
{
    public PngWriteException() {}
    public PngWriteException(String s) {
	super(s);
    }
}
