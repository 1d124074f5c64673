/*
 * Adapts a Pageable so that every page goes through one Printable. getPrintable returns this
 * object. print then looks up the delegate's printable for that page and runs it on a Graphics
 * wrapped by OffscreenFillGraphics2D.
 */
package com.tf.common.filter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class PageablePrintable
    implements Printable, Pageable
{

    public PageablePrintable(Pageable dispatcher)
    {
        pageable = dispatcher;
    }

    public int print(Graphics g, PageFormat aPageFormat, int pageNum)
        throws PrinterException
    {
        Printable printable = pageable.getPrintable(pageNum);
        // The cast requires the print system to supply a Graphics2D; any other Graphics throws
        // ClassCastException.
        return printable.print(OffscreenFillGraphics2D.wrap((Graphics2D)g), aPageFormat, pageNum);
    }

    public int getNumberOfPages()
    {
        return pageable.getNumberOfPages();
    }

    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException
    {
        return pageable.getPageFormat(pageIndex);
    }

    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException
    {
        return this;
    }

    private Pageable pageable;
    private OffscreenFillGraphics2D adapter;
}
