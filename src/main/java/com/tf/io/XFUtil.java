package com.tf.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers over XFile.
 */
public class XFUtil
{
    public static InputStream openInputStream(XFile file) throws IOException
    {
        return new XFileInputStream(file);
    }

    public static OutputStream getOutputStream(XFile file) throws IOException
    {
        return new XFileOutputStream(file);
    }

    /**
     * Opens a document stream, decrypted with the password when one is given.
     */
    public static InputStream openEncryptedStream(XFile file, String password) throws IOException
    {
        InputStream in = openInputStream(file);
        return password == null ? in : new CryptInputStream(in, password);
    }
}
