/*
 * Writes a PNG in three calls that must come in order: writeHeader for the signature and IHDR,
 * then writeRow once per row from top to bottom, then writeTrailer. writeTrailer finishes
 * compression and writes a single IDAT and IEND. Every row goes into one in-memory deflate stream,
 * so the whole compressed picture is held until the trailer.
 */
package com.tf.common.imageutil.png;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a PNG file: the signature and IHDR, the rows (filter type 0) compressed into IDAT, and
 * IEND.
 */
public class PngWriter {
    private final DataOutputStream out;
    private final ByteArrayOutputStream compressed = new ByteArrayOutputStream();
    private final DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);

    public PngWriter(PngCodec codec, OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    public void writeHeader(PngCodec codec) throws IOException {
        out.write(ImageCodec.PNG_SIGNATURE);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream(13);
        DataOutputStream data = new DataOutputStream(ihdr);
        data.writeInt(codec.getWidth());
        data.writeInt(codec.getHeight());
        data.writeByte(codec.bitDepth2);
        data.writeByte(codec.colorType);
        // Compression, filter and interlace methods are all 0: deflate, the standard filter set,
        // no interlacing.
        data.writeByte(0);
        data.writeByte(0);
        data.writeByte(0);
        writeChunk(PngCodec.CHUNK_IHDR, ihdr.toByteArray());
    }

    public void writeRow(byte[] row, int off, int len) throws IOException {
        // Each row starts with its filter type byte; 0 means the bytes that follow are stored
        // unfiltered.
        deflater.write(0);
        deflater.write(row, off, len);
    }

    public void writeTrailer(PngCodec codec) throws IOException {
        deflater.finish();
        writeChunk(PngCodec.CHUNK_IDAT, compressed.toByteArray());
        writeChunk(PngCodec.CHUNK_IEND, new byte[0]);
        out.flush();
    }

    private void writeChunk(byte[] type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        // The CRC covers type and data but not the length field, as PNG requires.
        crc.update(type, 0, 4);
        crc.update(data);
        out.writeInt(data.length);
        out.write(type, 0, 4);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
