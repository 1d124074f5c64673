/*
 * Opens wrf jar URLs by copying the whole jar named in the URL into a temporary file and reading
 * entries from it as a JarFile. The jar bytes come from an XFile for file URLs, or else from the
 * URL's own connection, with the password from setPassword passed along on either path. The public
 * getters call connect themselves, and connect does its work only until the inherited connected
 * flag is set. disconnect clears that flag, so the next connect copies the jar again. A separate
 * connection to the jar URL answers header and request-property calls, while entry length, type
 * and content come from the cached copy.
 */
package com.tf.common.net;

import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A <code>JarURLConnection</code> that only reads contents of the jar file.
 */
public class WrfURLConnection extends JarURLConnection {
    /**
     * Number of bytes moved per read when copying the jar to the temporary file.
     */
    private static int BUFFER_SIZE = 2048;

    /**
     * The URL of the JAR file.
     */
    private URL jarFileUrl;
    /**
     * Opened in the constructor so header and property calls work before connect; connect replaces
     * it with a fresh connection to the same jar URL.
     */
    private URLConnection delegate;
    private JarEntry jarEntry;
    private JarFile jarFile;
    /**
     * Null when the URL names the jar itself with nothing after "!/"; getInputStream then refuses,
     * and getContent returns the JarFile.
     */
    private String entryName;
    /**
     * Computed on the first getContentType call and reused afterwards.
     */
    private String contentType;
    private String password = null;

    /**
     * Constructs a new {@link WrfURLConnection} for the given jar URL.
     * 
     * @param  url  the URL
     * @throws  IOException  an error occurs
     */
    public WrfURLConnection(URL url) throws MalformedURLException, IOException {
        super(url);
        
        // The part of the URL before "!/", for example the file or http URL of the jar itself.
        jarFileUrl = getJarFileURL();
        delegate = jarFileUrl.openConnection();
        entryName = getEntryName();
    }

    public JarFile getJarFile() throws IOException {
        connect();
        return jarFile;
    }

    public JarEntry getJarEntry() throws IOException {
        connect();
        return jarEntry;
    }
    
    private boolean isFileUrl(URL url) {
        String protocol = url.getProtocol();
        return protocol.equalsIgnoreCase("file");
    }
    
    //-------------------------------------Private Methods--------------------------------------

    public void setPassword(String passwd) {
        password = passwd;
    }

    /**
     * Returns null instead of throwing when reading or copying fails: the exception is printed,
     * and any partly written temporary file is deleted at the end.
     */
    private JarFile cacheJarFile(URL url) throws IOException {
        CachedJarFile jarFile = null;
        File wrf = null;
        InputStream in = null;
        OutputStream out = null;
        
        try {
            // For a rewritten UNC URL, getPath returns "//host/..." here, so XFile receives the
            // network path.
            if (isFileUrl(url)) {
                in = XFUtil.openEncryptedStream(new XFile(url.getPath()), password);
            } else {
                URLConnection connection = url.openConnection();
                connection.getContentLength();
                // pass the password on to our own connections
                if (connection instanceof HttpFileURLConnection) {
                    ((HttpFileURLConnection) connection).setPassword(password);
                } else if (connection instanceof PfsURLConnection) {
                    ((PfsURLConnection) connection).setPassword(password);
                }
                in = connection.getInputStream();
            }
            
            // create a new random temporary file and get the file entry
            wrf = File.createTempFile("jar_cache", null);
            // createTempFile with a null suffix uses ".tmp" in the default temporary directory.
            out = new FileOutputStream(wrf);

            // create buffer to read from the stream to the output file
            byte[] buffer = new byte[BUFFER_SIZE];
            int nread;

            // read from input stream and write to temporary file
            while (true) {
                // If PfsURLConnection returned a null stream, this throws a NullPointerException,
                // which the Throwable catch turns into a null result.
                nread = in.read(buffer);
                if (-1 == nread) {
                    // finished reading
                    break;
                }
                // write to temporary file
                out.write(buffer, 0, nread);
            }
            // Closing out here completes the file on disk before JarFile opens it.
            out.close();
            in.close();
            
            // KEEP THE FILE IN THE TEMP DIRECTORY AND
            // CACHE A JARFILE REFERENCING IT...
            // WHERE WE CAN DELETE IT ON FINALIZE
            jarFile = new CachedJarFile(wrf);
            
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
        }
        // On success the file is not deleted here, because CachedJarFile opens it with
        // OPEN_DELETE, so closing the jar removes it.
        if (jarFile == null && wrf != null) wrf.delete();
        return jarFile;
    }

    /**
     * Turns the null result of cacheJarFile into a FileNotFoundException, so connect either gets a
     * jar or throws.
     */
    private JarFile openJarFile(URL url) throws IOException {
        JarFile jarFile = null;

        if (isFileUrl(url)) {
            String host = url.getHost();
            if ((host != null) && !host.equals("") && !host.equals("localhost")) {
                // The path part is not UNC path, so we must add '//' to
                // the url because URL class makes file URL that only
                // the path part is not UNC path.(like "file://server/xxx.xpk")
                StringBuffer tmpBuf = new StringBuffer();
                tmpBuf.append("//").append(host).append(url.getPath());
                url = new URL("file", "", tmpBuf.toString());
            }
        }
        jarFile = cacheJarFile(url);

        if (jarFile == null) {
            throw new FileNotFoundException(url.toString());
        }
        return jarFile;
    }

    //------------------------------------------------------------------------------------------

    public void connect() throws IOException {
        if (!connected) {
            // opens jfile
            jarFile = openJarFile(jarFileUrl);
            
            // initiate connection
            delegate = jarFileUrl.openConnection();
            
            // When the entry is missing, the exception leaves connected false, so the next call
            // copies the jar again.
            if (entryName != null) {
                jarEntry = (JarEntry) jarFile.getEntry(entryName);
                if (jarEntry == null) {
                    throw new FileNotFoundException("JAR entry " + entryName
                            + " not found in " + jarFile.getName());
                }
            }
            connected = true;
        }
    }

    public InputStream getInputStream() throws IOException {
        connect();
        InputStream in = null;
        if (entryName == null) {
            throw new IOException("no entry name specified");
        } else {
            if (jarEntry == null) {
                throw new FileNotFoundException("JAR entry " + entryName
                        + " not found in " + jarFile.getName());
            }
            in = jarFile.getInputStream(jarEntry);
        }
        return in;
    }

    /**
     * Returns -1 when connecting fails. For an entry, the size is the JarEntry size, which is
     * itself -1 when the jar does not record it.
     */
    public int getContentLength() {
        int len = -1;
        try {
            connect();
            if (jarEntry == null) {
                len = delegate.getContentLength();
            } else {
                len = (int) getJarEntry().getSize();
            }
        } catch (IOException e) {
            // ignore
        }
        return len;
    }

    /**
     * Returns the jar file if no entry name is given,
     * otherwise the content of the entry.
     */
    public Object getContent() throws IOException {
        Object content = null;
        connect();

        if (entryName == null) {
            content = jarFile;
        } else {
            // URLConnection.getContent picks a content handler from getContentType and reads the
            // entry through getInputStream.
            content = super.getContent();
        }
        return content;
    }

    /**
     * Tries, in order, the entry's leading bytes, then the entry name, then "content/unknown". The
     * BufferedInputStream supplies the mark support that guessing from the stream needs.
     */
    public String getContentType() {
        if (contentType == null) {
            if (entryName == null) {
                contentType = "x-java/jar";
            } else {
                try {
                    connect();
                    InputStream in = jarFile.getInputStream(jarEntry);
                    contentType = guessContentTypeFromStream(new BufferedInputStream(in));
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (contentType == null) {
                contentType = guessContentTypeFromName(entryName);
            }
            if (contentType == null) {
                contentType = "content/unknown";
            }
        }
        return contentType;
    }

    /**
     * Headers come from the jar URL's own connection, not from the entry.
     */
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    public void setRequestProperty(String key, String value) {
        delegate.setRequestProperty(key, value);
    }

    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    public void setAllowUserInteraction(boolean allowuserinteraction) {
        delegate.setAllowUserInteraction(allowuserinteraction);
    }

    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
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

    public void setDefaultUseCaches(boolean defaultusecaches) {
        delegate.setDefaultUseCaches(defaultusecaches);
    }

    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    /**
     * Closing the CachedJarFile deletes its temporary copy; the jarFile field still refers to the
     * closed jar until the next connect replaces it.
     */
    public void disconnect() throws IOException {
        if (jarFile != null) jarFile.close();
        connected = false;
    }

    public boolean isConnected() throws IOException {
        return connected;
    }
}
