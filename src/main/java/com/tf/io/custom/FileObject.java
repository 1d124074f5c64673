/*
 * The file abstraction that FileObjectFactory builds and FileObjectUtil walks: it covers
 * java.io.File-style queries and changes, path accessors, stream opening and close2.
 * FileObjectFactory picks an implementation by protocol and creates it by reflection through a
 * (String) or (FileObject, String) constructor, which this interface cannot itself require.
 */
package com.tf.io.custom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileObject {

    String getSeparator();

    boolean canRead();

    boolean canWrite();


	boolean isDirectory();

	boolean isFile();

    boolean isHidden();

    boolean isAbsolute();

	boolean exists();

    long lastModified();

    long length();


	boolean createNewFile() throws java.io.IOException;

	boolean delete();

	String[] list();

    boolean mkdir();

    boolean mkdirs();

    boolean copyTo(FileObject targetFile);

    boolean setLastModified(long time);

    boolean setReadOnly();


	String getAbsolutePath();

	String getCanonicalPath() throws IOException;

	String getName();

	String getParent();

	FileObject getParentFile2();

	String getPath();

	java.net.URL toURL() throws java.net.MalformedURLException;

	String getUriString();

	void setParentPath(String parentPath);

	void setRelativePath(String relativePath);


	InputStream openInputStream() throws IOException;

	OutputStream openOutputStream() throws IOException;

	void close2() throws IOException;
}
