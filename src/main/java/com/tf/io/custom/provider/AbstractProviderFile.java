package com.tf.io.custom.provider;

import com.tf.io.custom.CustomFile;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Abstract implementation of CustomFile, unless the getInputStream() and getOutputStream() methods,
 *  only the path info can be used.
 */

public abstract class AbstractProviderFile implements CustomFile {
    private String parentPath = null; // cached parent path

    /** Constructs an AbstractProviderFile with the specified path.
     * @param path  A complete path.
     */
    protected AbstractProviderFile(String path) {
        this.path = path;
    }

    /**
     * @param parent    CustomFile to be the parent path of the child
     * @param child        Child name.
     */
    protected AbstractProviderFile(CustomFile parent, String child) {
        this(resolvePath(parent, child));
    }
    /**
     * @param parent    CustomFile to be the parent path of the child
     * @param child        Child name.
     */
    private static final String resolvePath(CustomFile parent, String child) throws IllegalArgumentException {
        if (parent == null) {
            throw new IllegalArgumentException("parent is null");
        }
        String parentStr = parent.getAbsolutePath();
        // Example with separator "/": parent "/a" or "/a/" plus child "b" both give "/a/b".
        if (!parentStr.endsWith(parent.getSeparator()))   // the parent's path may already end with the separator
            parentStr = parentStr+parent.getSeparator();
        return parentStr+child;
    }
    /**
     * Full path of this file.
     */
    private final String path;

    public String getParent() {
        synchronized(this) {
            // A null result is not cached, so the path is rescanned on each call until a parent is
            // found.
            if (parentPath == null) {
                String s = getAbsolutePath();
                if (s != null) {
                    int i = s.lastIndexOf(getSeparator());
                    // Example: "/a/b" gives "/a"; "/a" and "b" give null.
                    if (i > 0) // a separator at index 0 leaves the parent null
                        parentPath = s.substring(0, i);
                    // else parent is null
                }
            }
        }
        return parentPath;
    }
    /**
     * Creates the file by opening and closing an output stream. Always returns true.
     */
    public boolean createNewFile() throws IOException {
        synchronized(this) {
            getOutputStream().close();
        }
        return true;
    }
    /**
     * This method copies content from this custom file object to a destination custom
     * file object and then deletes this file.
     * @return true if successful, else false
     */
    public boolean copyTo(CustomFile dest) {

        if (dest == null)
            return false;

        // Returns false without copying when this file fails canWrite, dest is a directory, or an
        // existing dest cannot be deleted.
        if (!canWrite())
            return false;
        if (dest.isDirectory())
            return false;

        if (dest.exists() && !dest.delete())
                return false;

        // Any exception or error while copying is reported as false.
        OutputStream os = null;
        InputStream is = null;
        try {
            os = dest.getOutputStream();
            is = getInputStream();

            final int BUFSIZE = 512;
            byte[] b = new byte[BUFSIZE];
            int read = -1;
            while ((read = is.read(b)) != -1) {
                os.write(b, 0, read);
            }

            os.flush();
            is.close();
            is = null;
            os.close();
            os = null;

            // The source is deleted only after both streams are closed.
            delete();  //to delete the source file

            return true;
        }
        catch (Throwable t) {
            closeQuietly(is);
            closeQuietly(os);
            return false;
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            // ignored
        }
    }

    public boolean canRead() {
        // Readability is probed by opening and closing an input stream.
        try {
            getInputStream().close();
            return true;
        } catch(IOException e) {
            return false;
        }
    }
    public boolean canWrite() {
        // Read-only mode returns false without opening an output stream.
        if (readOnly) {
            return false;
        } else {
            try {
                getOutputStream().close();
                return true;
            } catch(IOException e) {
                return false;
            }
        }
    }
    /**
     * Returns full path of this file. This method is not guaranteed to return the canonical path.
     * @return    Full path string.
     */
    public String getCanonicalPath() throws IOException {
        return getAbsolutePath();
    }
    /**
     * Returns full path of this file. This method is not guaranteed to return an absolute path.
     * @return    Full path string.
     */
    public String getPath() {
        return getAbsolutePath();
    }
    /**
     * Returns the last element of a full path of this file.
     */
    public String getName() {
        String path = getAbsolutePath();
        // With no separator, lastIndexOf gives -1, so the whole path is returned; a trailing
        // separator gives "".
        return path.substring(path.lastIndexOf(getSeparator())+1);
        // because this(directory) as well as a file has a name
    }
    public boolean isAbsolute() {
        return true;
    }
    /**
     * Held only in this object, starting at its construction time.
     */
    private long lastModified = System.currentTimeMillis();

    /**
     * Returns the last modified time, initially the creation time of this object.
     */
    public long getLastModified() {
        return lastModified;
    }
    public boolean setLastModified(long lastModified) {
        this.lastModified = lastModified;
        return true;
    }
    private boolean readOnly = false;   // readOnly mode is not default

    /**
     * Set the File to readOnly mode
     * @return true
     */
    public boolean setReadOnly() {
        // Nothing here clears this flag; it only makes canWrite return false.
        readOnly = true;
        return true;
    }

}
