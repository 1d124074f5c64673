/*
 * Writes bytes to a temporary file that is created on the first non-empty write and marked for
 * deletion at JVM exit. On close the file is closed and handed to the supplied FileDeleter, and
 * all state is reset, so a later write starts a new file.
 */
package com.tf.io;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class TempFileOutputStream extends OutputStream {
    private final FileDeleter deleter;
    private File tempFile;
    private RandomAccessFile file;
    /**
     * Offset for the next write, equal to the bytes written since the current file was created.
     */
    private long position;

    public TempFileOutputStream(FileDeleter deleter) {
        this.deleter = deleter;
        this.position = 0;
    }

    public void write(byte[] data, int off, int len) throws IOException {
        if (data == null) {
            throw new NullPointerException();
        } else if (len == 0) {
            // An empty write returns before the bounds check and creates no file.
            return;
        } else if (off < 0 || len < 0 || off >= data.length || off + len > data.length) {
            throw new IllegalArgumentException("Invalid argument");
        }

        if (this.file == null) {
            this.tempFile = File.createTempFile("thinkfree.io", null);
            tempFile.deleteOnExit();
            this.file = new RandomAccessFile(this.tempFile, "rw");
        }

        file.seek(this.position);
        file.write(data, off, len);
        this.position += len;
    }

    public void close() throws IOException {
        if (file != null) {
            file.close();
            // This runs only when a file was opened, so closing twice, or closing with no writes,
            // never calls the deleter.
            this.deleter.deleteFile(this.tempFile);
        }

        this.position = 0;
        this.file = null;
        this.tempFile = null;
    }

    protected void finalize() throws IOException {
        close();
    }

    /**
     * There is nothing to flush, since RandomAccessFile writes go straight to the file.
     */
    public void flush() throws IOException {
    }

    public void write(int data) throws IOException {
        write(new byte[] { (byte) data }, 0, 1);
    }

    public void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }
}
