/*
 * Turns URL strings into HttpURL or HttpsURL objects with credentials attached, and opens
 * DavResource instances on them. openConnectionWithUser calls createHttpURL2, which either strips
 * user info from the URL and applies the given user and password, or leaves parseHttpURL to take
 * credentials from the URL itself. parseHttpURL splits off the user info, parses the rest with
 * java.net.URL and picks the URL class from the scheme.
 */
package com.tf.io.custom.provider.dav;

import com.tf.common.debug.Debug;
import com.tf.common.util.HttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.commons.httpclient.URIException;
import org.apache.webdav.lib.WebdavResource;

class DavUrlUtils
{
    private static boolean verbose = Boolean.getBoolean("tfo.common.webdav.verbose");


    /**
     * 
     * @param url - http url with username/password parameter.
     */
    public static DavResource openConnection(String url)
            throws HttpException, IOException
    {
        return openConnectionWithUser(url, null, null);
    }


    /**
     * 
     * @param url - http url without username/password parameter.
     */
    public static DavResource openConnectionWithUser(String url, String user, String password)
            throws HttpException, IOException
    {
        HttpURL httpURL = createHttpURL2(url, user, password);

        DavResource con = null;
        try
        {
            con = new DavResource(httpURL);
        }
        catch (org.apache.commons.httpclient.HttpException e)
        {
            // A 404 from the constructor is not treated as an error: a NOACTION resource for the
            // same URL is returned instead, so callers still get a resource for a path that does
            // not exist yet. Any other HTTP error propagates.
            if (e.getReasonCode() != HttpStatus.SC_NOT_FOUND)
            {
                throw e;
            }
            con = new DavResource(httpURL, WebdavResource.NOACTION, 0);
        }
        return con;
    }



    /**
     * A non-null user takes precedence over any user info in uri; with a null user, credentials
     * come only from uri or from the online defaults in parseHttpURL. The password is masked in
     * the verbose output.
     */
    public static final HttpURL createHttpURL2(final String uri, final String user, final String password)
            throws URIException
    {
        if (verbose)
        {
            System.out.println("[WebdavUtils].createHttpURL(" + uri + "," + user + "," + (password != null ? "****" : null) + ")");
        }

        if (uri == null)
        {
            throw new URIException("URI is null");
        }

        HttpURL ret = null;
        try {
            
            if (user != null) {
                
                // Prepare clear UserInfo in uri.
                String u = HttpUtils.stripUserInfo(uri);
                
                // First parse.
                ret = parseHttpURL(u);
                // Second parse. (set user info)
                if ( ret != null ) ret.setUserinfo(user, password);
            } else {
                ret = parseHttpURL(uri);
            }
        } finally {}
        return ret;

    }

    
    /** Quote path for WebDAV */
    private static final String encodePath(String path)
    {
        // Each slash-separated segment without a percent sign is form-encoded, so /a b/c%20d/
        // becomes /a+b/c%20d/; a segment containing % is kept as already encoded. StringTokenizer
        // skips empty segments, so // collapses to /, and the leading and trailing slashes are
        // restored separately.
        StringTokenizer st = new StringTokenizer(path, "/");
        StringBuffer sb = new StringBuffer();
        if (path.startsWith("/")){
            sb.append("/");
        }        
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if (token.indexOf("%") < 0)
            {
                try
                {
                    sb.append(URLEncoder.encode(token, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    // UTF-8 is a charset every Java platform must support, so this path returns
                    // the input unchanged only in theory.
                    e.printStackTrace();
                    // return original
                    return path;
                }
            }
            else
            {
                sb.append(token);
            }
            if (st.hasMoreTokens())
            {
                sb.append("/");
            }
        }
        String p = sb.toString();
        if (path.endsWith("/") && !p.endsWith("/"))
            p = p+"/";

        if (Debug.debugEnabled && verbose)
        {
            System.out.println("[WebdavUtils].encodePathIfNotEncoded(" + path + ") " + p);
        }
        return p;
    }


    public static final HttpURL parseHttpURL(String uri)
        throws URIException
    {
        if (uri == null)
        {
            throw new URIException("URI is null");
        }

        try
        {
             /*
             * Perhaps, username:password have some invalid chars.
             */
            String[] r = HttpUtils.splitUserInfo(uri);
            java.net.URL url = new java.net.URL(r[0]);
            String user = null;
            String password = null;
            try 
            {
                String u = r[1];
                // The user info splits at the first colon, so a password can itself contain
                // colons; user info with no colon gives a null password.
                int ci = (u != null)?u.indexOf(":"):-1;

                user = (ci < 0)? u : u.substring(0, ci);
                password = ( ci >= 0 ) ? u.substring(ci + 1) : null;
            } catch (Exception e) {
                if (Debug.debugEnabled) {
                    e.printStackTrace();
                }
            }
            // Without user info, fall back to the online user and ticket, on the online server alone.
            if (user == null && url.getHost().equals(new java.net.URL(System.getProperty("tfo.online.url", "http://online.example")).getHost())) {
            	// String.equals makes the host comparison case-sensitive, and a malformed
            	// tfo.online.url value raises MalformedURLException, which is reported below as
            	// URIException.
            	user = System.getProperty("tfo.online.user", "guest");
                password = System.getProperty("tfo.online.ticket", "xxxx");
            }

            final HttpURL httpURL;
            if (uri.startsWith("http://"))
            {
                httpURL = new HttpURL(url.getHost(), url.getPort(),
                        url.getPath(), url.getQuery());
            }
            else if (uri.startsWith("https://"))
            {
                httpURL = new HttpsURL(url.getHost(), url.getPort(),
                        url.getPath(), url.getQuery());
            } else {
                throw new URIException("Unknown protocol in URL or not a full url" + uri);
            }
             // Reset user info.
             if ( httpURL != null && user != null ) {
                 httpURL.setUserinfo(user, password);
             }
            return httpURL;
        }
        catch (MalformedURLException e)
        {
            URIException ioException = new URIException(
                    "Malformed URL " + uri);
            ioException.initCause(e);
            throw ioException;

        }
    }
}
