/*
 * Drives CUPS printing on Linux by running the lp, lpstat and lpoptions command-line tools and
 * parsing their text output. listPrinters and getDefaultPrinter read lpstat to name destinations.
 * listPrinterOptions turns each lpoptions line into a [name, default, choices] vector through
 * parseOptionLine, and buildPrintoutOptions matches those against the settings map to form -o
 * arguments. printFile joins these into an lp command for a file that is already rendered, while
 * print and printAsync hand a Pageable to a PrintJob on a new thread, which renders it and then
 * calls printFile. Each method that starts a process returns null or false on other platforms.
 */
package com.tf.common.filter;

import com.tf.common.debug.Debug;
import com.tf.common.util.PlatformUtil;

import java.awt.print.Pageable;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import javax.print.DocFlavor;

public class CupsPrinting {
    /**
     * Keys into the settings map that print and printFile take. Here PRINTER_KEY selects the lp
     * destination, COLOR_KEY (a Boolean) and PAPER_KEY (a String) shape the -o options, and
     * TO_FILE_KEY (a Boolean) decides in PrintJob whether lp is called at all.
     */
    public final static String PRINTER_KEY      = "printer";
    public final static String COLOR_KEY        = "color";
    public final static String PAPER_KEY        = "paper";
    public final static String RANGE_TYPE_KEY   = "range_type";
    public final static String RANGES_KEY       = "ranges";
    public final static String COPIES_KEY       = "copies";
    public final static String COLLATE_KEY      = "collate";
    public final static String TO_FILE_KEY      = "tofile";
    public final static String PATH_KEY         = "path";
    
    public final static String DUPLEX_KEY       = "duplex";
    public final static String ODD_ORDER_KEY    = "odd_order";
    public final static String EVEN_ORDER_KEY   = "even_order";
    
    public final static String TARGET_KEY       = "target";
    public final static String PER_PAGE_KEY     = "per_page";
    public final static String SLIDE_ORDER_KEY  = "slide_order";
    public final static String WHAT_KEY         = "what";
    public final static String PAGE_NUM_KEY     = "page_num";
    
    /** 
     * Lists the names of the printers that accept jobs. 
     * 
     * @return String vector of names
     */
    public static Vector listPrinters() {
        // checks if it is in linux operation system
        if (!PlatformUtil.isLinux()) {
            return null;
        }
        
        try {
            String name;
            String value;
            int index;
            Vector ret = new Vector();
            // lpstat -a prints one line per destination, with the name first and the state word
            // second; for example "office accepting requests since ..." yields the name "office".
            Process proc = Runtime.getRuntime().exec("lpstat -a");
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            
            while ((name = reader.readLine()) != null) {
                index = name.indexOf(" "); 
                // A line with fewer than two spaces cannot hold both a name and a state word, so
                // it is skipped rather than cut with a -1 index.
                if (name.indexOf(" ", index + 1) == -1) {
                    continue;
                }
                // The second word lies between the first and second space, and only destinations
                // whose state word is exactly "accepting" are listed.
                value = name.substring(index + 1, name.indexOf(" ", index + 1)).trim();
                if (value.equals("accepting")) {
                    name = name.substring(0, name.indexOf(" "));
                    ret.add(name);
                }
            }
            // closeProcess also waits for lpstat to exit before the list is returned.
            closeProcess(proc, reader);
            
            return ret;
        } catch (IOException ie) {
            if (Debug.debugEnabled) ie.printStackTrace();
        }
        
        return null;
    }
    
    /** 
     * Gets the default printer. 
     * 
     * @return Default printer or null if there isn't
     */
    public static String getDefaultPrinter() {
        // checks if it is in linux operation system
        if (!PlatformUtil.isLinux()) {
            return null;
        }
        
        try {
            // lpstat -d prints a single line such as "system default destination: office", and the
            // name is whatever follows the last colon, trimmed, so "office" here. Output without a
            // colon, or no output at all, means there is no default and gives null.
            Process proc = Runtime.getRuntime().exec("lpstat -d");
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String ret = reader.readLine();
            if (ret == null || ret.lastIndexOf(":") == -1) {
                return null;
            }
            ret = ret.substring(ret.lastIndexOf(":") + 1).trim();
            return ret;
        } catch (IOException ie) {
            if (Debug.debugEnabled) ie.printStackTrace();
        }
        
        return null;
    }
    
    /** 
     * Lists the options of named printer.
     * 
     * @return Vector of parsed option vectors, or null if there are none
     */
    public static Vector listPrinterOptions(String printer) {
        // checks if it is in linux operation system
        if (!PlatformUtil.isLinux()) {
            return null;
        }
        
        String line;
        try {
            // Each output line of lpoptions -l describes one option of the printer; the printer
            // name is appended to the command text as given.
            Process proc = Runtime.getRuntime().exec("lpoptions -p " + printer + " -l");
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            Vector ret = new Vector();
            while ((line = reader.readLine()) != null) {
                // Each element is whatever parseOptionLine returns for that line, normally the
                // three-part vector that buildPrintoutOptions reads.
                ret.add(parseOptionLine(line));
            }
            closeProcess(proc, reader);
            
            // An empty list is reported as null, the same value as a failure, so callers cannot
            // tell the two apart.
            if (ret.size() == 0) {
                ret = null;
            }
            
            return ret;
        } catch (IOException ie) {
            if (Debug.debugEnabled) ie.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Shuts down a finished child process by closing its stdout reader and its stdin and stderr
     * streams, then blocking until it exits. Close failures are only logged, so the wait still
     * happens. An interruption during the wait sets the thread's interrupt flag again instead of
     * dropping it.
     */
    private static void closeProcess(Process proc, BufferedReader reader) {
        try {
            reader.close();
            proc.getOutputStream().close();
            proc.getErrorStream().close();
        } catch (IOException ie) {
            if (Debug.debugEnabled) ie.printStackTrace();
        }
        try {
            proc.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Parses one line of lpoptions output into the option name, the default
     * value (marked with "*") and the vector of all choices.
     */
    public static Vector parseOptionLine(String line) {
        String option = null;
        String tmp = null;
        Vector ret = new Vector();
        Vector values = new Vector();
        
        // For a line "PageSize/Media Size: *A4 Letter", the text before the colon minus one more
        // character is "PageSize/Media Siz". Its first slash-separated part without a space,
        // "PageSize", becomes the option name, and a line with no such part yields null.
        int endIdx = line.indexOf(":");
        tmp = line.substring(0, endIdx - 1);
        String[] opts = tmp.split("/");
        
        for (int i = 0; i < opts.length; i++) {
            if (opts[i].indexOf(" ") == -1) {
                option = opts[i];
                break;
            }
        }
        
        if (option == null) {
            return null;
        }
        
        ret.add(option);
        tmp = line.substring(endIdx + 1);
        // The choices follow the colon and are split on single spaces; the one marked with "*" is
        // the default.
        String[] opts2 = tmp.split(" ");
        
        // Without any "*", the first token after the colon is used as the default, which keeps the
        // default at index 1.
        if (tmp.indexOf("*") == -1) {
            ret.add(opts2[0]);
        }
        
        // Each token goes into the choices with its star removed, so " *A4 Letter" gives the
        // default "A4" and choices that include "A4" and "Letter". The result is [name, default,
        // choices], the layout buildPrintoutOptions reads by index.
        for (int i = 0; i < opts2.length; i++) {
            if (opts2[i].indexOf("*") != -1) {
                String val = opts2[i].substring(opts2[i].indexOf("*") + 1);
                ret.add(val);
                values.add(val);
            } else {
                values.add(opts2[i]);
            }
        }
        
        ret.add(values);
        return ret;
    }
    
    /**
     * Builds the "-o" argument for lp from the printer options and the print settings.
     */
    private static String buildPrintoutOptions(Vector options, HashMap opts) {
        String option = null;
        String printoutModeVal = null;
        String paperSizeVal = null;
        
        int k = -1;
        
        try {
            // A null options vector throws here, and the catch below turns that into a null
            // result, so printFile then sends only the destination.
            for (int i = 0; i < options.size(); i++) {
                Vector data = (Vector) options.get(i);
                // The printer's default mode is adjusted to the requested colour. With COLOR_KEY
                // true, a name containing "Gray" is cut at its first dot, so "Normal.Gray" becomes
                // "Normal"; with it false, "Normal" becomes "Normal.Gray".
                if (((String) data.get(0)).equals("PrintoutMode")) {
                    Vector vals = null;
                    printoutModeVal = (String) data.get(1);
                    k = printoutModeVal.indexOf("Gray");
                    boolean color = ((Boolean) opts.get(COLOR_KEY)).booleanValue();
                    if (color && k != -1) {
                        printoutModeVal = printoutModeVal.substring(0, printoutModeVal.indexOf("."));
                    } else if (!color && k == -1) {
                        printoutModeVal = printoutModeVal + ".Gray";
                    }
                    
                    vals = (Vector) data.get(2);
                    // The adjusted mode is used only if the printer lists it among its choices;
                    // otherwise no PrintoutMode option is sent.
                    if (vals.indexOf(printoutModeVal) == -1) {
                        printoutModeVal = null;
                    }
                } else if (((String) data.get(0)).equals("PageSize")) {
                    Vector vals = null;
                    String val = (String) opts.get(PAPER_KEY);
                    
                    vals = (Vector) data.get(2);
                    
                    k = -1;
                    // Paper names from the settings map are mapped onto the choice names lpoptions
                    // uses, such as "ISO A4" to "A4". A paper name with no listed match leaves
                    // PageSize unset.
                    if (val.equals("ISO A5") && (k = vals.indexOf("A5")) != -1) {
                        paperSizeVal = (String) vals.get(k);
                    } else if (val.equals("ISO A4") && (k = vals.indexOf("A4")) != -1) {
                        paperSizeVal = (String) vals.get(k);
                    } else if (val.equals("ISO A3") && (k = vals.indexOf("A3")) != -1) {
                        paperSizeVal = (String) vals.get(k);
                    } else if (val.equals("LETTER") && (k = vals.indexOf("Letter")) != -1) {
                        paperSizeVal = (String) vals.get(k);
                    } else if (val.equals("LEGAL") && (k = vals.indexOf("Legal")) != -1) {
                        paperSizeVal = (String) vals.get(k);
                    } else if (val.equals("EXECUTIVE") && (k = vals.indexOf("Executive")) != -1) {
                        paperSizeVal = (String) vals.get(k);
                    }
                }
            }
            
            if (printoutModeVal != null) {
                option = "PrintoutMode=" + printoutModeVal + " ";
            }
            if (paperSizeVal != null) {
                // The second option needs its own -o. Together with the leading one added below,
                // the result looks like " -o PrintoutMode=Normal -o PageSize=A4 ".
                option = (option == null ? "" : option + "-o ") + "PageSize=" + paperSizeVal + " ";
            }
            
            if (option == null) {
                return null;
            }
            
            option = " -o " + option;
            
            return option;
        } catch (Exception e) {
            if (Debug.debugEnabled) e.printStackTrace();
        }
        
        return null;
    }
    
    /** 
     * Prints a file to the named printer. 
     * 
     * @param   f A file to print out.
     * @param   opts printing settings
     * 
     * @return  false means failed
     */
    public static boolean printFile(File f, HashMap opts) {
        // checks if it is in linux operation system
        if (!PlatformUtil.isLinux()) {
            return false;
        }
        
        try {
            Vector options = listPrinterOptions((String) opts.get(PRINTER_KEY));
            String option = buildPrintoutOptions(options, opts);
            String cmd = null;
            // With that option string and printer "office", the trimmed text splits on runs of
            // spaces into -o, PrintoutMode=Normal, -o, PageSize=A4, -d, office. Then lp and the
            // absolute file path are put in front.
            if (option != null) {
                cmd = option + " -d " + opts.get(PRINTER_KEY);
            } else {
                cmd = " -d " + opts.get(PRINTER_KEY);
            }
            String[] args = cmd.trim().split(" +");
            String[] full = new String[args.length + 2];
            full[0] = "lp";
            full[1] = f.getAbsolutePath();
            System.arraycopy(args, 0, full, 2, args.length);
            
            // The array form runs lp directly without a shell. True means only that lp was
            // started, since its exit status is not awaited.
            Runtime.getRuntime().exec(full);
            
            return true;
        } catch (IOException ie) {
            if (Debug.debugEnabled) ie.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Each call builds a fresh instance, so separate jobs share no instance state.
     */
    public static void print(Pageable p, DocFlavor f, HashMap opts) {
        CupsPrinting printing = new CupsPrinting();
        printing.printAsync(p, f, opts);
    }
    
    /**
     * Returns at once, because rendering and submission happen on a new thread through PrintJob;
     * the caller sees no result or error.
     */
    public void printAsync(Pageable p, DocFlavor f, HashMap opts) {
        PrintJob job = new PrintJob(this, p, f, opts);
        Thread t = new Thread(job);
        t.start();
    }
}
