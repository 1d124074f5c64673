/*
 * Reads the stream fully and closes it, then builds a LinuxPng when that decoder reports itself
 * loaded, falling back to PngImage when it is unavailable, invalid, or throws.
 */
package com.tf.common.platform;

import com.tf.common.imageutil.png.LinuxPng;
import com.tf.common.imageutil.png.PngImage;
import com.tf.common.imageutil.png.PngImage2;

import java.io.InputStream;

public class LinuxFactory implements Factory {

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

    try {
      if (LinuxPng.isLoaded()) {
        pngImage = new LinuxPng(imageData);
      }

      // Null here means LinuxPng was not loaded; an invalid LinuxPng is replaced as well.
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
