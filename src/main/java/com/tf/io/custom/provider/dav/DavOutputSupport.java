/*
 * Connects a temporary output file to a WebDAV upload: deleteFile sends the given file's contents
 * to the resource, then closes that resource.
 */
package com.tf.io.custom.provider.dav;

import com.tf.common.debug.Debug;
import com.tf.io.FileDeleter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

public class DavOutputSupport implements FileDeleter
{
    private final DavResource resource;

    /**
     * Constructor
     * 
     * @param resource the DavResource to close.
     */
    DavOutputSupport(DavResource resource)
    {
        this.resource = resource;
    }


    /**
     * An HttpException becomes an IOException carrying only its text. The resource is closed
     * whether or not the upload succeeds, and the file itself is not removed here.
     */
    public void deleteFile(File tmpFile)
            throws IOException
    {
        try
        {
            if (Debug.debugEnabled)
            {
                Debug.logMessage("[WebdavOutputSupport].close() put "
                        + tmpFile.getAbsolutePath());
            }
            resource.uploadFile(tmpFile);
        }
        catch (HttpException e)
        {
            throw new IOException(e.toString());
        }
        finally
        {
            resource.close();
        }
    }
}
