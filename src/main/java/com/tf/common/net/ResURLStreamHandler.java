package com.tf.common.net;

import com.tf.common.debug.Debug;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

class ResURLStreamHandler extends URLStreamHandler {
    
    /**
     * The loader given to the factory, which may be null, is passed unchanged to every res
     * connection this handler opens.
     */
    ClassLoader classLoader = null;
    ResURLStreamHandler(ClassLoader classLoader) {
    	this.classLoader = classLoader;
    }

    
    /**
     * Opens a connection to the URL.
     * 
     * @param u the specified URL.
     * @throws IOException if an I/O error occurs while opening the connection.
     */
    public URLConnection openConnection(URL u) throws IOException {
    	if (Debug.debugEnabled) {
    		String host = u.getHost();
    		String file = u.getFile();
    		System.out.println("ResURLStreamHandler.openConnection(host = " + host + ", file = " + file + ")");
    	}
        return new ResURLConnection(classLoader, u);
    }
}
