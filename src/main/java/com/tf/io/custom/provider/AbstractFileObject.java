/*
 * Base class for providers that implements path, permission and copy operations in terms of
 * getAbsolutePath, getSeparator and the stream openers that subclasses supply. Readability and
 * writability are probed by opening and closing a stream, and createNewFile and copyTo also work
 * through streams. The last-modified time and the read-only flag live only in memory on this
 * object.
 */
package com.tf.io.custom.provider;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.tf.io.custom.FileObject;

public abstract class AbstractFileObject implements FileObject {

	private final String path;

	private String parentPath;

	private long lastModifiedTime = System.currentTimeMillis();

	private boolean readOnly = false;

	protected AbstractFileObject(String path)
	{
		this.path = path;
	}

	protected AbstractFileObject(FileObject parent, String name)
	{
		this(buildPath(parent, name));
	}

	/**
	 * Joins the parent path and the name with one separator: a parent of "/a" or "/a/" with name
	 * "b" both give "/a/b".
	 */
	private final static String buildPath(FileObject parent, String path) throws IllegalArgumentException
	{
		if (parent == null)
			throw new IllegalArgumentException("parent is null");

		String p = parent.getAbsolutePath();
		if (p.endsWith(parent.getSeparator()))
			return p + path;
		else
			return p + parent.getSeparator() + path;
	}

	public String getParent()
	{
		synchronized (this) {
			// The parent path is computed once and cached. A path with no separator, or whose only
			// separator is at index 0 such as "/a", leaves it null, and it is then recomputed on
			// each call.
			if (null == this.parentPath) {
				final String abs = getAbsolutePath();
				if (abs != null) {
					final int si = abs.lastIndexOf(getSeparator());
					if (0 < si) {
						this.parentPath = abs.substring(0, si);
					}
				}
			}
		}
		return this.parentPath;
	}

	public boolean createNewFile() throws IOException
	{
		synchronized (this) {
			// Opening for output is taken to create the file; the method returns true, and a
			// failure surfaces as the IOException from openOutputStream.
			openOutputStream().close();
		}
		return true;
	}

	/**
	 * @param targetFile copy to
	 */
	public boolean copyTo(FileObject targetFile)
	{
		if (targetFile == null)
			return false;
		// canWrite here probes this object's own output stream. The target is deleted first, and
		// after a full copy the source is deleted, so success moves the file; the result ignores
		// whether that delete worked.
		if (!canWrite())
			return false;
		if (targetFile.isDirectory())
			return false;
		if (targetFile.exists() && !targetFile.delete()) {
			return false;
		}
		OutputStream os = null;
		InputStream is = null;
		try {
			os = targetFile.openOutputStream();
			is = openInputStream();
			byte[] buffer = new byte[512];
			int lengthRead = -1;
			while ((lengthRead = is.read(buffer)) != -1) {
				os.write(buffer, 0, lengthRead);
			}
			os.flush();
			is.close();
			os.close();
			// 移動後、削除
			delete();
			return true;
		} catch (Throwable t) {
			// On any failure both streams are closed without raising, and the target may be left
			// partly written.
			closeQuietly(is);
			closeQuietly(os);
			return false;
		}
	}

	private static void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	public boolean canRead()
	{
		try {
			openInputStream().close();
			return true;
		} catch (IOException ioe) {
			return false;
		}
	}

	public boolean canWrite()
	{
		if (readOnly)
			return false;
		try {
			openOutputStream().close();
			return true;
		} catch (IOException ioe) {
			return false;
		}
	}

	public String getCanonicalPath() throws IOException
	{
		return getAbsolutePath();
	}

	public String getPath()
	{
		return getAbsolutePath();
	}

	public String getName()
	{
		final String path = getAbsolutePath();
		// With no separator, lastIndexOf gives -1, so the whole path is the name.
		return path.substring(path.lastIndexOf(getSeparator()) + 1);
	}

	public boolean isAbsolute()
	{
		return true;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}


	public boolean setLastModified(long time)
	{
		lastModifiedTime = time;
		return true;
	}

	public boolean setReadOnly()
	{
		readOnly = true;
		return true;
	}
}
