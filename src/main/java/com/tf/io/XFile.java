/*
 * Wraps one FileObject chosen at construction and forwards almost every call to it unchanged, so a
 * local path and a remote URL are used the same way. When the factory throws or returns null, a
 * NullFileObject takes its place, so the held object is never null and later calls need no null
 * check. Files listed by listFiles are wrapped directly, without a second lookup by the factory.
 */
package com.tf.io;

import com.tf.io.custom.FileObject;
import com.tf.io.custom.FileObjectFactory;
import com.tf.io.custom.FileObjectUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A file given by a local path or a URL (such as http://user:pw@host/path on a WebDAV server).
 * Each call goes to the file object that FileObjectFactory gives for the URI scheme; when none
 * can be had, a NullFileObject stands in, which never exists.
 */
public class XFile
{
    private final FileObject file;

    public XFile(String pathOrUri)
    {
        FileObject fo = null;
        // The factory's IOException is dropped here on purpose: a failed lookup ends as a
        // NullFileObject from orNull rather than as an exception out of the constructor.
        try
        {
            fo = FileObjectFactory.getFileObject(pathOrUri);
        }
        catch (IOException e)
        {
        }
        file = orNull(fo);
    }

    public XFile(XFile parent, String child)
    {
        // Same fallback as the path constructor: a failed child lookup yields a NullFileObject.
        FileObject fo = null;
        try
        {
            fo = FileObjectFactory.getChildFileObject(parent.file, child);
        }
        catch (IOException e)
        {
        }
        file = orNull(fo);
    }

    private XFile(FileObject file)
    {
        this.file = file;
    }

    private static FileObject orNull(FileObject fo)
    {
        try
        {
            return fo != null ? fo : new NullFileObject();
        }
        catch (IOException e)
        {
            // The NullFileObject constructor can throw IOException; it is turned into an unchecked
            // IllegalStateException so neither public constructor has to declare it.
            throw new IllegalStateException(e);
        }
    }

    public boolean exists() { return file.exists(); }

    public boolean canRead() { return file.canRead(); }

    public boolean canWrite() { return file.canWrite(); }

    public boolean createNewFile() throws IOException { return file.createNewFile(); }

    public boolean delete() { return file.delete(); }

    public boolean isFile() { return file.isFile(); }

    public boolean isHidden() { return file.isHidden(); }

    public boolean mkdir() { return file.mkdir(); }

    public boolean mkdirs() { return file.mkdirs(); }

    public long lastModified() { return file.lastModified(); }

    public String getAbsolutePath() { return file.getAbsolutePath(); }

    public String getPath() { return file.getPath(); }

    public String getName() { return file.getName(); }

    public String getParent() { return file.getParent(); }

    public String getCanonicalPath() throws IOException { return file.getCanonicalPath(); }

    public URL toURL() throws MalformedURLException { return file.toURL(); }

    /**
     * @return the files in this folder, or null if this is no folder
     */
    public XFile[] listFiles()
    {
        if (!file.isDirectory())
        {
            return null;
        }
        FileObject[] children = FileObjectUtil.listFileObjects(file);
        XFile[] files = new XFile[children.length];
        for (int i = 0; i < children.length; i++)
        {
            // Each child object is wrapped as it is, through the private constructor, so the
            // factory is not asked again.
            files[i] = new XFile(children[i]);
        }
        return files;
    }

    public boolean equalsFile(XFile other)
    {
        // Equality is by absolute path string; String.valueOf keeps a null path on this side from
        // throwing.
        return other != null && String.valueOf(getAbsolutePath()).equals(other.getAbsolutePath());
    }

    /**
     * Closes the connection of a remote file.
     */
    public void disconnect()
    {
        // An IOException from closing is ignored, so callers can disconnect any file without
        // handling it.
        try
        {
            file.close2();
        }
        catch (IOException e)
        {
        }
    }

    public InputStream openInput() throws IOException { return file.openInputStream(); }

    public OutputStream openOutput() throws IOException { return file.openOutputStream(); }

    public String toString() { return String.valueOf(file.getPath()); }
}
