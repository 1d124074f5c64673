/*
 * Keeps one DavResource per WebDAV location in a static map, so repeated lookups for the same URL
 * reuse the same object. getConnection builds a key by splitting user info off the URL, decoding
 * the rest and trimming one trailing slash. On a miss it opens a resource through DavUrlUtils and
 * stores it only if the resource reports itself cacheable. putConnection and removeConnection trim
 * the slash but do not decode, so each caller chooses the form of the key it passes.
 */
package com.tf.io.custom.provider.dav;

import com.tf.common.debug.Debug;
import com.tf.common.util.HttpUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;

class DavConnectionCache
{
    private static boolean verbose = Boolean.getBoolean("tfo.common.webdav.verbose");

    private static Map connections = new HashMap();

    /**
     * On a hit the stored resource is returned and user and password are ignored; they matter only
     * when a new resource is opened.
     */
    public static DavResource getConnection(final String url, String user, String password)
            throws HttpException, IOException
    {
        // Store resources to cache with only path.
        String[] r = HttpUtils.splitUserInfo(url);
        String key = normalizeKey(URLDecoder.decode(r[0].replace("+", "%2B"), "UTF-8"));
        
        Object davResource = connections.get(key);
        if (davResource == null)
        {
            try 
            {
                String u = r[1];
                if (u != null) {
                    String n = null;
                    String p = null;
                    int ci = (u != null)?u.indexOf(":"):-1;
    
                    n = (ci < 0)? u : u.substring(0, ci);
                    p = ( ci >= 0 ) ? u.substring(ci + 1) : null;
                    
                    // User info embedded in the URL replaces the given user and password.
                    user = n;
                    password = p;
                } 
            } catch (Exception e) {
                if (Debug.debugEnabled) {
                    e.printStackTrace();
                }
            }
            davResource = DavUrlUtils.openConnectionWithUser(key, user, password);

            // A resource that is not cacheable is returned but not stored, so the next call with
            // the same key opens a new one.
            if (((DavResource) davResource).isCacheable())
                connections.put(key, davResource);

            if (verbose)
            {
                System.out.println("[WebdavManager].get() create " + key);
            }
        }
        return (DavResource) davResource;
    }


    public static void putConnection(String key, DavResource connection)
    {
        connections.put(normalizeKey(key), connection);
    }


    public static Object removeConnection(String key)
    {
        return connections.remove(normalizeKey(key));
    }


    private static String normalizeKey(String key)
    {
        String newKey = key;
        if (key.endsWith("/"))
        {
            newKey = key.substring(0, key.length()-1);
        }
        return newKey;
    }
}
