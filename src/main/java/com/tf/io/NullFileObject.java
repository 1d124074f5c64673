package com.tf.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import com.tf.io.custom.a;

/**
 * A file object that never exists. Checks answer false or 0, path getters and list() return null,
 * and streams and getCanonicalPath throw IOException.
 */
class NullFileObject implements a {

	/**
	 * Declares IOException but never throws it.
	 */
	NullFileObject() throws IOException
	{
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getSeparator()
	 */
	public String getSeparator() {
		// Returns the platform separator even though there is no path to separate.
		return java.io.File.separator;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#canRead()
	 */
	public boolean canRead() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#canWrite()
	 */
	public boolean canWrite() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#isDirectory()
	 */
	public boolean isDirectory() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#isFile()
	 */
	public boolean isFile() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#isHidden()
	 */
	public boolean isHidden() {
		// This is the only check that answers true, so filters that skip hidden entries also skip
		// this object.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#isAbsolute()
	 */
	public boolean isAbsolute() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#exists()
	 */
	public boolean exists() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#lastModified()
	 */
	public long lastModified() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#length()
	 */
	public long length() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#createNewFile()
	 */
	public boolean createNewFile() throws IOException {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#delete()
	 */
	public boolean delete() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#list()
	 */
	public String[] list() {
		// Returns null, not an empty array, so callers must null-check before iterating.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#mkdir()
	 */
	public boolean mkdir() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#mkdirs()
	 */
	public boolean mkdirs() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#copyTo(com.tf.io.custom.a)
	 */
	public boolean copyTo(a targetFile) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#setLastModified(long)
	 */
	public boolean setLastModified(long time) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#setReadOnly()
	 */
	public boolean setReadOnly() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getAbsolutePath()
	 */
	public String getAbsolutePath() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getCanonicalPath()
	 */
	public String getCanonicalPath() throws IOException {
		// Throws here, while getAbsolutePath and getPath return null.
		throw new IOException();
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getName()
	 */
	public String getName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getParent()
	 */
	public String getParent() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getParentFile2()
	 */
	public a getParentFile2() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#getPath()
	 */
	public String getPath() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#toURL()
	 */
	public URL toURL() throws MalformedURLException {
		return null;
	}

	public String getUriString() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#setParentPath(java.lang.String)
	 */
 	public void setParentPath(String path) {
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#setRelativePath(java.lang.String)
	 */
	public void setRelativePath(String path) {
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#openInputStream()
	 */
	public InputStream openInputStream() throws IOException
	{
		// Opening either stream always fails. Code that probes access by opening a stream sees no
		// access.
		throw new IOException();
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#openOutputStream()
	 */
	public OutputStream openOutputStream() throws IOException
	{
		throw new IOException();
	}

	/* (non-Javadoc)
	 * @see com.tf.io.custom.a#close2()
	 */
	public void close2() throws IOException
	{
	}
}
