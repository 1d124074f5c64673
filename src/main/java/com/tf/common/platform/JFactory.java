/*
 * Reads the whole stream into memory, closes it, and wraps the bytes in a PngImage.
 */
package com.tf.common.platform;

import com.tf.common.imageutil.png.PngImage;
import com.tf.common.imageutil.png.PngImage2;

import java.io.InputStream;

public class JFactory implements Factory {

  public PngImage2 createPng(InputStream is) {

    byte[] imageData = null;
    try {
      imageData = is.readAllBytes();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (is != null) {
          is.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // If reading failed, imageData is still null when it reaches PngImage.
    return new PngImage(imageData);
  }
}
