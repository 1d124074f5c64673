package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.bmp.BmpDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * This class is for reading BMP images and drawing them.
 */
public class BmpImageReader extends AwtImageReader {
    
    public BmpImageReader(byte[] buffer, int format) {
        super(buffer, format);
    }

    /**
     * @see BaseImageReader#load()
     */
    public void load() {
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            
            //Read BMP image content using our own BMP codec.
            boolean isGdiBitmap = true;
            // The flag is static on BmpDecoder and is set before every decode.
            // ResolutionImageReader sets it to false for its own BMP decoding.
            BmpDecoder.setGdiBitmap(isGdiBitmap);
            BmpDecoder decoder = new BmpDecoder(dis);
            image = decoder.decode();
            ReaderUtils.applyConfig(image, ImageUtilConfig.getDefaultConfig());
            dis.close();
            // Only fills a size that is still unknown, so a size set earlier is kept.
            if (width == -1 || height == -1) {
	            width = image.getWidth(null);
	            height = image.getHeight(null);
            }
        } catch (Exception ex) {
            if (Debug.debugEnabled) ex.printStackTrace();
            // After a failure the size stays -1, so ensureLoaded() attempts load() again on the
            // next access.
            image = ReaderUtils.createFallbackImage();
        }
    }


    /**
     * Returns the image horizontal resolution
     * @return The horizontal resolution in DPI or -1 if not applicable.
     */
    public int getDpiX() {
        return -1;
    }

    /**
     * Returns the image vertical resolution
     * @return The vertical resolution in DPI or -1 if not applicable.
     */
    public int getDpiY() {
        return -1;
    }
}
