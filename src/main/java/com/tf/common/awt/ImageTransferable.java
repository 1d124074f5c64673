/*
 * Wraps a clipboard Transferable so that a PICT picture can be read as a java.awt.Image. Asking
 * for the image flavor when the delegate offers only image/x-pict reads the PICT stream and
 * decodes it with decodeImage, while every other request goes to the delegate.
 * isDataFlavorSupported reports the image flavor whenever PICT data is present, but
 * getTransferDataFlavors lists only the delegate's own flavors.
 */
package com.tf.common.awt;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.ImageUtilConfig;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageTransferable implements Transferable {
    Transferable delegate;
    private final ClipboardMonitor monitor;

    public ImageTransferable(ClipboardMonitor monitor, Transferable delegate) {
        this.monitor = monitor;
        this.delegate = delegate;
    }

    public Object getTransferData(DataFlavor flavor) throws IOException, UnsupportedFlavorException {
        if (flavor != null) {
            if (flavor.equals(DataFlavor.imageFlavor)) {
                // The delegate's own image data takes precedence; PICT decoding is used only when
                // the image flavor is absent and PICT is present.
                if (!delegate.isDataFlavorSupported(DataFlavor.imageFlavor)
                        && delegate.isDataFlavorSupported(ClipboardMonitor.imageFlavorPict)) {
                    Object data = delegate.getTransferData(ClipboardMonitor.imageFlavorPict);
                    // A result that is not a stream is not decoded; the request then falls through
                    // to the delegate for the image flavor.
                    if (data instanceof InputStream) {

                        return decodeImage((InputStream) data, 8);

                    }
                }
            } else if (flavor.equals(ClipboardMonitor.imageFlavorPict)
                    && delegate.isDataFlavorSupported(ClipboardMonitor.imageFlavorPict)) {
                Object data = delegate.getTransferData(ClipboardMonitor.imageFlavorPict);
                if (data instanceof InputStream) {

                    return data;

                }
            }
        }
        return delegate.getTransferData(flavor);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return delegate.getTransferDataFlavors();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        boolean supported = delegate.isDataFlavorSupported(flavor);
        if (!supported) {
            if (flavor != null && flavor.equals(DataFlavor.imageFlavor)) {
                // An image can be produced from PICT data, so the image flavor counts as supported
                // if the delegate has PICT.
                supported = delegate.isDataFlavorSupported(ClipboardMonitor.imageFlavorPict);
            }
        }
        return supported;
    }

    public Image decodeImage(InputStream in, int bpp) {
        ImageUtilConfig impl = null;
        byte[] data = null;
        BufferedInputStream is = null;
        ByteArrayOutputStream bout = null;

        try {
            is = new BufferedInputStream(in);
            bout = new ByteArrayOutputStream(4096);
            // empty 512-byte header placed before the clipboard data
            byte[] hlbuf = new byte[512];
            // Padding the stream this way gives the buffer the layout of a PICT file, whose
            // picture data starts after a 512-byte header, before ImageUtilConfig parses it.
            bout.write(hlbuf, 0, 512);

            byte tmpBuf[] = new byte[4096];

            int bytesRead = -1;
            while ((bytesRead = is.read(tmpBuf, 0, 4096)) > -1) {
                bout.write(tmpBuf, 0, bytesRead);
            }
            data = bout.toByteArray();

            impl = new ImageUtilConfig(data, -1);

            // getImage is evaluated before the finally block disposes the config.
            return impl.getImage();

        } catch (Throwable e) {
            // Any failure, including errors thrown while parsing, yields null rather than an
            // exception.
            if (Debug.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            // close
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
            }

            try {
                if (bout != null)
                    bout.close();
            } catch (Exception e) {
            }

            if (impl != null) {
                try {
                    impl.dispose();
                    impl = null;
                } catch (Exception e) {
                }
            }
        }

        return null;

    }
}
