package com.tf.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import com.tf.io.custom.FileObject;

/**
 * A file object that never exists. Checks answer false or 0, path getters and list() return null,
 * and streams and getCanonicalPath throw IOException.
 */
class NullFileObject implements FileObject {

	/**
	 * Declares IOException but never throws it.
	 */
	NullFileObject() throws IOException
	{
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getSeparator()
	 */
	public String getSeparator() {
		// Returns the platform separator even though there is no path to separate.
		return java.io.File.separator;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#canRead()
	 */
	public boolean canRead() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#canWrite()
	 */
	public boolean canWrite() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#isDirectory()
	 */
	public boolean isDirectory() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#isFile()
	 */
	public boolean isFile() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#isHidden()
	 */
	public boolean isHidden() {
		// This is the only check that answers true, so filters that skip hidden entries also skip
		// this object.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#isAbsolute()
	 */
	public boolean isAbsolute() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#exists()
	 */
	public boolean exists() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#lastModified()
	 */
	public long lastModified() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#length()
	 */
	public long length() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#createNewFile()
	 */
	public boolean createNewFile() throws IOException {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#delete()
	 */
	public boolean delete() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#list()
	 */
	public String[] list() {
		// Returns null, not an empty array, so callers must null-check before iterating.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#mkdir()
	 */
	public boolean mkdir() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#mkdirs()
	 */
	public boolean mkdirs() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#copyTo(com.tf.io.custom.FileObject)
	 */
	public boolean copyTo(FileObject targetFile) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#setLastModified(long)
	 */
	public boolean setLastModified(long time) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#setReadOnly()
	 */
	public boolean setReadOnly() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getAbsolutePath()
	 */
	public String getAbsolutePath() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getCanonicalPath()
	 */
	public String getCanonicalPath() throws IOException {
		// Throws here, while getAbsolutePath and getPath return null.
		throw new IOException();
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getName()
	 */
	public String getName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getParent()
	 */
	public String getParent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getParentFile2()
	 */
	public FileObject getParentFile2() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#getPath()
	 */
	public String getPath() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#toURL()
	 */
	public URL toURL() throws MalformedURLException {
		return null;
	}

	public String getUriString() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#setParentPath(java.lang.String)
	 */
 	public void setParentPath(String path) {
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#setRelativePath(java.lang.String)
	 */
	public void setRelativePath(String path) {
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#openInputStream()
	 */
	public InputStream openInputStream() throws IOException
	{
		// Opening either stream always fails. Code that probes access by opening a stream sees no
		// access.
		throw new IOException();
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#openOutputStream()
	 */
	public OutputStream openOutputStream() throws IOException
	{
		throw new IOException();
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.FileObject#close2()
	 */
	public void close2() throws IOException
	{
	}
}
