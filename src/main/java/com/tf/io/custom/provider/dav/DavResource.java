/*
 * Adapts WebdavResource to the method names the DAV file objects call, mostly by forwarding to
 * inherited getters, setters and WebDAV methods. Resources made with NOACTION, as listResources
 * makes its children, send no request until exists or isDirectory first needs their properties.
 * Child listing runs its own depth-1 PROPFIND, and getInputStream issues a GET whose stream
 * reports the bytes left by Content-Length. The lock state can be set locally through setLocked.
 */
package com.tf.io.custom.provider.dav;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.webdav.lib.ResponseEntity;
import org.apache.webdav.lib.WebdavResource;

/**
 * A WebDAV resource under the names the DAV file objects use. A resource made with NOACTION
 * reads its existence and kind from the server when first asked.
 */
public class DavResource extends WebdavResource
{
    private boolean cacheable;
    /**
     * Null until setLocked is called; while null, isLocked falls back to the inherited state.
     */
    private Boolean locked;
    /**
     * True once the properties are known; the one-argument constructor and any action other than
     * NOACTION load them up front.
     */
    private boolean fetched;

    public DavResource(HttpURL url) throws HttpException, IOException
    {
        super(url);
        fetched = true;
    }

    public DavResource(HttpURL url, int action, int depth) throws HttpException, IOException
    {
        super(url, action, depth);
        fetched = action != NOACTION;
    }

    private void fetch()
    {
        if (!fetched)
        {
            // The flag is set before the request, so a failed PROPFIND is not repeated on every
            // later exists or isDirectory call; the resource then stays reported as missing.
            fetched = true;
            try
            {
                setProperties(DEFAULT, 0);
            }
            catch (IOException e)
            {
                // A resource that cannot be read is marked as not existing rather than raising an
                // error, since exists and isDirectory declare no exception.
                setExistence(false);
            }
        }
    }

    public HttpURL getUrl()
    {
        return getHttpURL();
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public void setName(String name)
    {
        setDisplayName(name);
    }

    public long getLength()
    {
        return getGetContentLength();
    }

    public void setLength(long length)
    {
        setGetContentLength(length);
    }

    public String getContentType()
    {
        return getGetContentType();
    }

    public long getLastModified()
    {
        return getGetLastModified();
    }

    public void setLastModified(long time)
    {
        setGetLastModified(time);
    }

    public long getCreationTime()
    {
        return getCreationDate();
    }

    public void setCreationTime(long time)
    {
        setCreationDate(time);
    }

    public boolean isHidden()
    {
        return getIsHidden();
    }

    public void setHidden(boolean hidden)
    {
        setIsHidden(hidden);
    }

    public boolean isCacheable()
    {
        return cacheable;
    }

    public void setCacheable(boolean cacheable)
    {
        this.cacheable = cacheable;
    }

    public boolean isLocked()
    {
        return locked != null ? locked.booleanValue() : super.isLocked();
    }

    public void setLocked(boolean locked)
    {
        this.locked = Boolean.valueOf(locked);
    }

    /** A resource locked by another user cannot be written. */
    public boolean isReadOnly()
    {
        return isLocked();
    }

    public boolean exists()
    {
        fetch();
        return super.exists();
    }

    public boolean isDirectory()
    {
        fetch();
        return isCollection();
    }

    public boolean createFile(String content) throws HttpException, IOException
    {
        return putMethod(content);
    }

    public boolean delete() throws HttpException, IOException
    {
        return deleteMethod();
    }

    /**
     * The names of the children, or null when the server cannot be read.
     */
    public String[] listNames()
    {
        try
        {
            List names = childNames();
            return (String[]) names.toArray(new String[names.size()]);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * The children, one for each name, read from the server when first asked.
     */
    public DavResource[] listResources() throws HttpException, IOException
    {
        List names = childNames();
        DavResource[] resources = new DavResource[names.size()];
        for (int i = 0; i < resources.length; i++)
        {
            // Each child URL is this resource's path with a trailing slash plus the name: /docs
            // and a.txt give /docs/a.txt.
            HttpURL child = new HttpURL(getHttpURL(), collectionPath() + (String) names.get(i));
            // NOACTION keeps the listing to one PROPFIND; each child loads its own properties only
            // when first asked.
            resources[i] = new DavResource(child, NOACTION, 0);
        }
        return resources;
    }

    /**
     * The children's names, read from the hrefs of a depth-1 PROPFIND. Servers end the href of a
     * collection with "/", which the inherited listing folds into one entry.
     */
    private List childNames() throws IOException
    {
        String self = collectionPath();
        Vector properties = new Vector();
        properties.add("resourcetype");
        List names = new ArrayList();
        Enumeration responses = propfindMethod(getPath(), org.apache.webdav.lib.methods.DepthSupport.DEPTH_1, properties);
        while (responses.hasMoreElements())
        {
            String href = URIUtil.decode(((ResponseEntity) responses.nextElement()).getHref());
            if (href.endsWith("/"))
            {
                // Dropping the trailing slash lets the last segment serve as the name for
                // collections too: /docs/sub/ gives sub.
                href = href.substring(0, href.length() - 1);
            }
            // The resource itself comes back among the responses. With self /docs/, the href
            // /docs/ becomes /docs, and /docs/ starts with /docs/, so it is skipped; /docs/a.txt
            // is kept as a.txt.
            if (!self.startsWith(href + "/"))
            {
                names.add(href.substring(href.lastIndexOf('/') + 1));
            }
        }
        return names;
    }

    private String collectionPath()
    {
        // Both the listing and the child URLs use this, so a path given without a trailing slash
        // still yields correct child paths.
        return getPath().endsWith("/") ? getPath() : getPath() + "/";
    }

    public boolean makeDirectory() throws HttpException, IOException
    {
        return mkcolMethod();
    }

    public boolean moveTo(String destination) throws HttpException, IOException
    {
        return moveMethod(destination);
    }

    /** The content; available() is the Content-Length less what was read. */
    public InputStream getInputStream() throws HttpException, IOException
    {
        setClient();
        GetMethod method = new GetMethod(URIUtil.encodePathQuery(getPath()));
        generateTransactionHeader(method);
        setStatusCode(client.executeMethod(method));
        // Any status outside 200 to 299 fails with an IOException, so an error response body is
        // never returned as content.
        if (getStatusCode() < 200 || getStatusCode() >= 300)
        {
            throw new IOException("Couldn't get file");
        }
        // This is -1 when no Content-Length is sent; available then defers to the underlying
        // stream.
        final long length = method.getResponseContentLength();
        return new FilterInputStream(method.getResponseBodyAsStream())
        {
            private long read;

            public int read() throws IOException
            {
                int b = super.read();
                if (b >= 0)
                {
                    read++;
                }
                return b;
            }

            public int read(byte[] b, int off, int len) throws IOException
            {
                // FilterInputStream's read(byte[]) goes through this method, so bulk reads are
                // counted too.
                int n = super.read(b, off, len);
                if (n > 0)
                {
                    read += n;
                }
                return n;
            }

            public int available() throws IOException
            {
                // Content-Length 10000 after 4000 bytes read gives 6000; the value is capped at
                // Integer.MAX_VALUE before the int cast.
                return length < 0 ? super.available() : (int) Math.min(Integer.MAX_VALUE, length - read);
            }
        };
    }

    public boolean uploadFile(File file) throws HttpException, IOException
    {
        return putMethod(file);
    }
}
