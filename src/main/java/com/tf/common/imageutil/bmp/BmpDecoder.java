/*
 * Reads a whole BMP stream and hands it to ImageIO, turning a null result into an IOException.
 * When the shared GDI flag is set, the bytes are taken as a bare DIB, and a 14-byte file header is
 * built in front of them first. Its pixel-data offset is worked out from the DIB header size, the
 * palette size and any bit masks.
 */
package com.tf.common.imageutil.bmp;

import com.tf.common.imageutil.reader.ReaderUtils;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Decodes a BMP picture (through the JDK's BMP reader). A GDI bitmap is a device-independent
 * bitmap without the 14-byte file header, as Windows metafiles and the clipboard hold it.
 */
public class BmpDecoder {
    /**
     * Static, so setGdiBitmap affects every decoder in the process; decode reads it again at each
     * call.
     */
    private static boolean gdiBitmap;

    private final DataInputStream in;

    public BmpDecoder(DataInputStream in) {
        this.in = in;
    }

    /**
     * Whether the next pictures are GDI bitmaps (no file header).
     */
    public static void setGdiBitmap(boolean isGdiBitmap) {
        gdiBitmap = isGdiBitmap;
    }

    public Image decode() throws IOException {
        byte[] dib = in.readAllBytes();
        byte[] bmp = dib;
        if (gdiBitmap) {
            int headerSize = ReaderUtils.readInt(dib, 0);
            // The bit count sits at byte 10 after a 12-byte core header, which has 16-bit width
            // and height, and at byte 14 after the longer headers, which have 32-bit width and
            // height.
            int bitPos = headerSize == 12 ? 10 : 14;
            int bitCount = (dib[bitPos] & 0xff) | (dib[bitPos + 1] & 0xff) << 8;
            int colorsUsed = headerSize >= 36 ? ReaderUtils.readInt(dib, 32) : 0;
            int colors = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
            // E.g. a 40-byte header with 8 bits and no colours-used count gives 256 four-byte
            // entries, so 14 + 40 + 1024 = 1078; compression 3 adds 12 bytes of masks.
            int offset = 14 + headerSize + colors * (headerSize == 12 ? 3 : 4)
                    + (headerSize == 40 && ReaderUtils.readInt(dib, 16) == 3 ? 12 : 0);
            ByteArrayOutputStream file = new ByteArrayOutputStream(dib.length + 14);
            file.write('B');
            file.write('M');
            writeInt(file, dib.length + 14);
            writeInt(file, 0);
            writeInt(file, offset);
            file.write(dib);
            bmp = file.toByteArray();
        }
        Image image = ImageIO.read(new java.io.ByteArrayInputStream(bmp));
        if (image == null) {
            throw new IOException("not a BMP picture");
        }
        return image;
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }
}
