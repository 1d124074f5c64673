package com.tf.common.net;

import com.tf.common.debug.Debug;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

class WrfURLStreamHandler extends URLStreamHandler {
    
    /**
     * Opens a connection to the URL.
     * 
     * @param u the specified URL.
     * @throws IOException if an I/O error occurs while opening the connection.
     */
    public URLConnection openConnection(URL u) throws IOException {
    	String host = u.getHost();
    	String file = u.getFile();
        if (Debug.debugEnabled) {
        	System.out.println("WrfURLStreamHandler.openConnection(host = " + host + ", file = " + file + ")");
        }
        // The constructor already opens a connection to the inner jar URL, and fails if the URL
        // has no "!/" separator.
        return new WrfURLConnection(u);
    }
}
