/*
 * Declares one operation that turns an input stream into a PngImage2.
 */
package com.tf.common.platform;

import com.tf.common.imageutil.png.PngImage2;

import java.io.InputStream;

public interface Factory {
  public PngImage2 createPng(InputStream is);
}
