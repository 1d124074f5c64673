package com.tf.common.filter;

import com.tf.common.awt.DelegatingGraphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;

/**
 * Graphics that draw into a page image and still answer as the printer's graphics, so that a
 * printable drawing on it sees a printer (getPrinterJob).
 */
public class FilteredPrintGraphics extends DelegatingGraphics implements PrinterGraphics {
    private final Graphics2D image;
    private final PrinterGraphics printer;

    public FilteredPrintGraphics(Graphics2D image, PrinterGraphics printer) {
        super(image);
        this.image = image;
        this.printer = printer;
    }

    public Graphics create() {
        return new FilteredPrintGraphics((Graphics2D) image.create(), printer);
    }

    public PrinterJob getPrinterJob() {
        return printer.getPrinterJob();
    }
}
