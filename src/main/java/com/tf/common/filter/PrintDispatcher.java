/*
 * Chooses and runs a printing strategy for a Pageable. The static block reads a mode number once
 * from the "tfo.print.alpha" system property. The mode selects direct printing, printing through
 * PageablePrintable or ImagePrintableWrapper, rendering to a temporary PostScript file that is
 * then sent to the printer, or handing such a file to gsprint. printByMode runs the choice on the
 * caller's thread, while print2 hands it to a PrintTask on a new thread. The PostScript paths fall
 * back to printDirect when a stage throws. Missing factories or executables are reported to the
 * user through TFOptionPane before returning false.
 */
package com.tf.common.filter;

import com.tf.common.control.TFOptionPane;
import com.tf.common.debug.Debug;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.MediaSizeName;

public class PrintDispatcher {

    /**
     * Mode numbers matched by printByMode and PrintTask; 0x1 is used when the property is absent.
     */
    public static final int MODE_PRINT_SIMPLE = 0x1;
    public static final int MODE_PRINT_PS_FILE = 0x2;
    public static final int MODE_PRINT_PS_FACTORY = 0x3;
    public static final int MODE_PRINT_GHOSTSCRIPT = 0x4;
    public static final int MODE_PRINT_NONE = 0x5;
    public static final int MODE_PRINT_GSVIEW = 0x6;

    private static ResourceLoader resources;


    /**
     * Folder searched for gsprint.exe by printViaGsview; the static block sets a Windows default
     * and setGhostscriptDir replaces it.
     */
    private static String ghostscriptDir;
    private static  int printMode;
	
	
	/**
	 * On Linux the answer depends only on whether CUPS lists at least one printer. Elsewhere it
	 * asks the default PrinterJob for its default page and treats a zero width or height as no
	 * usable printer.
	 */
	public static boolean canPrint(){
		boolean canPrint = false;
		if(PlatformUtil.isLinux()){
			Vector printerList = CupsPrinting.listPrinters();
			if (printerList == null ||printerList.size() == 0) {
				return false;
			}
			return true;
		}

		
		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat pf = pj.defaultPage();
		canPrint = !(pf.getHeight()==0 || pf.getWidth() == 0);

		return canPrint;
	} 



    /**
     * Returns true as soon as the background thread starts, so the value says nothing about
     * whether printing succeeded; failures inside the thread are caught by PrintTask.
     */
    public static boolean print2(Pageable doc, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component, boolean wrapped)
        throws Exception
    {
        PrintDispatcher dispatcher = new PrintDispatcher();
        dispatcher.printInBackground(doc, attrSet, flavor, pService, component, wrapped);

        return true;
    }


    public static boolean printByMode(Pageable doc, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component, boolean wrapped)
        throws PrintException, IOException
    {
        // Mode 1 takes the PostScript-factory path when wrapped is true and PageablePrintable
        // otherwise; modes 2 to 6 ignore wrapped. Any other value prints nothing and returns
        // false.
        switch (printMode) {
            case 1: 
            if (wrapped)
                return printWithPsFactory(doc, attrSet, flavor, pService, component);
            else 
                return printWrapped(doc, attrSet, flavor, pService, component);

            case 5: 
            return printWithPageWrapper(doc, attrSet, flavor, pService, component);

            case 3: 
            return printViaPsFactory(doc, attrSet, flavor, pService, component);

            case 2: 
            return printWrapped(doc, attrSet, flavor, pService, component);

            case 4: 
            return printDirect(doc, attrSet, flavor, pService, component);

            case 6: 
            return printViaGhostscript(doc, attrSet, flavor, pService, component);
        }
        return false;
    }
    
    
    /**
     * Each call starts a new thread with its own PrintTask, so separate calls print independently.
     */
    public void printInBackground(final Pageable doc, final PrintRequestAttributeSet attrSet, final DocFlavor flavor, final PrintService pService, final Component component, final boolean wrapped)
    {
        (new Thread(new PrintTask(this, doc, attrSet, flavor, pService, component, wrapped))).start();
    }


    /**
     * The flavor must describe the object passed in, because SimpleDoc rejects an object that does
     * not match the flavor's representation class. Exceptions from the job propagate, and true is
     * returned once print returns.
     */
    public static boolean printDirect(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component)
        throws PrintException
    {
        SimpleDoc sdoc = new SimpleDoc(dispatcher, flavor, null);
        DocPrintJob dpj = pService.createPrintJob();
        dpj.print(sdoc, attrSet);
        return true;
    }
    
    public static boolean printWrapped(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component)
        throws PrintException
    {
        // Wrapping gives the print service an object that is both Printable and Pageable, with
        // every page drawn through OffscreenFillGraphics2D.
        PageablePrintable xdispatcher = new PageablePrintable(dispatcher);
        SimpleDoc sdoc = new SimpleDoc(xdispatcher, flavor, null);
        DocPrintJob dpj = pService.createPrintJob();
        dpj.print(sdoc, attrSet);
        return true;
    }


    public static boolean printWithPsFactory(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component)
        throws PrintException, IOException
    {
        // Looks for a factory that converts this flavor into PostScript; without one nothing is
        // printed and false is returned after showing an error.
        StreamPrintServiceFactory psf[] = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, postscriptMimeType);
        if (psf.length == 0)
        {
            TFOptionPane.showMessage(component, resources.getString("IDS_PRINT_PSFACTORY_NOTFOUND_ERROR_MESSAGE"), resources.getString("IDS_PRINT_PSPRINTER_ERROR_TITLE"), 0);
            return false;
        }
        
        // A printer that accepts PostScript gets the rendered file; any other printer is sent the
        // document directly instead of getting an error.
        boolean bSupportsPostScript = supportsPostScript(pService);
        if(bSupportsPostScript)
            return printViaPsFile(dispatcher, attrSet, flavor, pService, psf, component);
        else
            return printDirect(dispatcher, attrSet, flavor, pService, component);
    }
    
    public static boolean printWithPageWrapper(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component)
        throws PrintException
    {
        Pageable wrappedDoc = new ImagePrintableWrapper(dispatcher);
        return printDirect(wrappedDoc, attrSet, flavor, pService, component);
    }
    /**
     * Unlike printWithPsFactory, this does not bypass a service without PostScript input;
     * printViaPsFile then shows its own error and returns false.
     */
    public static boolean printViaPsFactory(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component)
        throws PrintException, IOException
    {
        StreamPrintServiceFactory psf[] = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, postscriptMimeType);
        if (psf.length == 0)
        {
            TFOptionPane.showMessage(component, resources.getString("IDS_PRINT_PSFACTORY_NOTFOUND_ERROR_MESSAGE"), resources.getString("IDS_PRINT_PSPRINTER_ERROR_TITLE"), 0);
            return false;
        } else
        {
            return printViaPsFile(dispatcher, attrSet, flavor, pService, psf, component);
        }
    }
    
    // Renders the document into a temporary PostScript file and sends that file to the printer;
    // falls back to direct printing if this fails.
    public static boolean printViaPsFile(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, StreamPrintServiceFactory psf[], Component component)
        throws PrintException, IOException
    {
        // Checked again because printViaPsFactory reaches this method without testing the service.
        boolean bSupportsPostScript = supportsPostScript(pService);
        if(!bSupportsPostScript)
        {
            if(Debug.debugEnabled)
                System.err.println("Service doesn't support Postscript Printing");
            TFOptionPane.showMessage(component, resources.getString("IDS_PRINT_PSPRINTER_NOTFOUND_ERROR_MESSAGE"), resources.getString("IDS_PRINT_PSPRINTER_ERROR_TITLE"), 0);
            return false;
        }

        // Created outside the try, so a failure to make the temporary file throws IOException to
        // the caller instead of falling back.
        File temp = File.createTempFile("out", ".ps");
        try
        {
            FileOutputStream out = new FileOutputStream(temp);
            // Only the first matching factory is used; its stream service writes PostScript into
            // out.
            PrintService service2 = psf[0].getPrintService(out);
            
            DocPrintJob dpj = service2.createPrintJob();
            SimpleDoc sdoc = new SimpleDoc(dispatcher, flavor, null);
            
            try
            {
                dpj.print(sdoc, attrSet);
            }
            finally
            {
                // Closing before the second job opens the file means the PostScript is fully
                // written when it is read back.
                out.close();
            }


            dpj = pService.createPrintJob();
            FileInputStream in = new FileInputStream(temp);
            try
            {
                // The file bytes are sent with the PostScript input-stream flavor and the same
                // attributes, so the printer receives the rendered output, not the original
                // document.
                sdoc = new SimpleDoc(in, DocFlavor.INPUT_STREAM.POSTSCRIPT, null);
                dpj.print(sdoc, attrSet);
            }
            finally
            {
                in.close();
            }
        } catch (Exception ex)
        {
            if(Debug.debugEnabled)
                ex.printStackTrace();
            // Any exception from either job, even after the first job has finished writing, leads
            // to a second attempt that prints the document directly; exceptions from that attempt
            // propagate.
            return printDirect(dispatcher, attrSet, flavor, pService, component);
        }
        finally
        {
            // The file is only marked for deletion, so it stays on disk until the JVM exits.
            temp.deleteOnExit();
        }
        return true;
    }
    
    public static boolean printViaGhostscript(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, Component component)
        throws PrintException, IOException
    {
        // Same factory check as printViaPsFactory; writing the file and launching gsprint happen
        // in printViaGsview.
        StreamPrintServiceFactory psf[] = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, postscriptMimeType);
        if (psf.length == 0)
        {
            TFOptionPane.showMessage(component, resources.getString("IDS_PRINT_PSFACTORY_NOTFOUND_ERROR_MESSAGE"), resources.getString("IDS_PRINT_PSPRINTER_ERROR_TITLE"), 0);
            return false;
        } else
        {
            return printViaGsview(dispatcher, attrSet, flavor, pService, psf, component);
        }
    }
    
    // Writes a temporary PostScript file and hands it to GSview's gsprint; only supported on Windows.
    public static boolean printViaGsview(Pageable dispatcher, PrintRequestAttributeSet attrSet, DocFlavor flavor, PrintService pService, StreamPrintServiceFactory psf[], Component component)
        throws PrintException, IOException
    {
        if (PlatformUtil.isWindows()) {
            File temp;
            // Only the presence of the executable is checked; if it is missing, an error is shown
            // and false is returned without trying another path.
            temp = new File(ghostscriptDir + "\\gsprint.exe");
            if (!temp.exists()) {
                if(Debug.debugEnabled)
                    System.err.println("GSPrint is not installed.");
                TFOptionPane.showMessage(component, resources.getString("IDS_PRINT_GSPRINT_NOTFOUND_ERROR_MESSAGE"), resources.getString("IDS_PRINT_PSPRINTER_ERROR_TITLE"), 0);
                return false;
            }
            
            Process gsview = null;
            temp = File.createTempFile("out", ".ps");
            try {
                FileOutputStream out = new FileOutputStream(temp);
                PrintService service2 = psf[0].getPrintService(out);
                
                DocPrintJob dpj = service2.createPrintJob();
                SimpleDoc sdoc = new SimpleDoc(dispatcher, flavor, null);
                
                try {
                    dpj.print(sdoc, attrSet);
                } finally {
                    out.close();
                }
                
                Runtime rt = Runtime.getRuntime();
                // Example: with ghostscriptDir "C:\gs" and a service named "Printer1", this builds
                // C:\gs\gsprint <temp path> -printer "Printer1", with " -color" appended when the
                // attributes hold Chromaticity.COLOR.
                String pCommand = ghostscriptDir + "\\gsprint " + temp.getAbsolutePath()+" -printer \"" + pService.getName() + "\"";
                
                if (attrSet.containsValue(Chromaticity.COLOR))
                    pCommand += " -color";
                
                if(Debug.debugEnabled)
                    System.err.println("GS Command : : : " + pCommand);
                
                // The process is started but not waited for, so the true returned below means
                // gsprint was launched, not that printing finished.
                gsview = rt.exec(pCommand);
            } catch (Exception ex) {
                if(Debug.debugEnabled)
                    ex.printStackTrace();
                return printDirect(dispatcher, attrSet, flavor, pService, component);
            } finally {
                temp.deleteOnExit();
            }
            return true;
        } else if (PlatformUtil.isLinux()) {
            return false;
        } else if (PlatformUtil.isMac()) {
            return false;
        }
        return false;
    }
    
    /**
     * True when the service accepts PostScript as an input stream, the form printViaPsFile sends.
     */
    public static boolean supportsPostScript(PrintService pService)
    {
        return pService.isDocFlavorSupported(DocFlavor.INPUT_STREAM.POSTSCRIPT);
    }

    public static void setGhostscriptDir(String dirName)
    {
        ghostscriptDir = dirName;
    }
    
    public static String getGhostscriptDir()
    {
        return ghostscriptDir;
    }

    public static int getPrintMode()
    {
        return printMode;
    }
    
    /**
     * Renders to PostScript using attributes from aMap. "color" and "tofile" must be Booleans,
     * "paper" a String, and "path" names the output when tofile is true. Example: color true,
     * paper "ISO A4", tofile false adds COLOR and ISO_A4 and writes to a temporary file. Any
     * exception, such as a missing key, is caught and null is returned.
     */
    public static File exportToFile(Pageable dispatcher, DocFlavor flavor, HashMap aMap)
    {
        try
        {
            StreamPrintServiceFactory psf[] = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, postscriptMimeType);
            
            PrintRequestAttributeSet attrSet = new HashPrintRequestAttributeSet();
            if(((Boolean)aMap.get("color")).booleanValue())
                attrSet.add(Chromaticity.COLOR);
            else
                attrSet.add(Chromaticity.MONOCHROME);
            String paper = (String)aMap.get("paper");
            // A paper name outside these six adds no media size attribute.
            if(paper.equals("ISO A5"))
                attrSet.add(MediaSizeName.ISO_A5);
            else if(paper.equals("ISO A4"))
                attrSet.add(MediaSizeName.ISO_A4);
            else if(paper.equals("ISO A3"))
                attrSet.add(MediaSizeName.ISO_A3);
            else if(paper.equals("LETTER"))
                attrSet.add(MediaSizeName.NA_LETTER);
            else if(paper.equals("LEGAL"))
                attrSet.add(MediaSizeName.NA_LEGAL);
            else if(paper.equals("EXECUTIVE"))
                attrSet.add(MediaSizeName.EXECUTIVE);
            
            File temp = null;
            if(((Boolean)aMap.get("tofile")).booleanValue())
            {
                temp = new File((String)aMap.get("path"));
            } else
            {
                temp = File.createTempFile("out", ".ps");
                // A temporary result is deleted at JVM exit, so the caller must use the returned
                // file before then.
                temp.deleteOnExit();
            }
            FileOutputStream out = new FileOutputStream(temp);
            // With no matching factory, psf is empty and this index throws, which the catch below
            // turns into a null return.
            PrintService service2 = psf[0].getPrintService(out);
            
            DocPrintJob dpj = service2.createPrintJob();
            SimpleDoc sdoc = new SimpleDoc(dispatcher, flavor, null);
            
            try
            {
                dpj.print(sdoc, attrSet);
            }
            finally
            {
                out.close();
            }
            return temp;
        }
        catch(Exception ex)
        {
            if(Debug.debugEnabled)
                ex.printStackTrace();
        }
        return null;
    }
    
    public static String getResourceString(String arg)
    {
        return resources.getString(arg);
    }

    /**
     * Package-private access to the mode for PrintTask.
     */
    static int getPrintModeValue()
    {
        return printMode;
    }

    static 
    {
        ghostscriptDir = "C:\\Program Files\\Ghostgum\\gsview";
        resources = ResourceLoader.getLoader("com.tf.common.filter.resources.FilterResource", Locale.getDefault(), PrintDispatcher.class.getClassLoader());
        // MIME type passed as the output type when looking up PostScript stream factories.
        postscriptMimeType = DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType();
        // A non-numeric property value throws NumberFormatException here, which fails class
        // initialization.
        printMode = new Integer(System.getProperty("tfo.print.alpha", "1")).intValue();
    }

    private static String postscriptMimeType;
}
