/*
 * Adapts a java.io.File to the FileObject interface and forwards most queries and changes straight
 * to the wrapped file. Path strings from list, getPath, getAbsolutePath, getCanonicalPath and
 * getParent pass through localize, which normalizes them only on Mac. Shell-folder files are
 * compared and hashed by display name rather than by path. Methods with no local meaning, such as
 * getUriString and the two path setters, return null or do nothing.
 */
package com.tf.io.custom.provider.local;

import com.tf.common.i18n.FileNameNormalizer;
import com.tf.common.util.PlatformUtil;
import com.tf.io.custom.FileObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileLock;

import sun.awt.shell.ShellFolder;

public class LocalFileObject implements FileObject {

    private static final long serialVersionUID = 6396299671052789020L;
    /** location */
    private File file;

    /**
     * Used by getParentFile2 to wrap a File that has already been built.
     */
    private LocalFileObject(File file) {
        this.file = file;
    }

    public LocalFileObject(String pathname) {
        this.file = new File(pathname);
    }

    /**
     * Only a LocalFileObject parent is accepted, because the child is resolved against its File;
     * any other FileObject type raises IllegalArgumentException.
     */
    public LocalFileObject(FileObject parent, String child) {
        if (parent instanceof LocalFileObject) {
            file = new File(((LocalFileObject)parent).file, child);
        } else {
            throw new IllegalArgumentException("invalid parent");
        }
    }

    public boolean exists() {
        return file.exists();
    }

    /**
     * A file counts as writable only if File.canWrite agrees and an exclusive lock can be taken on
     * it, so a file locked by another process reports false. The stream is opened in append mode
     * so that the test leaves the contents intact.
     */
    public boolean canWrite() {
        if (!file.canWrite()) {
            return false;
        }
        FileOutputStream fout = null;
        try {
            /*
             * openForWriting
             */
            fout = new FileOutputStream(file, true);
            // tryLock returns null when another program holds an overlapping lock. Closing the
            // stream in the finally block releases any lock taken here.
            FileLock lock = fout.getChannel().tryLock();
            return lock != null;
        } catch (IOException e) {
            // When opening or locking throws, the answer depends only on the platform: true on
            // Mac, false elsewhere.
            return PlatformUtil.isMac();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public boolean canRead() {
        return file.canRead();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public boolean isHidden() {
        return file.isHidden();
    }

    public boolean isAbsolute() {
        return file.isAbsolute();
    }

    public long lastModified() {
        return file.lastModified();
    }

    public long length() {
        return file.length();
    }

    public boolean createNewFile() throws IOException {
        return file.createNewFile();
    }

    public boolean delete() {
        return file.delete();
    }

    public boolean mkdir() {
        return file.mkdir();
    }

    public boolean mkdirs() {
        return file.mkdirs();
    }

    public boolean setLastModified(long time) {
        return file.setLastModified(time);
    }

    public boolean setReadOnly() {
        return file.setReadOnly();
    }

    /**
     * File.list gives null for a non-directory or on an I/O failure, and that null is passed on.
     * Otherwise each name is localized in place in the returned array.
     */
    public String[] list() {
        String[] tree = file.list();
        if (tree == null) {
            return null;
        }

        for (int i = 0; i < tree.length; i++) {
            if (tree[i] != null) {
                tree[i] = localize(tree[i]);
            }
        }

        return tree;
    }

    public String getName() {
        return file.getName();
    }

    private boolean isShellFolder() {
        return (file instanceof sun.awt.shell.ShellFolder);
    }

    /**
     * A shell folder reports its shell display name, which can differ from the file name; any
     * other file falls back to getName.
     */
    public String getDisplayName2() {
        if (file instanceof sun.awt.shell.ShellFolder) {
            return ((sun.awt.shell.ShellFolder)file).getDisplayName();
        }
        return getName();
    }

    public String getPath() {
        return localize(file.getPath());
    }

    public URL toURL() throws MalformedURLException {
        return file.toURL();
    }

    public String getAbsolutePath() {
        return localize(file.getAbsolutePath());
    }

    public String getCanonicalPath() throws IOException {
        return localize(file.getCanonicalPath());
    }

    /**
     * localize passes null through, so a path with no parent still returns null.
     */
    public String getParent() {
        return localize(file.getParent());
    }

    /**
     * Two shell folders are equal when their display names match. Every other pairing is decided
     * by File.equals on the wrapped files, including a shell folder compared with a plain File.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof LocalFileObject)) {
            return false;
        }
        if (isShellFolder() && ((LocalFileObject)obj).isShellFolder()) {
            return getDisplayName2().equals(((LocalFileObject)obj).getDisplayName2());
        }
        return file.equals(((LocalFileObject)obj).file);
    }

    /**
     * Shell folders hash their display name, to match the display-name branch of equals.
     */
    public int hashCode() {
        if (isShellFolder()) {
            return getDisplayName2().hashCode();
        }
        return file.hashCode();
    }

    public void close2() throws IOException {
    }

    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file);
    }

    /**
     * FileOutputStream truncates an existing file, so the previous contents are gone as soon as
     * the stream opens.
     */
    public OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(file);
    }

    public String getSeparator() {
        return File.separator;
    }

    /**
     * Wraps the parent from getParentFile, or returns null for a path with no parent.
     */
    public FileObject getParentFile2() {
        File parent = file.getParentFile();
        return parent == null ? null : new LocalFileObject(parent);
    }

    public boolean copyTo(FileObject folder) {
        if (folder instanceof LocalFileObject) {
            File dest = ((LocalFileObject)folder).file;
            if (file.renameTo(dest)) {
                file = dest;
            }
        }
        return false;
    }

    public String getUriString() {
        return null;
    }

    public void setParentPath(String parentPath) {
    }

    public void setRelativePath(String path) {
    }

    /**
     * Converts the file name on Mac; returns it unchanged elsewhere.
     */
    private static String localize(String fileName) {
        // getParent can pass a null path, and it is returned before the platform check.
        if (fileName == null) {
            return null;
        }

        if (PlatformUtil.isMac()) {
            return FileNameNormalizer.normalize(fileName);
        }

        return fileName;
    }

}
