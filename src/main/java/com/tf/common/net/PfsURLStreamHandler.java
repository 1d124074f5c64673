package com.tf.common.net;

import com.tf.common.debug.Debug;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

class PfsURLStreamHandler extends URLStreamHandler {
    
    /**
     * Opens a connection to the URL.
     * 
     * @param u the specified URL.
     * @throws IOException if an I/O error occurs while opening the connection.
     */
    public URLConnection openConnection(URL u) throws IOException {
    	// Host and file are read only for debug output. The connection does no I/O until
    	// getInputStream.
    	String host = u.getHost();
    	String file = u.getFile();
        if (Debug.debugEnabled) {
        	System.out.println("PfsURLStreamHandler.openConnection(host = " + host + ", file = " + file + ")");
        }
        return new PfsURLConnection(u);
    }
}
