/*
 * Serves an http URL by first trying to open it as a local XFile, and falls back to a standard JDK
 * http connection that is created when this object is built. Reads go through
 * XFUtil.openEncryptedStream with the password from setPassword, and writes go through
 * XFUtil.getOutputStream. A file that is missing, unreadable or unwritable, a null stream or any
 * thrown error sends the call to that fallback connection instead. Every other instance method
 * forwards to the fallback connection, and the static methods act on the JDK's internal http
 * connection class. Headers, flags and request properties therefore live there, not in this
 * object's inherited URLConnection fields.
 */
package com.tf.common.net;

import com.tf.common.debug.Debug;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandlerFactory;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;

import sun.net.www.protocol.http.HttpURLConnection;

public class HttpFileURLConnection extends URLConnection {
	// collaborator
	URLConnection delegate = null;
    /**
     * Stays null unless setPassword is called, and is handed unchanged to
     * XFUtil.openEncryptedStream.
     */
    private String password = null;

	// constructor
	HttpFileURLConnection(URL u) throws IOException {
		super( u );
        // The handler's openConnection only calls the JDK superclass, so the result is an
        // unconnected plain http connection for the same URL. The url field it uses was set by
        // super(u) just above.
        HttpProtocolHandler handler =
            new HttpProtocolHandler(this);
		delegate = handler.openConnection(url);
	}


    public void setPassword(String passwd) {
        password = passwd;
    }
	
	/**
	 * Any failure in the local-file path ends in delegate.getInputStream(), so only an exception
	 * thrown by the delegate itself reaches the caller.
	 */
	public InputStream getInputStream() throws IOException {
		try {
		    XFile file = new XFile(url.toString());
		    InputStream in = null;
		    if(file == null || !file.exists() || !file.canRead()) {
		        if (Debug.debugEnabled) {
		            System.out.println("HttpURLConnection.getInputStream() : ["
		                    + url + "] does not exist or cannot read!");
		            System.out.println("file = " + file + ", exists = " + file.exists() + ", canRead = " + file.canRead());
		        }
		        return delegate.getInputStream();
		        
		    } else {
		        // Printed even with debugging off; it shows only whether a password is set, never
		        // its value.
		        System.out.println("HttpURLConnection:passwd = " + (password != null ? "****" : null));
		        in = XFUtil.openEncryptedStream(file, password);
			    // A null stream from XFUtil counts as a failure and also falls back to the network
			    // connection.
			    if (in != null)
			        return in;
			    
			    if (Debug.debugEnabled)
			        System.out.println("HttpURLConnection.getInputStream() "
			                + ": getInputStream is null ");
			    return delegate.getInputStream();
		    }
		} catch (IOException e) {
		    if (Debug.debugEnabled) {
                System.out.println(e.toString()
                        + " at HttpURLConnection.getInputStream() [" + e.getMessage() + "]");
                e.printStackTrace(System.out);
            }
            return delegate.getInputStream();
		} catch (Throwable e) {
			if (Debug.debugEnabled) {
				System.out.println("HttpURLConnection.getInputStream() : url = " + url);
			}
			e.printStackTrace(System.out);
			return delegate.getInputStream();
		}
	}
    
    /**
     * Follows the same fallback order as getInputStream, but requires the local file to be
     * writable and opens it with XFUtil.getOutputStream, without a password.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            XFile file = new XFile(url.toString());
            OutputStream os = null;
            if(file == null || !file.exists() || !file.canWrite()) {
                if (Debug.debugEnabled) {
                    System.out.println("HttpURLConnection.getInputStream() : ["
                            + url + "] does not exist or cannot read!");
                    System.out.println("file = " + file + ", exists = " + file.exists() + ", canRead = " + file.canRead());
                }
                return delegate.getOutputStream();
                
            } else {
                os = XFUtil.getOutputStream(file);
                if (os != null)
                    return os;
                
                if (Debug.debugEnabled)
                    System.out.println("HttpURLConnection.getInputStream() "
                            + ": getInputStream is null ");
                return delegate.getOutputStream();
            }
        } catch (IOException e) {
            if (Debug.debugEnabled) {
                System.out.println(e.toString()
                        + " at HttpURLConnection.getInputStream() [" + e.getMessage() + "]");
                e.printStackTrace(System.out);
            }
            return delegate.getOutputStream();
        } catch (Throwable e) {
            if (Debug.debugEnabled) {
                System.out.println("HttpURLConnection.getInputStream() : url = " + url);
            }
            e.printStackTrace(System.out);
            return delegate.getOutputStream();
        }
    }

	/**
	 * Only the delegate connects; the connected flag inherited by this object is never set.
	 */
	public void connect() throws IOException {
		delegate.connect();
	}

	public URL getURL() {
		return delegate.getURL();
	}
	
	public int getContentLength() {
		return delegate.getContentLength();
	}

	public String getContentType() {
		return delegate.getContentType();
	}

	public String getContentEncoding() {
		return delegate.getContentEncoding();
	}

	public long getExpiration() {
		return delegate.getExpiration();
	}

	public long getDate() {
		return delegate.getDate();
	}

	public long getLastModified() {
		return delegate.getLastModified();
	}

	public String getHeaderField(String name) {
		return delegate.getHeaderField(name);
	}

	public int getHeaderFieldInt(String name, int Default) {
		return delegate.getHeaderFieldInt(name, Default);
	}

	public long getHeaderFieldDate(String name, long Default) {
		return delegate.getHeaderFieldDate(name, Default);
	}

	public String getHeaderFieldKey(int n) {
		return delegate.getHeaderFieldKey(n);
	}

	public String getHeaderField(int n) {
		return delegate.getHeaderField(n);
	}

	public Object getContent() throws IOException {
		return delegate.getContent();
	}

	public Object getContent(Class[] classes) throws IOException {
		return delegate.getContent(classes);
	}

	public Permission getPermission() throws IOException {
		return delegate.getPermission();
	}

    /**
     * Built from this class name and the url field, not from the delegate.
     */
    public String toString() {
        return getClass().getName() + ":" + url;
    }
	
	public void setDoInput(boolean doinput) {
		delegate.setDoInput(doinput);
	}

	public boolean getDoInput() {
		return delegate.getDoInput();
	}

	public void setDoOutput(boolean dooutput) {
		delegate.setDoOutput(dooutput);
	}

	public boolean getDoOutput() {
		return delegate.getDoOutput();
	}

	public void setAllowUserInteraction(boolean allowuserinteraction) {
		delegate.setAllowUserInteraction(allowuserinteraction);
	}

	public boolean getAllowUserInteraction() {
		return delegate.getAllowUserInteraction();
	}

	// just going to DELEGATE
	public static void setDefaultInteraction(boolean defaultallowuserinteraction) {
		// Sets a JVM-wide default that affects every JDK http connection created afterwards, not
		// only this one.
		sun.net.www.protocol.http.HttpURLConnection.setDefaultAllowUserInteraction(
				defaultallowuserinteraction);
	}

	public static boolean getDefaultInteraction() {
		return sun.net.www.protocol.http.HttpURLConnection.getDefaultAllowUserInteraction();
	}

	public void setUseCaches(boolean usecaches) {
		delegate.setUseCaches(usecaches);
	}

	public boolean getUseCaches() {
		return delegate.getUseCaches();
	}

	public void setIfModifiedSince(long ifmodifiedsince) {
		delegate.setIfModifiedSince(ifmodifiedsince);
	}

	public long getIfModifiedSince() {
		return delegate.getIfModifiedSince();
	}

	/**
	 * The default use-caches value is shared by all URLConnection instances, so setting it through
	 * the delegate changes it globally.
	 */
	public boolean getDefaultUseCaches() {
		return delegate.getDefaultUseCaches();
	}

	public void setDefaultUseCaches(boolean defaultusecaches) {
		delegate.setDefaultUseCaches(defaultusecaches);
	}

	public void setRequestProperty(String field, String newValue) {
		delegate.setRequestProperty(field, newValue);
	}

	public String getRequestProperty(String field) {
		return delegate.getRequestProperty(field);
	}

	public static void setDefaultRequestProperty(String field, String newValue) {
		HttpURLConnection.setDefaultRequestProperty(field, newValue);
	}

	public static String getDefaultRequestProperty(String field) {
		return HttpURLConnection.getDefaultRequestProperty(field);
	}

	/**
	 * The JDK accepts a content handler factory only once per JVM; a second call throws an Error.
	 */
	public synchronized static void installContentHandlerFactory(ContentHandlerFactory fac) {
		HttpURLConnection.setContentHandlerFactory(fac);
	}

	/**
	 * The JDK guesser needs a stream that supports mark and reset, and it returns null when it
	 * finds no known signature.
	 */
	public static String detectContentType(InputStream is) throws IOException {
		return HttpURLConnection.guessContentTypeFromStream(is);
	}

	/**
	 * The cast holds because the delegate comes from the JDK http handler, whose connections
	 * extend java.net.HttpURLConnection.
	 */
	public java.net.HttpURLConnection asHttpURLConnection() {
		return (java.net.HttpURLConnection) delegate;
	}

}
