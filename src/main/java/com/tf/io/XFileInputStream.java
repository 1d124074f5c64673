/*
 * Opens an XFile for reading after checking that it exists and is readable, then wraps the
 * resulting stream. Error messages come from a localized resource bundle when it loads, and from
 * fixed English text when it does not.
 */
package com.tf.io;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.ResourceLoader;

import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;

/**
 * Support streaming access to the data in a XFile.
 */
public class XFileInputStream extends FilterInputStream
{
    public XFileInputStream(XFile xFile) throws IOException
    {
        super(openStream(xFile));
    }
    
    public XFileInputStream(String filename) throws IOException
    {
        this(new XFile(filename));
    }

    /*
     * class member
     */
    private static final InputStream openStream(XFile xFile) throws IOException
    {
        ResourceLoader rb = null;
		try 
		{
		    final String CLASSNAME = "com.tf.io.resources.XFileResource";
		    
		    // The XFile class is looked up once and cached in xFileClass, so the bundle is loaded
		    // with that class's class loader.
		    rb = ResourceLoader.getLoader(CLASSNAME, LocaleUtils.getUiLocale(), (xFileClass == null ? xFileClass = classForName("com.tf.io.XFile") : xFileClass).getClassLoader());
		} 
		catch (MissingResourceException eee) 
		{
		    // A missing bundle is only logged; rb stays null, and the checks below fall back to
		    // built-in messages.
		    eee.printStackTrace();
		}
        
        if(!xFile.exists())
            throw new FileNotFoundException(rb == null ? "no such file or directory " + xFile.getAbsolutePath() : (rb.getString("IDS_NO_SUCH_FILE") + " " + xFile.getAbsolutePath()));
        if(!xFile.canRead())
            throw new IOException(rb == null ? "no read permission" : rb.getString("IDS_NO_READ_PERMISSION"));
        return xFile.openInput();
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
			// Rethrown as an Error so callers need not handle a checked exception.
			throw new NoClassDefFoundError(eee.getMessage());
		}
	}
}
