/*
 * Presents a WebDAV resource as a java.io.File, so code written against File and FileObject can
 * read, list, create, move and delete remote entries. Each instance keeps its HttpURL, an optional
 * parent, and a DavResource taken from DavConnectionCache when it is constructed. Most operations
 * call getResource for a fresh copy of that resource with its stored properties, query or act on
 * the copy, and close the copy in a finally block. Most failures surface as the unchecked
 * WebdavException; exists and isDirectory answer false instead, and the stream methods throw
 * IOException.
 */
package com.tf.io.custom.provider.dav;

import com.tf.common.util.PlatformUtil;
import com.tf.io.TempFileOutputStream;
import com.tf.io.custom.FileObject;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.webdav.lib.WebdavException;
import org.apache.webdav.lib.WebdavResource;

public class DavFileObject extends File implements FileObject
{
    private static final long serialVersionUID = 4672908439079147083L;


    private static boolean verbose = Boolean.getBoolean("tfo.common.webdav.verbose");

    public static final char SEPARATOR_CHAR = '/';
    public static final String SEPARATOR = String.valueOf(SEPARATOR_CHAR);

    /**
     * Set only by the constructors that take a parent object. It is null for instances built from
     * a path string, and then getParent works the parent out from the path text.
     */
    private final DavFileObject parent;
    /**
     * Path, name, equality and hash all come from this URL, not from the string passed to File's
     * constructor.
     */
    private HttpURL url = null;
    /**
     * Comes from DavConnectionCache, so it can be the same instance that other DavFileObjects for
     * the same location hold; operations work on copies made by getResource.
     */
    private final DavResource resource;


    /**
     * On a cache miss the path is parsed as a full http or https URL, and any other form is
     * rejected with URIException; user info in the path supplies the credentials.
     */
    public DavFileObject(String path) throws IOException
    {
        super(path);
        this.resource = DavConnectionCache.getConnection(path, null, null);
        this.url = this.resource.getUrl();
        this.parent = null;
    }


    private static final String parentPathOf(String path)
    {
        String cpath = (path.endsWith(SEPARATOR)) ? path.substring(0, path.length()-SEPARATOR.length()-1) : path;
        int lastIndex = cpath.lastIndexOf(SEPARATOR);
        return lastIndex > 0 ? cpath.substring(0, lastIndex) : null;
    }

    /**
     * The child URL is resolved against the parent's URL once pathInside has made sure a relative
     * name lands under the parent.
     */
    public DavFileObject(DavFileObject parentFile, String pathname)
        throws IOException
    {
        this(parentFile, new HttpURL(parentFile.url, pathInside(parentFile.url, pathname)));
    }

    /**
     * A relative pathname names a child of the parent. The parent's path need not end with "/",
     * and without one, plain URL resolution would replace its last segment.
     */
    private static String pathInside(HttpURL parent, String pathname) throws URIException
    {
        // Example: parent path /docs with name a.txt gives /docs/a.txt; with parent path /docs/
        // the name is returned as is and resolution puts it under /docs/; a name that starts with
        // / is kept and replaces the parent's path.
        String path = parent.getPath();
        return path.endsWith(SEPARATOR) || pathname.startsWith(SEPARATOR) ? pathname : path + SEPARATOR + pathname;
    }


    /**
     * The cache receives the escaped URI together with the URL's own user and password and decodes
     * the URI into its key; File's inherited path field holds the unescaped URI.
     */
    public DavFileObject(DavFileObject parentFile, HttpURL newResourceURL)
        throws IOException
    {
        super(newResourceURL.getURI());

        this.parent = parentFile;
        this.url = newResourceURL;
        this.resource = DavConnectionCache.getConnection(newResourceURL.getEscapedURI(), newResourceURL.getUser(), newResourceURL.getPassword());
    }

    /**
     * pathname must be a full http or https URL. A non-null user replaces any user info the URL
     * carries.
     */
    public DavFileObject(DavFileObject parentFile, String pathname, String user, String password)
            throws IOException
    {
        this(parentFile, DavUrlUtils.createHttpURL2(pathname, user, password));
    }

    // FileObject
    @Override
	public String getParent()
    {
        // An object with a parent reports the parent's path; one without a parent works the path
        // out from its own path text.
        if (this.parent == null)
        {
            return parentPathOf(getPath());
        }
        else
        {
            return this.parent.getPath();
        }
    }


    /** Returns true if the file exists */
    @Override
	public boolean exists()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            boolean check = webResource.exists();
            return check;
        }
        catch (Exception e)
        {
            // Every failure, including a missing URL or a network error, is reported as false
            // rather than thrown.
            return false;
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean isDirectory()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            return webResource.isDirectory();
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public String getCanonicalPath()
    {
        if (this.isDirectory())
        {
            try {
                URL u = toURL();
                String user = getUriString();
                String password = getPassword();
                return u.getProtocol() + "://"
                        + (user != null ? user + (password != null ? ":" + password : "") + "@" : "") + u.getHost()
                        + (u.getPort() > 0 && u.getPort() != 80 ? ":" + u.getPort() : "") + u.getFile();
            } catch (IOException e) {
                return getPath();
            }
        }
        else
        {
            return getPath();
        }
    }


    /**
     * Builds a new DavResource from the shared resource's URL with NOACTION and copies over the
     * property values the shared resource holds; each caller closes the copy it receives. The
     * WebdavException thrown for a null URL is caught below and wrapped a second time.
     */
    public DavResource getResource()
    {
        try
        {
            if (this.url == null)
            {
                throw new WebdavException("this method is not supported with relative paths");
            }

            DavResource ref = new DavResource(resource.getUrl(), WebdavResource.NOACTION, 0);
            ref.setOwner(resource.getOwner());
            ref.setName(resource.getName());
            ref.setLength(resource.getLength());
            ref.setContentType(resource.getContentType());
            ref.setLastModified(resource.getLastModified());
            ref.setCreationTime(resource.getCreationTime());
            ref.setHidden(resource.isHidden());
            ref.setCacheable(resource.isCacheable());
            ref.setLocked(resource.isLocked());
            return ref;
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
    }


    /**
     * A failure while closing is thrown as WebdavException. Because callers run this in finally,
     * that exception replaces their return value or any earlier exception.
     */
    private void closeResource(DavResource resource)
    {
        try
        {
            if (resource != null)
            {
                resource.close();
            }
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
    }


    /**
     * Every element of the list must be a DavFileObject; any other element throws
     * ClassCastException.
     */
    private File[] toFileArray(List fileList)
    {
        File[] array = new File[fileList.size()];

        Iterator i = fileList.iterator();

        for (int index = 0; index < array.length; index++)
        {
            array[index] = (DavFileObject) i.next();
        }

        return array;
    }


    @Override
	public String getName()
    {
        // Example: the escaped path /docs/a%20b/ loses its trailing slash, the last segment a%20b
        // is taken and decoded to "a b"; if decoding fails, the escaped segment is returned.
        String p = this.url.getEscapedPath();
        if (p.endsWith("/")) {
            p = p.substring(0, p.length()-1);
        }
        String name = URIUtil.getName(p);
        try {
            return URIUtil.decode(name);
        }
        catch (URIException e)
        {
        }
        return name;
    }


    // File Interface
    // /////////////////////////////////////////////////////////
    @Override
	public FileObject getParentFile2()
    {
        // May be null even when getParent returns a path, because that string can be worked out
        // without a parent object.
        return this.parent;
    }


    @Override
	public File getParentFile()
    {
        return this.parent;
    }


    @Override
	public String getPath()
    {
        try
        {
            // Returns the unescaped URI; equals, hashCode, compareTo and getAbsolutePath all
            // depend on it.
            return this.url.getURI();
        }
        catch (URIException e)
        {
            throw new WebdavException(e);
        }
    }


    @Override
	public boolean isAbsolute()
    {
        return true;
    }


    @Override
	public String getAbsolutePath()
    {
        return getPath();
    }


    @Override
	public File getAbsoluteFile()
    {
        return this;
    }


    @Override
	public File getCanonicalFile()
    {
        return this;
    }


    @Override
	public URL toURL() throws MalformedURLException
    {
        try
        {
            // A URIException from the HttpURL becomes a MalformedURLException carrying only its
            // message, with no cause attached.
            return new URL(this.url.getURI());
        }
        catch (URIException e)
        {
            throw new MalformedURLException(e.getMessage());
        }
    }


    @Override
	public boolean canRead()
    {
        return true;
    }


    @Override
	public boolean canWrite()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            // Unlike exists, a failed request here throws instead of answering false.
            return !webResource.isReadOnly();
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean isFile()
    {
        // Because isDirectory answers false on any failure, a resource that cannot be reached
        // reports true here.
        return !isDirectory();
    }


    @Override
	public boolean isHidden()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            return webResource.isHidden();
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public long lastModified()
    {
        if( PlatformUtil.isWindows())
        {
            DavResource webResource = null;
            try
            {
                webResource = getResource();
                return webResource.getLastModified();
            }
            catch (Exception e)
            {
                throw new WebdavException(e);
            }
            finally
            {
                closeResource(webResource);
            }
        }
        else
        {
            return System.currentTimeMillis();
        }
    }


    @Override
	public long length()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            // The length is the value copied into the getResource copy from the shared resource.
            return webResource.getLength();
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean createNewFile()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            return webResource.createFile("");
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean delete()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            return webResource.delete();
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public void deleteOnExit()
    {
        throw new WebdavException("this method is not implemented");
    }


    @Override
	public String[] list()
    {
        return list(null);
    }


    @Override
	public String[] list(FilenameFilter filter)
    {
        if (verbose)
        {
            System.out.println("[WebdavFile].list(filter) #1");
        }
        DavResource webResource = null;

        try
        {
            if (verbose)
            {
                System.out.println("[WebdavFile].list(filter) before getRes()");
            }
            webResource = getResource();
            if (verbose)
            {
                System.out.println("[WebdavFile].list(filter) after getRes()");
            }

            String[] allFileNames = webResource.listNames();
            if (verbose)
            {
                System.out.println("[WebdavFile].list(filter) allFileNames.length=" + (allFileNames != null ? allFileNames.length : -1));
            }
            // A null name array gives null, as File.list does for a non-directory. Otherwise each
            // name is offered to the filter with this object as the directory, and a null filter
            // accepts every name.
            if (allFileNames == null)
            {
                return null;
            }

            ArrayList filteredFileArray = new ArrayList();
            for (int index = 0; index < allFileNames.length; index++)
            {
                if (filter == null)
                {
                    filteredFileArray.add(allFileNames[index]);
                }
                else if (filter.accept(this, allFileNames[index]))
                {
                    filteredFileArray.add(allFileNames[index]);
                }
            }

            if (verbose)
            {
                System.out.println("[WebdavFile].list(filter) filtered.size()=" + filteredFileArray.size());
            }
            return (String[]) filteredFileArray.toArray(new String[0]);
        }
        catch (Exception e)
        {
            if (verbose)
            {
                e.printStackTrace();
            }
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public File[] listFiles()
    {
        return listFiles((FilenameFilter) null);
    }


    @Override
	public File[] listFiles(FilenameFilter filter)
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();

            DavResource[] allFile = webResource.listResources();
            if (allFile == null)
            {
                return null;
            }

            ArrayList filteredFileArray = new ArrayList();
            // The filter sees the resource name before any child object exists. Each accepted
            // entry becomes a child whose parent is this object, and building it goes through
            // DavConnectionCache, which opens a connection on a cache miss.
            for (int index = 0; index < allFile.length; index++)
            {
                if (filter == null)
                {
                    filteredFileArray.add(new DavFileObject(this, allFile[index].getUrl()));
                }
                else if (filter.accept(this, allFile[index].getName()))
                {
                    filteredFileArray.add(new DavFileObject(this, allFile[index].getUrl()));
                }
            }

            return toFileArray(filteredFileArray);
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public File[] listFiles(FileFilter filter)
    {
        DavResource webResource = null;

        try
        {
            webResource = getResource();

            DavResource[] allFile = webResource.listResources();
            if (allFile == null)
            {
                return null;
            }

            ArrayList filteredFileArray = new ArrayList();
            for (int index = 0; index < allFile.length; index++)
            {
                // Unlike the name-filter version, a child object is built for every entry before
                // the filter runs, so every entry passes through the cache even if it is then
                // rejected.
                DavFileObject temp = new DavFileObject(this, allFile[index].getUrl());

                if (filter == null)
                {
                    filteredFileArray.add(temp);
                }
                else if (filter.accept(temp))
                {
                    filteredFileArray.add(temp);
                }
            }

            return toFileArray(filteredFileArray);
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean mkdir()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();

            boolean retValue = webResource.makeDirectory();
            if (retValue)
            {
                // On success, the resource copy for the new directory is stored in the cache under
                // its escaped URI.
                DavConnectionCache.putConnection(webResource.getUrl().getEscapedURI(), webResource);
            }
            return retValue;
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean mkdirs()
    {
        try
        {
            DavFileObject parentDir = this.parent;
            String path = this.url.getPath();
            if (parentDir == null && path != null)
            {
                // Without a parent object, the parent URL is cut from this path: /a/b/c/ loses its
                // trailing slash and is cut after the last slash, giving /a/b/, which is resolved
                // against this URL. For /a the last slash is at position 0, so no parent is built
                // and the recursion stops.
                String cpath = path.endsWith(SEPARATOR) ? path.substring(0, path.length() - SEPARATOR.length()) : path;
                int lastIndex = cpath.lastIndexOf(SEPARATOR);
                if (lastIndex > 0)
                {
                    parentDir = new DavFileObject(null, new HttpURL(this.url, cpath.substring(0, lastIndex + 1)));
                }
            }
            // Missing ancestors are created first, by recursion. If one of them fails, false is
            // returned and this directory is not attempted. Once an existing parent is found, no
            // ancestor further up is checked.
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs())
            {
                return false;
            }
        }
        catch (IOException e)
        {
            throw new WebdavException(e);
        }
        return mkdir();
    }


    @Override
	public boolean renameTo(File dest)
    {
        DavResource webResource = null;

        try
        {
            webResource = getResource();
            // The destination's canonical path is parsed as a URL and only its path part is passed
            // to moveTo, so dest must be a File whose canonical path is a full http or https URL.
            boolean success = webResource.moveTo(new HttpURL(dest.getCanonicalPath()).getPath());
            if (success)
            {
                try
                {
                    // The key is decoded to match the decoded form getConnection stores, and the
                    // cached entry for the old location is removed and closed. IOExceptions during
                    // this cleanup are ignored, and the move still reports success.
                    String key = URLDecoder.decode(webResource.getUrl().getEscapedURI(), "UTF-8");
                    Object previousDavResource = DavConnectionCache.removeConnection(key);
                    if (verbose)
                    {
                        System.out.println("[WebdavFile].renameTo(" + dest + ") remove " + key);
                    }
                    if (previousDavResource != null && previousDavResource instanceof DavResource)
                    {
                        ((DavResource) previousDavResource).close();
                    }
                }
                catch (IOException e)
                {
                }
            }
            return success;
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    @Override
	public boolean setLastModified(long time)
    {
        throw new WebdavException("this method is not implemented");
    }


    @Override
	public boolean setReadOnly()
    {
        DavResource webResource = null;
        try
        {
            webResource = getResource();
            webResource.setLocked(false);
            return true;
        }
        catch (Exception e)
        {
            throw new WebdavException(e);
        }
        finally
        {
            closeResource(webResource);
        }
    }


    public static File[] getRoots()
    {
        throw new WebdavException("this method is not implemented");
    }


    public static File createFile(String prefix, String suffix, File directory)
    {
        throw new WebdavException("this method is not implemented");
    }


    public static File createFileWithDefaults(String prefix, String suffix)
    {
        return createFile(prefix, suffix, null);
    }


    @Override
	public String toString()
    {
        return this.url.getEscapedURI();
    }


    @Override
	public int compareTo(File fileArg)
    {
        // Any File that is not a DavFileObject compares as -1, so this object sorts before it.
        if (fileArg instanceof DavFileObject)
        {
            return this.getPath().compareTo(((DavFileObject) fileArg).getPath());
        }
        else
        {
            return -1;
        }
    }


    @Override
	public boolean equals(Object objArg)
    {
        if(objArg == null)
        {
            return false;
        }
        else if(objArg instanceof DavFileObject)
        {
            // equals and hashCode both rely on getPath, which keeps them consistent with each
            // other.
            return ((DavFileObject) objArg).getPath().equals(this.getPath());
        }
        else
        {
            return false;
        }
    }


    @Override
	public int hashCode()
    {
        return this.getPath().hashCode();
    }


    @Override
	public String getSeparator()
    {
        return SEPARATOR;
    }


    @Override
	public boolean copyTo(FileObject fileObject)
    {
        // Only copies between two DAV objects are attempted, with the target's canonical path
        // giving the destination path for copyMethod. Any other target, or an IOException, gives
        // false; a WebdavException from getResource propagates.
        if (fileObject instanceof DavFileObject)
        {
            try
            {
                return getResource().copyMethod(new HttpURL(((File) fileObject).getCanonicalPath()).getPath());
            }
            catch (IOException e)
            {
                return false;
            }
        }

        return false;
    }


    /*
     * @see com.tf.io.custom.FileObject#openInputStream()
     */
    @Override
	public InputStream openInputStream()
            throws IOException
    {
        // Any exception, unchecked ones included, is rethrown as an IOException with the original
        // attached as its cause.
        try
        {
            return getResource().getInputStream();
        }
        catch (Exception e)
        {
            IOException ioException = new IOException();
            ioException.initCause(e);
            throw ioException;
        }
    }


    /*
     * @see com.tf.io.custom.FileObject#openOutputStream()
     */
    @Override
	public OutputStream openOutputStream()
            throws IOException
    {
        try
        {
            // Written bytes go into a TempFileOutputStream. The DavOutputSupport gets its own
            // resource copy, uploads the temporary file when asked to delete it, and then closes
            // that copy.
            return new TempFileOutputStream(new DavOutputSupport(getResource()));
        }
        catch (Exception e)
        {
            IOException ioException = new IOException();
            ioException.initCause(e);
            throw ioException;
        }
    }


    @Override
	public void close2()
            throws IOException
    {
        // Closes a fresh copy from getResource, not the object held in the resource field.
        getResource().close();
    }


    @Override
	public String getUriString()
    {
        try
        {
            // Returns the user name of this object's URL, which getCanonicalPath puts into the
            // rebuilt URL. A URIException is rethrown unchecked, with the URIException as its
            // cause.
            return this.url.getUser();
        }
        catch (URIException e)
        {
            RuntimeException re = new RuntimeException();
            re.initCause(e);
            throw re;
        }
    }


	public String getPassword()
    {
        try
        {
            return this.url.getPassword();
        }
        catch (URIException e)
        {
            RuntimeException re = new RuntimeException();
            re.initCause(e);
            throw re;
        }
    }


    /** Sets the user name on the URL of the shared resource. */
    public void setParentPath(String p)
    {
        try
        {
            // A URIException, or a null resource or URL, is ignored silently and leaves the user
            // unchanged.
            this.resource.getUrl().setUser(p);
        }
        catch (URIException e)
        {
        }
        catch (NullPointerException npe)
        {
        }
    }


    /** Sets the password on the URL of the shared resource. */
    public void setRelativePath(String p)
    {
        try
        {
            // Failures are ignored silently here too, and leave the password unchanged.
            this.resource.getUrl().setPassword(p);
        }
        catch (URIException e)
        {
        }
        catch (NullPointerException npe)
        {
        }
    }
}
