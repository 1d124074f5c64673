/*
 * Runs one print request off the calling thread. PrintDispatcher.exportToFile renders the pages to
 * a file in the given flavor, and unless TO_FILE_KEY is true, CupsPrinting.printFile sends that
 * file with the same settings.
 */
package com.tf.common.filter;

import java.awt.print.Pageable;
import java.io.File;
import java.util.HashMap;

import javax.print.DocFlavor;

class PrintJob implements Runnable {
    
    private Pageable pageable;
    private DocFlavor flavor;
    private HashMap options; 
    private final CupsPrinting owner;
    
    public PrintJob(CupsPrinting printing, Pageable p, DocFlavor f, HashMap opts) {
        this.owner = printing;
        this.pageable = p;
        this.flavor = f;
        this.options = opts;
    }
    
    public void run() {
        File file = PrintDispatcher.exportToFile(this.pageable, flavor, options);
        if (!((Boolean) options.get(CupsPrinting.TO_FILE_KEY)).booleanValue()) {
            CupsPrinting.printFile(file, options);
        }
    }

}
