/*
 * Wraps another Pageable and passes page count, formats and printables straight through. It also
 * stores a first/last page pair and reports each requested page index to a ProgressListener. The
 * pair is only stored and read back through its getters.
 */
package com.tf.common.filter;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

public class PageRange
    implements Pageable
{

    /**
     * Covers every page: first is 0 and last equals the delegate's page count, read once here.
     */
    public PageRange(Pageable delegate)
    {
        this(delegate, 0, delegate.getNumberOfPages());
    }

    public PageRange(Pageable delegate, int firstPage, int lastPage)
    {
        this.delegate = delegate;
        this.firstPage = firstPage;
        this.lastPage = lastPage;
    }

    public int getNumberOfPages()
    {
        return delegate.getNumberOfPages();
    }

    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException
    {
        return delegate.getPageFormat(pageIndex);
    }

    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException
    {
        // Precondition: setPageListener must run first, because the listener is used here without
        // a null check.
        pageListener.setProgress(pageIndex);
        return delegate.getPrintable(pageIndex);
    }

    public void setPageListener(ProgressListener pageListener)
    {
        this.pageListener = pageListener;
    }

    public int getFirstPage()
    {
        return firstPage;
    }

    public int getLastPage()
    {
        return lastPage;
    }

    public Pageable getDelegate()
    {
        return delegate;
    }

    Pageable delegate;
    int firstPage;
    int lastPage;
    ProgressListener pageListener;
}
