/*
 * Prints each page of a wrapped Pageable as a raster. The wrapper hands itself out as every page's
 * Printable, so the print system calls print. That method renders the real page into a white RGB
 * image and draws the image onto the printer graphics. Page count and formats come straight from
 * the wrapped Pageable.
 */
package com.tf.common.filter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;

/**
 * Printable/Pageable that renders each page of the wrapped Pageable into an
 * image and prints that image.
 */
public class ImagePrintableWrapper implements Printable, Pageable{
	Pageable pageable;
	public static final int IMAGE_TYPE_INT_RGB = 0x00000001;
	public static final int LEVEL_2 = 0x00000002;
	public static final int LEVEL_3 = 0x00000003;
	public static final int LEVEL_4 = 0x00000004;
	
	public ImagePrintableWrapper(Pageable pageable) {
		this.pageable = pageable;
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
			throws PrinterException {
		// The image is the page size in points, truncated to int, so 612.0 x 792.0 gives 612 x 792
		// pixels.
		BufferedImage image = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 =image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0,0,image.getWidth(), image.getHeight());
		// g must implement PrinterGraphics, or this cast throws ClassCastException.
		FilteredPrintGraphics fpg = new FilteredPrintGraphics(g2 ,(PrinterGraphics)g);
		int returnVar = pageable.getPrintable(pageIndex).print(fpg,pf, pageIndex);	
		g2.dispose();
		g.drawImage(image,0,0,null);
		return returnVar;
	}
	
	
	/* *******************************************************
	 * Pageable method implementation
	 */
	public int getNumberOfPages() {
		return pageable.getNumberOfPages();
	}

	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		return pageable.getPageFormat(pageIndex);
	}

	/**
	 * Ignores pageIndex, so every page goes through print, which looks up the wrapped page's
	 * Printable itself.
	 */
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		return this;
	}	
}
