/*
 * Exports drawing output to SVG files with Batik. exportPages draws each page of a Pageable into
 * its own SVGGraphics2D and streams it to a numbered file. exportDocument draws a single
 * Renderable into one file. Both write into a folder named after the target path with "_files"
 * appended, asking the user what to do when it cannot be created. exportPages needs the Pageable
 * constructor and exportDocument the Renderable one.
 */
package com.tf.common.filter;

import com.tf.common.awt.GraphicsFactory;
import com.tf.common.control.TFOptionPane;
import com.tf.common.util.ResourceLoader;
import com.tf.io.XFile;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.util.Locale;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class SvgExporter {

    public SvgExporter(String filepath, Pageable aDocument) {
        filePath = filepath;
        pageable = aDocument;
    }

    public SvgExporter(String filepath, Renderable aPainter) {
        filePath = filepath;
        painter = aPainter;
    }

    public boolean exportPages(ProgressListener pageListener)
    {
        return exportPages(pageListener, null);
    }


    /**
     * Example: filePath "out/report.svg" with three pages gives folder out/report_files holding
     * report_1.svg, report_2.svg and report_3.svg. The page count and name splitting run before
     * the try, so a missing Pageable or a path without a dot throws instead of returning false.
     */
    public boolean exportPages(ProgressListener pageListener, Component comp)
    {
        int totalPages = pageable.getNumberOfPages();
        
        DOMImplementation domImpl =
            GenericDOMImplementation.getDOMImplementation();
        Document document = domImpl.createDocument(null, "svg", null);
        SVGGeneratorContext ctx = SVGGeneratorContext.createDefault(document);
        // Fonts are embedded in the generated SVG.
        ctx.setEmbeddedFontsOn(true);
        XFile f = new XFile(filePath);
        String plainFilePath = filePath.substring(0, filePath.lastIndexOf('.'));
        String ext = filePath.substring(filePath.lastIndexOf('.'));
        String fileName = f.getName().substring(0, f.getName().lastIndexOf('.'));
        
        try {
            String dirName = plainFilePath + "_files";
            f = new XFile(dirName);
            
            // mkdir also returns false when a parent folder is missing, and that case reaches the
            // same prompt.
            boolean success = f.mkdir();
            if(!success) {
                // the output folder already exists: 0 replaces its contents, 1 cancels the export
                int option = TFOptionPane.selectOption(comp, 
                        f.getAbsolutePath() + messages.getString("IDS_SVG_FILE_EXIST_MESSAGE"),

                        messages.getString("IDS_SVG_FILE_EXIST_TITLE"), 0);
                
                if(option == 0) {
                    // Only direct children are deleted before the folder is recreated; an answer
                    // other than 0 or 1 keeps the existing folder and writes into it.
                    XFile chList[] = f.listFiles();
                    for (int i = 0; i < chList.length; i++) {
                        chList[i].delete();
                    }
                    f.delete();
                    f = new XFile(dirName);
                    f.mkdir();
                } else if(option == 1) {
                    return false;
                }
            }
            // Any other extension, such as ".xml", is replaced, so page files always end in
            // ".svg".
            if (ext == null || !(ext.equals(".svg"))) {
                ext = ".svg";
            }
            // print to G2D
            Paper paper = pageable.getPageFormat(0).getPaper();
            
            for (int i = 0; i < totalPages; ++i)
            {
                
                pageListener.setProgress(i);
                
                // A new generator per page keeps each file to one page's drawing; the second
                // argument makes Batik render text as shapes.
                SVGGraphics2D g2d = new SVGGraphics2D(ctx, true);
                
                
                PageFormat pageFormat = pageable.getPageFormat(i);
                paper = pageFormat.getPaper();
                
                pageable.getPrintable(i).print(
                        GraphicsFactory.wrap(g2d), pageFormat, i);
                // The page is written, with CSS styling on, before the next page is drawn.
                g2d.stream(f.getAbsolutePath() + "/" + fileName + "_" + (i + 1) + ext, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    public boolean exportDocument()
    {
        return exportDocument((Component) null);
    }
    /**
     * Example: filePath "out/chart.svg" writes out/chart_files/chart.svg, keeping the full file
     * name with its extension.
     */
    public boolean exportDocument(Component comp)
    {
        DOMImplementation domImpl =
            GenericDOMImplementation.getDOMImplementation();
        Document document = domImpl.createDocument(null, "svg", null);
        SVGGeneratorContext ctx = SVGGeneratorContext.createDefault(document);
        ctx.setEmbeddedFontsOn(true);
        XFile f = new XFile(filePath);
        String absoluteFilePath = f.getAbsolutePath();
        String plainFilePath = filePath.substring(0, filePath.lastIndexOf('.'));
        String ext = filePath.substring(filePath.lastIndexOf('.'));
        
        String fileName = f.getName();
        
        try {
            String dirName = plainFilePath + "_files";
            f = new XFile(dirName);
            
            boolean success = f.mkdir();
            if(!success) {
                // the output folder already exists: 0 replaces its contents, 1 cancels the export
                int option = TFOptionPane.selectOption(comp, 
                        plainFilePath + "_files" + messages.getString("IDS_SVG_FILE_EXIST_MESSAGE"),

                        messages.getString("IDS_SVG_FILE_EXIST_TITLE"), 0);
                
                if(option == 0) {
                    XFile chList[] = f.listFiles();
                    for (int i = 0; i < chList.length; i++) {
                        chList[i].delete();
                    }
                    f.delete();
                    f = new XFile(dirName);
                    f.mkdir();
                } else if(option == 1) {
                    return false;
                }
            }
            if (ext == null) {
                ext = ".svg";
            }
            
            SVGGraphics2D g2d = new SVGGraphics2D(ctx, true);
            
            painter.draw(g2d);
            g2d.stream(f.getAbsolutePath() + "/" + fileName, true);

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        
        return true;
    }
    

    private String filePath;
    private Pageable pageable;
    private Renderable painter;
    
    static private ResourceLoader messages = ResourceLoader.getLoader("com.tf.common.filter.resources.FilterResource", Locale.getDefault(), loadClass("com.tf.common.filter.SvgExporter").getClassLoader());

    /**
     * Used by the static initializer to get this class's loader; a ClassNotFoundException becomes
     * NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
