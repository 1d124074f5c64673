package com.tf.common.net;

import com.tf.common.debug.Debug;
import com.tf.common.manager.LoaderPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The URL host names a class, loaded through LoaderPolicy, and the path names a resource found
 * next to it.
 */
class ResURLConnection extends URLConnection {
    
    ClassLoader classLoader;
    String host, resourceName;
    
    /*
     * Constructs a URL connection to the specified URL. A connection to
     * the object referenced by the URL is not created.
     *
     * @param url the specified URL.
     */
    ResURLConnection(ClassLoader aClassLoader, URL url) {
        super(url);
        classLoader = aClassLoader;
        host = url.getHost();
        resourceName = url.getFile();
        // The leading slash is removed so getResourceAsStream resolves the name relative to the
        // class's package. For example, "/img/a.png" becomes "img/a.png".
        if (resourceName.length() > 0)
            if (resourceName.charAt(0) == '/')
                resourceName = resourceName.substring(1);
    }
    
    @Override
    public void connect() {
    }
    
    /*
     * Returns an input stream for the resource, looked up through the
     * class named by the URL's host.
     *
     * @return     an input stream that reads the resource.
     * @exception  IOException  if the class cannot be loaded or
     *               the resource cannot be opened.
     */
    public InputStream getInputStream() throws IOException {
        Class<?> resourceClass;
        try {
            // A class that cannot be loaded is reported as an IOException carrying the original
            // message.
            resourceClass = LoaderPolicy.getInstance().loadClass3(host);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace(System.out);
            throw new IOException(e1.toString());
        }
    	
        InputStream in = resourceClass.getResourceAsStream(resourceName);;
        
        // A missing resource throws instead of returning null, unlike PfsURLConnection.
        if (in == null) {
            if (Debug.debugEnabled) {
                System.out.println("cannot open resource : " + resourceName);
            }
            throw new IOException("Cannot open resource : " + resourceName);
        }
        return in;
    }

	/**
	 * Returns the resource decoded with the platform default charset.
	 */
	public Object getContent() throws IOException {
        String resourceStringContent = readAsString(); 
	    return resourceStringContent;
	}

    private String readAsString() throws IOException {
        String resourceStringContent = null;
        byte[] buf = null;
        int total = 0;
        InputStream in = getInputStream();
        if (in != null) {
            try {
                buf = new byte[1024];
                while (true) {
                    int len = readFully(in, buf, total, buf.length);
                    if (len > 0)
                        total += len;
                    if (total == buf.length) {
                        // grow buffer size
                        byte newbuf[] = new byte[buf.length * 2];
                        System.arraycopy(buf, 0, newbuf, 0, buf.length);
                        buf = newbuf;
                    } else {
                        // done
                        break;
                    }
                }

                if (Debug.debugEnabled) {
                    System.out.println("total read resource file size is " + total);
                }
            } finally {
                in.close();
            }
        }
        // buf is never null here, since getInputStream throws instead of returning null.
        resourceStringContent = new String(buf, 0, total);
        return resourceStringContent;
    }
    
    // reads into buf from off up to the end index len
    private int readFully(InputStream in, byte buf[], int off, int len)
    throws IOException {
        // Stops early only at end of stream, so a result of 0 means no more data.
        int n = 0;
        while (true) {
            int count = in.read(buf, off + n, len - off - n);
            if (count < 0)
                break;
            n += count;
            if (n < len - off) {
                // blocking
            } else {
                break;
            }
        }
        return n;
    }
	
}
