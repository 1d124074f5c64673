package com.tf.common.imageutil.reader;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;
import com.tf.common.imageutil.bmp.BmpDecoder;
import com.tf.common.imageutil.util.ImageDecoder;
import com.tf.common.util.PlatformUtil;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A class for loading images whose resolution is read from the header.
 */
public class ResolutionImageReader extends AwtImageReader {
    private float dpiX;
    private float dpiY;
    
    /**
     * Constructor
     * @param buffer The byte data of the image.
     * @param format The image format.
     */
    public ResolutionImageReader(byte[] buffer, int format) {
        super(buffer, format);
        // Resolution is read from the header at construction, so getDpiX and getDpiY never trigger
        // decoding.
        readResolution(buffer);
    }

    /**
     * Implementation of the abstract load method to load the content of this image.
     * @see BaseImageReader#load()
     */
    public void load() {
        try {
            // On macOS the image is decoded either by ImageDecoder or by the BMP codec, depending
            // on the configuration. ImageIO is used on every other platform.
            if (PlatformUtil.isMac()) {
                if (ImageUtilConfig.isUtilEnabled()) {
                    image = new ImageDecoder(data).decode();
                } else {
                    //read with the own BMP codec
                    image = readBmp(data);
                }
            } else {
                // ImageIO.read returns null when no reader accepts the bytes. The getType call
                // then throws, and the catch below installs the fallback image.
                BufferedImage decodedImage = ImageIO.read(new ByteArrayInputStream(data));
                // Images decoded as TYPE_USHORT_565_RGB are passed through
                // ReaderUtils.convertToRgb. Every other type is kept as decoded.
                if (decodedImage.getType() == BufferedImage.TYPE_USHORT_565_RGB) {
                    image = ReaderUtils.convertToRgb(decodedImage, decodedImage.getWidth(), decodedImage.getHeight());
                } else {
                    image = decodedImage;
                }
            }
            
            if (width == -1 || height == -1) {
                width = image.getWidth(null);
                height = image.getHeight(null);
            }
        } catch (Exception ex) {
            if (Debug.debugEnabled) ex.printStackTrace();
            image = ReaderUtils.createFallbackImage();
        }
    }
    
    /**
     * Returns the image horizontal resolution
     * @return The horizontal resolution in DPI or -1 if not applicable.
     */
    public int getDpiX() {
        // The float is truncated, so a value of 95.9 reports 95.
        return (int)dpiX;
    }

    /**
     * Returns the image vertical resolution
     * @return The vertical resolution in DPI or -1 if not applicable.
     */
    public int getDpiY() {
        return (int)dpiY;
    }
    
    /*
     * Read a BMP 
     */
    private Image readBmp(byte[] data) throws IOException {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        //Read BMP image content with our own BMP codec.
        boolean isGdiBitmap = false;
        BmpDecoder.setGdiBitmap(isGdiBitmap);
        BmpDecoder decoder = new BmpDecoder(dis);
        Image image = decoder.decode();
        ReaderUtils.applyConfig(image, ImageUtilConfig.getDefaultConfig());
        dis.close();
        return image;
    }
    
    /**
     * Attempts to read the resolution of this image.
     * @param data The byte content of the image.
     */
    private void readResolution(byte[] data) {
        // The pixels-per-meter ints at offsets 38 and 42 are scaled to DPI by 0.0254 and
        // truncated. Example: 3937 gives (int)(3937 * 0.0254) = 99.
        dpiX = (int)(ReaderUtils.readInt(data, 38) * 0.0254);
        dpiY = (int)(ReaderUtils.readInt(data, 42) * 0.0254);
    }
}
