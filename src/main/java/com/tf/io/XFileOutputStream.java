/*
 * Opens an XFile for writing and wraps the resulting stream. A missing file is created first. An
 * existing path must be a regular file with write permission, or an IOException is thrown.
 * Messages come from the localized resource bundle when it loads, or from fixed English text
 * otherwise.
 */
package com.tf.io;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.ResourceLoader;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.MissingResourceException;

/**
 * Support streaming access to write data to a XFile.
 */
public class XFileOutputStream extends FilterOutputStream
{
    public XFileOutputStream(XFile xFile) throws IOException
    {
        super(openStream(xFile));
    }
    
    public XFileOutputStream(String filename) throws IOException
    {
    	this(new XFile(filename));
    }
    
    /*
     * class member
     */
    private static final OutputStream openStream(XFile xFile) throws IOException
    {
        ResourceLoader rb = null;
		try 
		{
		    final String CLASSNAME = "com.tf.io.resources.XFileResource";
		    
		    // Same cached class lookup as XFileInputStream, kept in this class's own xFileClass
		    // field.
		    rb = ResourceLoader.getLoader(CLASSNAME, LocaleUtils.getUiLocale(), (xFileClass == null ? xFileClass = classForName("com.tf.io.XFile") : xFileClass).getClassLoader());
		} 
		catch (MissingResourceException eee) 
		{
		    eee.printStackTrace();
		}
        
        if(!xFile.exists())
        {
            // A false result from createNewFile ends the open with an IOException before any
            // stream is made.
            if(!xFile.createNewFile())
                throw new IOException(rb == null ? "File is in use by anothor application or no write permission" : rb.getString("IDS_MKFILE_FAIL"));
        }
        else
        {
            if(!xFile.isFile())
                throw new IOException(rb == null ? "not a file" : rb.getString("IDS_NOT_A_FILE"));
            if(!xFile.canWrite())
                throw new IOException(rb == null ? "no write permission" : rb.getString("IDS_NO_WRITE_PERMISSION"));
        }
        
        return xFile.openOutput();
    }
    
    public void write(byte b[], int off, int len) throws IOException
    {
        // Passes the whole range on in one call instead of FilterOutputStream's default of one
        // write per byte.
        out.write(b, off, len);
    }
    
    static Class xFileClass;

	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException eee)
		{
			throw new NoClassDefFoundError(eee.getMessage());
		}
	}
}
