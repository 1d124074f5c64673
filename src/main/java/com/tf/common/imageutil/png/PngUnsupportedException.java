/*
 * Extends Exception, not IOException, so IOException handlers do not catch it.
 */
package com.tf.common.imageutil.png;

public class PngUnsupportedException extends Exception
{
    public PngUnsupportedException() {}
    public PngUnsupportedException(String s) {
	super(s);
    }
}
