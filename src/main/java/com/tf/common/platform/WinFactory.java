/*
 * Reads the stream fully and closes it, then tries the WPng decoder when it reports itself loaded,
 * falling back to PngImage if WPng is absent, invalid, or throws.
 */
package com.tf.common.platform;

import com.tf.common.imageutil.png.PngImage;
import com.tf.common.imageutil.png.PngImage2;
import com.tf.common.imageutil.png.WPng;

import java.io.InputStream;

public class WinFactory implements Factory {

  public PngImage2 createPng(InputStream is) {

    PngImage2 pngImage = null;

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

    // An exception from building WPng or checking its validity is caught and also falls back to
    // PngImage.
    try {
      if (WPng.isLoaded()) {
        pngImage = new WPng(imageData);
      }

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
