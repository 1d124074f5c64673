/*
 * Reads the stream fully, closing it afterwards, and returns a PngImage built from those bytes;
 * read and close failures are silently ignored.
 */
package com.tf.common.platform;

import com.tf.common.imageutil.png.PngImage;
import com.tf.common.imageutil.png.PngImage2;

import java.io.InputStream;

public class MacFactory implements Factory {

  public PngImage2 createPng(InputStream is) {

    PngImage2 pngImage = null;

    byte[] imageData = null;
    try {
      imageData = is.readAllBytes();
    } catch (Exception e) {
    } finally {
      try {
        is.close();
      } catch (Exception e) {
      }
    }

    try {
      // pngImage is still null at this point, so the first branch always runs.
      if (pngImage == null) {
        pngImage = new PngImage(imageData);
      } else if (!pngImage.isValid()) {
        pngImage = new PngImage(imageData);
      }

    } catch (Exception e) {
      pngImage = new PngImage(imageData);
    }

    return pngImage;
  }
}
