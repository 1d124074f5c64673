/*
 * Maps four protocol names to this package's handlers: wrf, pfs, http and res. Matching is exact
 * and case-sensitive, and returning null for anything else lets the JVM use its built-in handler.
 * The class loader, null with the no-argument constructor, is passed only to the res handler.
 */
package com.tf.common.net;

import com.tf.common.debug.Debug;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * This class implements {@link java.net.URLStreamHandlerFactory}
 */
public class UrlStreamHandlerFactory implements URLStreamHandlerFactory {
    
    ClassLoader classLoader = null;

    public UrlStreamHandlerFactory() {
    }

    public UrlStreamHandlerFactory(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /** @see java.net.URLStreamHandlerFactory */
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (Debug.debugEnabled) { System.out.println("requested protocol : " + protocol); }
        if (protocol.equals("wrf")) {
            return new WrfURLStreamHandler();
        } else if (protocol.equals("pfs")) {
            return new PfsURLStreamHandler();
        } else if (protocol.equals("http")) {
            return new HttpURLStreamHandler();
        } else if (protocol.equals("res")) {
            return new ResURLStreamHandler(classLoader);
        } else {
            return null;
        }
    }
}
