/*
 * Static entry points for PNG input and output. createImage2 and createImage3 wrap a
 * PngImageProducer in an AWT Image. readImage checks a file's first four bytes and hands PNG data
 * to a PngCodec. The four writeImage overloads build an ImageEncoder from an Image or
 * ImageProducer and call encode. Inside each try block, any exception, from reading or from
 * writing, is rethrown as PngReadException carrying only its message.
 */
package com.tf.common.imageutil.png;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageIo
{
    /**
     * Returns null only when the toolkit yields no Image; a failure while building the producer is
     * rethrown as PngReadException.
     */
    public static Image createImage2(String filename)
        throws
        PngReadException,
        PngUnsupportedException,
        IOException
    {
        Image image;

        try {
            PngImageProducer producer = new PngImageProducer(filename);
            image = Toolkit.getDefaultToolkit().createImage(producer);

            if (image != null) {
                return image;
            }
        } catch (Exception e) {
            throw new PngReadException(e.getMessage());
        }

        return null;
    }

    /**
     * Stream counterpart of createImage2, with the same null and exception handling.
     */
    public static Image createImage3(java.io.InputStream is)
        throws
        PngReadException,
        PngUnsupportedException,
        IOException
    {
        Image image;

        try {
            PngImageProducer producer = new PngImageProducer(is);
            image = Toolkit.getDefaultToolkit().createImage(producer);

            if (image != null) {
                return image;
            }
        } catch (Exception e) {
            throw new PngReadException(e.getMessage());
        }

        return null;
    }

    public static ImageCodec readImage(String filename)
        throws PngReadException, PngUnsupportedException, IOException
    {
        byte[] signature = null;
        int matchLength;
        ImageCodec codec = null;

        // Only four bytes are read, so matchLength is 4 and only the first four bytes of each
        // signature are compared. A file shorter than that makes readFully throw an EOFException,
        // which reaches the caller unwrapped because it is outside any catch.
        signature = new byte[4];

        FileInputStream fis = new FileInputStream(filename);
        DataInputStream dis = new DataInputStream(fis);

        // The first stream is closed in finally whether or not the read succeeds, before the file
        // is reopened for decoding.
        try {
            dis.readFully(signature, 0, 4);
        } finally {
            dis.close();
            fis.close();
        }
        matchLength = signature.length;

        if (ImageCodec.matchesSignature(signature, ImageCodec.PNG_SIGNATURE, matchLength)) {
            codec = new PngCodec();

            try {
                // The codec reads on after the signature's first four bytes, which it is given.
                System.arraycopy(signature, 0, codec.rawData, 0, 4);
                // The file is reopened and the four signature bytes skipped, so codec.read
                // continues where the copied bytes end; this stream is closed before any exception
                // is wrapped.
                FileInputStream in = new FileInputStream(filename);
                try {
                    in.skip(4);
                    codec.read(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new PngReadException(e.getMessage());
            }

            return codec;
        }
        // png 파일만 지원한다.
        else if (ImageCodec.matchesSignature(signature, ImageCodec.GIF_SIGNATURE, matchLength)) {
            // A GIF, recognised by its first four bytes only, is rejected here, and every other
            // format is rejected in the branch below.
            throw new PngReadException("현재 GIF 읽기 지원이 안됩니다.");
        } else {
            throw new PngReadException("지원되지않는 이미지 형식입니다.");
        }
    }

    /**
     * Opens and closes the named file itself; a failure to open it is also reported as
     * PngReadException.
     */
    public static void writeImage(java.awt.Image image, String filename,
                                  String type)
        throws
        PngReadException,
        PngUnsupportedException,
        java.lang.InterruptedException,
        java.io.IOException
    {
        try {
            ImageEncoder encoder;
            FileOutputStream out = new FileOutputStream(filename);
            try {
                encoder = new ImageEncoder(image, out, type);

                // Also write the image
                encoder.encode();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new PngReadException(e.getMessage());
        }
    }

    /**
     * Writes to the caller's stream and leaves closing it to the caller.
     */
    public static void writeImage(java.awt.Image image, OutputStream os,
                                  String type)
        throws
        PngReadException,
        PngUnsupportedException,
        java.lang.InterruptedException,
        java.io.IOException
    {
        try {
            ImageEncoder encoder;
            encoder = new ImageEncoder(image, os, type);

            // Also write the image
            encoder.encode();
        } catch (Exception e) {
            throw new PngReadException(e.getMessage());
        }
    }

    /**
     * ImageProducer counterpart of the filename overload; this method owns the file stream and
     * closes it.
     */
    public static void writeImage(java.awt.image.ImageProducer producer,
                                  String filename, String type)
        throws
        PngReadException,
        PngUnsupportedException,
        java.lang.InterruptedException,
        java.io.IOException
    {
        try {
            ImageEncoder encoder;
            FileOutputStream out = new FileOutputStream(filename);
            try {
                encoder = new ImageEncoder(producer, out, type);

                // Also write the image
                encoder.encode();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new PngReadException(e.getMessage());
        }
    }

    /**
     * Producer-based stream variant; the caller keeps ownership of os.
     */
    public static void writeImage(java.awt.image.ImageProducer producer,
                                  OutputStream os,
                                  String type)
        throws
        PngReadException,
        PngUnsupportedException,
        java.lang.InterruptedException,
        java.io.IOException
    {
        try {
            ImageEncoder encoder;
            encoder = new ImageEncoder(producer, os, type);

            // Also write the image
            encoder.encode();
        } catch (Exception e) {
            throw new PngReadException(e.getMessage());
        }
    }
}
