package com.tf.common.awt;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.metafile.ImageHandle;
import com.tf.common.imageutil.metafile.MetafileReader;
import com.tf.common.util.ResourceLoader;

/**
 * Utility class which manages image loading, image manipulation, and localization of images.
 * 
 */
public class ImageResources {
    /**
     * Its class supplies getResourceAsStream for loadImage and loadMfImage, and it serves as the
     * observer for the MediaTracker in waitForImage.
     */
    private static Component resourceAnchor = new ResourceAnchor(); // used to load resources

    /*
     * _win, _mac, _linux, _solaris, _savaje
     */
    static String platformSuffix = null;
    static {
        // On any other OS platformSuffix stays null, and concatenation puts the text "null" into
        // lookups, e.g. "open_en_USnull.gif", which then simply miss.
        String osName = System.getProperty("os.name").toLowerCase(Locale.US);
        if (osName.indexOf("windows") > -1) {
            platformSuffix = "_win";
        } else if (osName.indexOf("mac os") > -1) {
            platformSuffix = "_mac";
        } else if (osName.indexOf("linux") > -1) {
            platformSuffix = "_linux";
        } else if (osName.indexOf("solaris") > -1) {
            platformSuffix = "_solaris";
        } else if (osName.indexOf("savaje") > -1) {
            platformSuffix = "_savaje";
        }
    }

    // An instance of ResourceBundle that looks up from the default location.
    private static ResourceLoader resourceBundle = null;

    /**
     * Loads an image using the class of the resource anchor.
     * 
     * @param fileName
     *            The name of the file to be loaded.
     * 
     * @return An image read from the file, <code>null</code> if the file fails to load.
     */
    public static Image loadImage(String fileName) {
        return loadImageFrom(fileName, resourceAnchor.getClass());
    }

    /**
     * Loads an image using <code>getResourceAsStream</code>, and for an Applet if necessary
     * <code>getImage(URL)</code>.
     * 
     * @param fileName
     *            The name of the file to load, absolute path.
     * 
     * @param targetClassOrApplet
     *            The Class or Applet object to use for loading the image.
     * 
     * @return An image read from the file, <code>null</code> if the file fails to load
     */
    public static Image loadImageFrom(String fileName, Object targetClassOrApplet) {
        Image resultImage = null; // the image to be returned

        // A name with a leading slash is kept as given. Otherwise backslashes become slashes and a
        // slash is prepended so the lookup starts at the classpath root, e.g. img\open.gif becomes
        // /img/open.gif.
        String resourceName = fileName.startsWith("/") ? fileName : ("/" + fileName.replace('\\', '/'));

        InputStream resourceStream = null;

        if (targetClassOrApplet instanceof Class) {
            resourceStream = ((Class) targetClassOrApplet).getResourceAsStream(resourceName);
        } else {
            resourceStream = targetClassOrApplet.getClass().getResourceAsStream(resourceName);
        }

        if (resourceStream != null) {
            // A null result here lets the Applet fallback run.
            resultImage = createImageFromStream(resourceStream);
        }

        if (resultImage == null && targetClassOrApplet instanceof Applet) {
            URL codeBase = ((Applet) targetClassOrApplet).getCodeBase();

            try {
                // The fallback resolves the unmodified fileName against the code base.
                URL url = new URL(codeBase, fileName);

                resultImage = ((Applet) targetClassOrApplet).getImage(url);
            } catch (Exception e) {
                e.printStackTrace();
            } // end try/catch
        }

        if (resultImage != null) {
            // Toolkit images decode asynchronously. Waiting here hands callers a loaded image,
            // unless the ten-second limit passes first.
            waitForImage(resultImage, resourceAnchor);
        }

        return resultImage;
    }

    /**
     * 
     * @param fileName
     *            The name of the file to load, absolute path.
     * 
     * @param targetClassOrApplet
     *            The Class to use for loading the image.
     * 
     * @return An image read from the file, <code>null</code> if the file fails to load
     */
    public static BufferedImage loadBufferedImage(String fileName, Class targetClassOrApplet) {
        BufferedImage resultImage = null; // the image to be returned

        String resourceName = fileName.startsWith("/") ? fileName : ("/" + fileName.replace('\\', '/'));

        InputStream resourceStream = null;

        // targetClassOrApplet must be non-null. ImageIO.read returns null when no reader accepts
        // the data.
        resourceStream = targetClassOrApplet.getResourceAsStream(resourceName);

        try {
            if (resourceStream != null) {
                resultImage = ImageIO.read(resourceStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (resourceStream != null) {
                try {
                    resourceStream.close();
                } catch (IOException e) {
                }
            }
        }

        return resultImage;
    }

    /**
     * This function will take an image file name as an input of form "image.ext". It will translate the name to include a
     * locale string and a platform string before the extension.
     * 
     * @param fileName
     *            The file name of the image.
     * @param targetClass
     *            The class of the target object, used to find resources.
     * 
     * @return An image read from the file, <code>null</code> if the file fails to load
     */
    public static Image loadLocalizedImage(String fileName, Class targetClass) {
        if (targetClass == null) {
            targetClass = ImageResources.class;
        }

        String finalName = null;
        String locale = Locale.getDefault().toString();
        // fileName must contain a dot. Without one, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        int dot = fileName.lastIndexOf(".");
        String prefix = fileName.substring(0, dot);
        String extension = fileName.substring(dot);
        String lookup = null;
        InputStream inputStream = null;
        int lastUnderscore = -1;

        // For "open.gif", locale "ja_JP" and suffix "_win", the lookups run open_ja_JP_win.gif,
        // open_ja_JP.gif, open_ja_win.gif and open_ja.gif. After the loop come open_win.gif and
        // finally open.gif unchanged.
        do { // try to find the specific locale image including platform name
            lookup = prefix + "_" + locale + platformSuffix + extension;
            inputStream = targetClass.getResourceAsStream("/" + lookup);
            if (inputStream != null) {
                // It might be acceptable to load the image right here, but
                // we want the logic of image loading to use a single
                // method.
                finalName = lookup;
                break;
            }

            // try to find the specific locale image without platform name
            lookup = prefix + "_" + locale + extension;
            inputStream = targetClass.getResourceAsStream("/" + lookup);
            if (inputStream != null) {
                // It might be acceptable to load the image right here, but
                // we want the logic of image loading to use a single
                // method.
                finalName = lookup;
                break;
            }

            // Drops one locale segment per pass. The loop ends after trying the locale with no
            // underscore left.
            lastUnderscore = locale.lastIndexOf("_");
            if (lastUnderscore >= 0) {
                locale = locale.substring(0, lastUnderscore);
            }
        } while (lastUnderscore >= 0);

        // try to find the neutral image including platform name
        if (finalName == null) {
            lookup = prefix + platformSuffix + extension;
            inputStream = targetClass.getResourceAsStream("/" + lookup);
            if (inputStream != null) {
                finalName = lookup;
            } else {
                finalName = fileName;
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }

        Debug.logMessageTo("TFImage.getLocaleImage", "looked up image = " + finalName);

        // finalName has no leading slash; loadImageFrom prepends it.
        return loadImageFrom(finalName, targetClass);
    }

    /**
     * Crops an image down to a boundary defined by the passed rectangle
     * 
     * @param inImage
     *            The original image
     * @param extents
     *            Rectangle defining the boundary to crop to.
     * @return The cropped image.
     */
    public static Image cropImage(Image inImage, Rectangle extents) {
        // Cropped image will have dimensions of extents
        // Extents defines the original x,y offset in inImage
        CropImageFilter cropFilter;
        // The result is built lazily from the source image's producer, so pixels are only produced
        // when the image is loaded or drawn.
        cropFilter = new CropImageFilter(extents.x, extents.y, extents.width, extents.height);

        ImageProducer srcProducer = inImage.getSource();
        FilteredImageSource cropProducer;
        cropProducer = new FilteredImageSource(srcProducer, cropFilter);
        Image outImage;
        outImage = Toolkit.getDefaultToolkit().createImage(cropProducer);

        return outImage;
    }

    /**
     * Creates an image from an array of pixels.
     * 
     * @param inData
     *            An integer array of pixels, with RGBa mapping.
     * @param width
     *            The width of the image to be created.
     * @param height
     *            The height of the image to be created.
     * 
     * @return An image with bitmap based on inData.
     */
    public static Image createImageFromPixels(int inData[], int width, int height) {
        Image img = null;
        Toolkit tk = Toolkit.getDefaultToolkit();
        ColorModel cm = ColorModel.getRGBdefault();

        // inData must hold at least width*height ints, in rows of width. The default RGB model
        // reads each int as 0xAARRGGBB.
        img = tk.createImage(new MemoryImageSource(width, height, cm, inData, 0, width));

        return img;

    }

    /**
     * Returns an array of image file filters.
     * 
     * @return An array of image file filters.
     */
    public static String[][] getImageFileFilters() {
        // Loaded once, with the locale current at the first call; later locale changes are not
        // picked up.
        if (resourceBundle == null) {
            resourceBundle = ResourceLoader.getLoader("com.tf.common.util.resources.CommonUtilResource",
                    Locale.getDefault(), ImageResources.class.getClassLoader());
        }
        // Each row is {description, semicolon-separated extensions}.
        String[][] result = new String[][] { { resourceBundle.getString("IDS_IMGFILETYPE_ALL"), "*" },
                { resourceBundle.getString("IDS_IMGFILETYPE_ALLGRAPHICFILE"), "gif;jpg;jpeg;bmp;wmf;emf;png;tif;tiff;pict;pct" },
                { resourceBundle.getString("IDS_IMGFILETYPE_EMF"), "emf" }, { resourceBundle.getString("IDS_IMGFILETYPE_WMF"), "wmf" },
                { resourceBundle.getString("IDS_IMGFILETYPE_JPEG"), "jpg;jpeg" }, { resourceBundle.getString("IDS_IMGFILETYPE_BMP"), "bmp" },
                { resourceBundle.getString("IDS_IMGFILETYPE_PNG"), "png" }, { resourceBundle.getString("IDS_IMGFILETYPE_GIF"), "gif" },
                { resourceBundle.getString("IDS_IMGFILETYPE_PICT"), "pict;pct" },
                { resourceBundle.getString("IDS_IMGFILETYPE_TIFF"), "tiff;tif" } };
        return result;
    }

    public static String[][] getJpegPngFileFilters() {
        if (resourceBundle == null) {
            resourceBundle = ResourceLoader.getLoader("com.tf.common.util.resources.CommonUtilResource",
                    Locale.getDefault(), ImageResources.class.getClassLoader());
        }

        String[][] result = new String[][] { { resourceBundle.getString("IDS_IMGFILETYPE_JPEG"), "jpg" },
                { resourceBundle.getString("IDS_IMGFILETYPE_PNG"), "png" } };
        return result;
    }

    /**
     * Returns an array of RGBa pixel values for a specified image.
     * 
     * @param inImage
     *            The image to retrieve pixel data from.
     * 
     * @return An array of RGBa pixel values
     */
    private static int[] grabPixels(Image inImage) throws Throwable {
        // The image must already be loaded: with a null observer, getWidth and getHeight return -1
        // while the size is unknown.
        int width = inImage.getWidth(null);
        int height = inImage.getHeight(null);
        int[] pixels = null;

        pixels = new int[width * height];

        try {
            PixelGrabber pg = new PixelGrabber(inImage, 0, 0, width, height, pixels, 0, width);
            pg.grabPixels();
            // An aborted grab and an interrupt both become IOException, so callers see a single
            // failure type.
            if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
                throw new IOException("failed to load image contents");
            }
        } catch (InterruptedException err) {
            throw new IOException("image load interrupted");
        }

        return pixels;

    }

    /**
     * create java Image instance from inputStream
     */
    private static Image createImageFromStream(InputStream inStream) {

        Image resultImage = null;
        // Any exception here is printed and gives a null image.
        try {
            byte[] bytes = readAllBytes(inStream);
            resultImage = Toolkit.getDefaultToolkit().createImage(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultImage;
    }

    /**
     * Reads to the end of the stream and always closes inStream through the buffered wrapper. An
     * IOException is printed and yields null.
     */
    private static byte[] readAllBytes(InputStream inStream) {
        BufferedInputStream is = null;
        ByteArrayOutputStream bout = null;

        try {
            is = new BufferedInputStream(inStream);
            bout = new ByteArrayOutputStream(1024);

            byte[] tmpBuf = new byte[1024];

            int bytesRead = -1;
            while ((bytesRead = is.read(tmpBuf, 0, 1024)) > -1) {
                bout.write(tmpBuf, 0, bytesRead);
            }
            return bout.toByteArray();
        } catch (IOException e) {
            System.err.println(e.toString());
        } finally {
            // close
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }

            try {
                if (bout != null) {
                    bout.close();
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    private static Image copyImage(Image inImage) throws Throwable {
        Image outImage = null;
        int width = inImage.getWidth(null);
        int height = inImage.getHeight(null);

        outImage = createImageFromPixels(grabPixels(inImage), width, height);

        return outImage;
    }

    /**
     * Waits up to ten seconds for the image to be loaded.
     * 
     * @param inImage
     *            The image to wait for.
     * @param anObserver
     *            The component used by the media tracker.
     */
    private static void waitForImage(Image inImage, Component anObserver) {

        if (inImage == null) {
            return;
        }
        MediaTracker tracker = null;
        try {
            // The tracker is created per call, so ID 1 only has to match between addImage and
            // waitForID.
            tracker = new MediaTracker(anObserver);
            tracker.addImage(inImage, 1);

            // Returns once loading completes or fails, or after 10000 ms. An interrupt is printed
            // and swallowed, so the image may still be incomplete.
            tracker.waitForID(1, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        } // end try/catch

    } // end waitForImage

    /**
     * Loads an mf image using the class of the resource anchor.
     * 
     * @param fileName
     *            The name of the file to be loaded.
     * 
     * @return The mf image, <code>null</code> if the file fails to load.
     */
    public static ImageHandle loadMfImage(String fileName) {
        return loadMfImageFrom(fileName, resourceAnchor.getClass());
    }

    /**
     * Loads an mf image using <code>getResourceAsStream</code>, and for an Applet if necessary the file at the
     * code base.
     * 
     * @param fileName
     *            The name of the file to load, absolute path.
     * 
     * @param targetClassOrApplet
     *            The Class or Applet object to use for loading the image.
     * 
     * @return The mf image, <code>null</code> if the file fails to load.
     */
    public static ImageHandle loadMfImageFrom(String fileName, Object targetClassOrApplet) {
        // A MetafileReader is returned as the ImageHandle. The result is null when both the
        // resource and the Applet lookups fail.
        MetafileReader retEmf = null;

        String resourceName = fileName.startsWith("/") ? fileName : ("/" + fileName.replace('\\', '/'));

        InputStream resourceStream = null;

        byte[] arr = null;

        if (targetClassOrApplet instanceof Class) {
            resourceStream = ((Class) targetClassOrApplet).getResourceAsStream(resourceName);
        } else {
            resourceStream = targetClassOrApplet.getClass().getResourceAsStream(resourceName);
        }

        if (resourceStream != null) {
            // The whole resource is buffered first so the reader works on a byte array.
            arr = readAllBytes(resourceStream);
        }

        try {
            if (arr != null) {
                retEmf = new MetafileReader(new ByteArrayInputStream(arr), false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (retEmf == null && targetClassOrApplet instanceof Applet) {
            URL codeBase = ((Applet) targetClassOrApplet).getCodeBase();

            try {
                URL url = new URL(codeBase, fileName);

                // The fallback treats the path of the code-base URL as a local file path, so it
                // only finds files the local file system can open.
                FileInputStream fis = new FileInputStream(url.getFile());
                try {
                    byte[] buf = new byte[(int) new File(url.getFile()).length()];
                    fis.read(buf);
                    retEmf = new MetafileReader(new ByteArrayInputStream(buf), false);
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } // end try/catch
        }
        return retEmf;
    }
}
