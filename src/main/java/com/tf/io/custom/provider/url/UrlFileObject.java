/*
 * Gives a FileObject for a URL path that answers every query with a fixed value: false for
 * existence, type and change operations, zero for size and time, and null for paths, listings, the
 * URL and streams. The path setters and close2 do nothing. Both constructors pass their arguments
 * to AbstractFileObject.
 */
package com.tf.io.custom.provider.url;

import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.AbstractFileObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlFileObject extends AbstractFileObject {

    public UrlFileObject(String path) {
        super(path);
    }

    public UrlFileObject(FileObject parent, String child) {
        super(parent, child);
    }

    public long length() {
        return 0;
    }

    public String getSeparator() {
        return null;
    }

    public boolean delete() {
        return false;
    }

    public boolean exists() {
        return false;
    }

    public FileObject getParentFile2() {
        return null;
    }

    public String getAbsolutePath() {
        return null;
    }

    public boolean isDirectory() {
        return false;
    }

    public boolean isFile() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public long lastModified() {
        return 0;
    }

    public String[] list() {
        return null;
    }

    public boolean mkdir() {
        return false;
    }

    public boolean mkdirs() {
        return false;
    }

    public URL toURL() throws MalformedURLException {
        return null;
    }

    /**
     * Callers get null here rather than a stream or an exception, so they must check the result
     * before reading.
     */
    public InputStream openInputStream() throws IOException {
        return null;
    }

    /**
     * As with openInputStream, null comes back instead of a stream, and nothing is written
     * anywhere.
     */
    public OutputStream openOutputStream() throws IOException {
        return null;
    }

    public void close2() throws IOException {
    }

    public String getUriString() {
        return null;
    }

    public void setParentPath(String parentPath) {
    }

    public void setRelativePath(String path) {
    }

}
