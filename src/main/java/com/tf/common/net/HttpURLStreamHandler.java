package com.tf.common.net;

import com.tf.common.debug.Debug;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Opens http URLs through {@link HttpFileURLConnection}.
 */
class HttpURLStreamHandler extends URLStreamHandler {
    /**
     * Opens a connection to the URL.
     * 
     * @param u the specified URL.
     * @throws IOException if an I/O error occurs while opening the connection.
     */
    public URLConnection openConnection(URL u) throws IOException {
        // Host and file are read only for debug output. HttpFileURLConnection creates its standard
        // http delegate as soon as it is constructed.
        if (Debug.debugEnabled) {
        	String host = u.getHost();
        	String file = u.getFile();
        	System.out.println("HttpURLStreamHandler.openConnection(host = " + host + ", file = " + file + ")");
        }
        return new HttpFileURLConnection(u);
    }
}
