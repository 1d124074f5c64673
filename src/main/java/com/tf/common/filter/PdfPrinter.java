/*
 * Renders every page of a Pageable into a PDF file at the output path. Before drawing, it finds
 * font folders for the platform: the Windows fonts folder, the folders listed in the fontconfig
 * file, and on Linux also the X11 font server catalogue. It registers these with a font mapper,
 * then sets embedding and Identity-H encoding on each installed font the mapper resolved. Pages
 * are drawn one by one through Graphics2D objects from the PDF writer, each sized from that page's
 * PageFormat. Failures end in a message dialog or a printed stack trace, and a false result.
 */
package com.tf.common.filter;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.tf.common.control.TFOptionPane;
import com.tf.common.font.FontSupport;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Vector;

/**
 * PDF Printer class export printable object data and create PDF file.<br>
 * 
 */
public class PdfPrinter {
	
	/**
	 * Target file path, opened through XFUtil only when export starts.
	 */
	private String outputPath;
	private Pageable pageable;
	/**
	 * Copied onto each font the mapper resolves, and decides whether font data is embedded in the
	 * PDF.
	 */
	private boolean embedded;
	private boolean restrictFontToPicture;
	
	/**
	 * Localized message and title strings for the error dialogs.
	 */
	private static ResourceLoader resources = ResourceLoader.getLoader("com.tf.common.filter.resources.FilterResource", Locale.getDefault(),
            PdfPrinter.class.getClassLoader());
	/**
	 * Sets both flags to true.
	 */
	public PdfPrinter(String outputPath, Pageable pageable)
    {
        this(outputPath, pageable, true, true);
    }

    public PdfPrinter(String outputPath, Pageable pageable, boolean embedded, boolean restrictFontToPicture)
    {
        this.outputPath = outputPath;
        this.pageable = pageable;
        this.embedded = embedded;
        this.restrictFontToPicture = restrictFontToPicture;
    }

    public boolean exportPdfWithListener(String defaultFontAlias, ProgressListener listener, Component parent)
    {
        int pageCount = pageable.getNumberOfPages();
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        String version = "3.0.0629.25";
        DefaultFontMapper fontMapper = new DefaultFontMapper();
        // Aliases map font names the pages may use onto names the mapper can resolve from the
        // registered folders.
        fontMapper.putAlias("TF Roman", "Times New Roman");
        fontMapper.putAlias("TF Gothic", "Arial");
        fontMapper.putAlias("Haansoft Batang", "Batang");
        fontMapper.putAlias("Baekmuk Gulim", "Gulim");
        fontMapper.putAlias("Haansoft Dotum", "Dotum");
        fontMapper.putAlias("MoreWingbats SWM", "Wingdings");
        // Font folders must be registered before registerFonts, which can only resolve fonts whose
        // files the mapper has seen. When none are found, a dialog is shown and nothing is
        // written.
        if(!registerFontDirectories(fontMapper))
        {
            TFOptionPane.showMessage(parent, resources.getString("IDS_PDF_FONTNOTEMBEDDING_MESSAGE"), resources.getString("IDS_PDF_FILE_USED_ERROR_TITLE"), 0);
            return false;
        }
        registerFonts(embedded, fontMapper);
        try
        {
            // The first page's format sets the initial size. For a Pageable with no pages,
            // getPageFormat(0) throws IndexOutOfBoundsException under the Pageable contract, which
            // ends in the generic catch with false.
            PageFormat pageFormat = pageable.getPageFormat(0);
            Paper paper = pageFormat.getPaper();
            // Orientation 0 is PageFormat.LANDSCAPE, so the paper's width and height are swapped:
            // portrait paper of 595 by 842 points gives an 842 by 595 page. The same rule is
            // applied to every page below.
            if(pageFormat.getOrientation() == 0)
            {
                float pageWidth = new Float(paper.getHeight());
                float pageHeight = new Float(paper.getWidth());
                document.setPageSize(new Rectangle(pageWidth, pageHeight));
            } else
            {
                float pageWidth = new Float(paper.getWidth());
                float pageHeight = new Float(paper.getHeight());
                document.setPageSize(new Rectangle(pageWidth, pageHeight));
            }
            // Opening the output can throw FileNotFoundException, which the first catch reports
            // with its own dialog instead of a stack trace.
            PdfWriter writer = PdfWriter.getInstance(document, XFUtil.getOutputStream(new XFile(outputPath)));
            document.addCreator((new StringBuffer()).append("Thinkfree Office ").append(version).toString());
            document.addCreationDate();
            document.open();
            // All pages draw into the writer's single direct content, and each Graphics2D covers
            // one page at the size computed as above.
            PdfContentByte contentByte = writer.getDirectContent();
            for(int j = 0; j < pageCount; j++)
            {
                // Progress is reported with the zero-based index of the page about to be drawn, so
                // the last call passes pageCount - 1.
                if(listener != null)
                    listener.setProgress(j);
                pageFormat = pageable.getPageFormat(j);
                Printable printable = pageable.getPrintable(j);
                Paper pagePaper = pageFormat.getPaper();
                Graphics2D graphics;
                if(pageFormat.getOrientation() == 0)
                 graphics = contentByte.createGraphics(new Float(pagePaper.getHeight()), new Float(pagePaper.getWidth()), fontMapper);
                else
                 graphics = contentByte.createGraphics(new Float(pagePaper.getWidth()), new Float(pagePaper.getHeight()), fontMapper);
                // The graphics object is disposed before newPage, so its drawing ends up on the
                // current page.
                printable.print(graphics, pageFormat, j);
                graphics.dispose();
                // The next page's size is set before newPage because a new size only applies to
                // pages started after the call. The last page has no successor, so no extra page
                // is started at the end.
                if(j < pageCount - 1)
                {
                    PageFormat nextFormat = pageable.getPageFormat(j + 1);
                    Paper nextPaper = nextFormat.getPaper();
                    if(nextFormat.getOrientation() == 0)
                    {
                        float pageWidth = new Float(nextPaper.getHeight());
                        float pageHeight = new Float(nextPaper.getWidth());
                        writer.setPageSize(new Rectangle(pageWidth, pageHeight));
                        document.setPageSize(new Rectangle(pageWidth, pageHeight));
                    } else
                    {
                        float pageWidth = new Float(nextPaper.getWidth());
                        float pageHeight = new Float(nextPaper.getHeight());
                        writer.setPageSize(new Rectangle(pageWidth, pageHeight));
                        document.setPageSize(new Rectangle(pageWidth, pageHeight));
                    }
                    document.newPage();
                }
            }

            // Closing finishes the PDF file, and this is the only path that returns true.
            document.close();
            return true;
        }
        catch(FileNotFoundException fe)
        {
            TFOptionPane.showMessage(parent, resources.getString("IDS_PDF_FILE_USED_ERROR_MESSAGE"), resources.getString("IDS_PDF_FILE_USED_ERROR_TITLE"), 0);
            return false;
        }
        catch(Exception e)
        {
        	// Other failures may leave the document open, so it is closed to release the output; a
        	// failure while closing is only printed.
        	e.printStackTrace();
        	if(document.isOpen())
        	{
        		try
        		{
        			document.close();
        		}
        		catch(Exception ce)
        		{
        			ce.printStackTrace();
        		}
        	}
        }
        return false;
    }

    public boolean exportPdfDefault(Component parent)
    {
        return exportPdfWithListener(FontSupport.getDefaultFontName(), null, parent);
    }

    public boolean exportPdfAlternate(Component parent)
    {
        return exportPdfWithListener(FontSupport.getSystemFontName(), null, parent);
    }

    public boolean exportPdfWithListener(ProgressListener listener, Component parent)
    {
        return exportPdfWithListener(FontSupport.getDefaultLocaleName(), listener, parent);
    }

    /**
     * Walks every font the local graphics environment reports. When the mapper already resolved a
     * font by name from the registered folders, its parameters get the embedding choice and
     * Identity-H, the horizontal identity encoding that is not limited to a one-byte code page.
     * Otherwise the font's family is aliased to FontSupport's default locale name, so text in that
     * family is drawn with that font instead.
     */
    private void registerFonts(boolean embedded, DefaultFontMapper mapper)
    {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font allFonts[] = environment.getAllFonts();
        com.lowagie.text.pdf.DefaultFontMapper.BaseFontParameters parameters = null;
        for(int i = 0; i < allFonts.length; i++)
        {
            String fontName = allFonts[i].getFontName();
            parameters = mapper.getBaseFontParameters(fontName);
            if(parameters != null)
            {
                parameters.embedded = embedded;
                parameters.encoding = "Identity-H";
                mapper.putName(allFonts[i].getFontName(), parameters);
            } else
            {
                mapper.putAlias(allFonts[i].getFamily(), FontSupport.getDefaultLocaleName());
            }
        }

    }

    /**
     * Returns false on a platform other than Windows, Mac or Linux, or when no folder could be
     * found for it. Mac uses only the folders named in fonts.conf, without their subfolders. Linux
     * adds every subfolder of those plus the X11 catalogue, and fails only when both lists are
     * empty.
     */
    private boolean registerFontDirectories(DefaultFontMapper mapper)
    {
        if(PlatformUtil.isWindows())
        {
            String windowsDir = getWindowsFontsDir();
            if(windowsDir == null)
                return false;
            mapper.insertDirectory(windowsDir);
        } else
        if(PlatformUtil.isMac())
        {
            Vector dirs = readFontsConfDirs();
            if(dirs.size() == 0)
                return false;
            for(int i = 0; i < dirs.size(); i++)
                mapper.insertDirectory((String)dirs.get(i));

        } else
        if(PlatformUtil.isLinux())
        {
            Vector confDirs;
            Vector x11Dirs;
            confDirs = readFontsConfDirs();
            x11Dirs = readX11FontDirs();
            if(confDirs.size() == 0 && x11Dirs.size() == 0)
                return false;
            for(int i = 0; i < confDirs.size(); i++)
                insertDirectoryTree(mapper, new File((String)confDirs.get(i)));

            for(int j = 0; j < x11Dirs.size(); j++)
            {
                String dir;
                // Empty entries, such as the one between two adjacent commas, are skipped.
                if((dir = (String)x11Dirs.get(j)).equals(""))
                    continue;
                // A suffix such as ":unscaled" is not part of the path.
                if(dir.indexOf(':') != -1)
                    dir = dir.substring(0, dir.indexOf(':'));
                mapper.insertDirectory(dir);
            }

        } else
        {
            return false;
        }
        return true;
    }

    /** Inserts a folder with its subfolders, as fontconfig reads them. */
    private static void insertDirectoryTree(DefaultFontMapper mapper, File dir)
    {
        mapper.insertDirectory(dir.getPath());
        // listFiles returns null for a path that is not a readable folder, which ends the
        // recursion there; each folder is inserted before its subfolders.
        File files[] = dir.listFiles();
        for(int i = 0; files != null && i < files.length; i++)
            if(files[i].isDirectory())
                insertDirectoryTree(mapper, files[i]);
    }

    /**
     * Reads /etc/fonts/fonts.conf as one string, with lines joined without separators, so a tag
     * split across lines still matches. A missing or unreadable file is printed and gives whatever
     * was collected before the failure.
     */
    private Vector readFontsConfDirs()
    {
        Vector dirs = new Vector();
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader("/etc/fonts/fonts.conf"));
            String data = "";
            String stripped = "";
            String line = null;
            for(; (line = reader.readLine()) != null; data = (new StringBuffer()).append(data).append(line).toString());
            reader.close();
            int pos = 0;
            int start;
            int end;
            // keep the text in front of each comment
            for(; (start = data.indexOf("<!--", pos)) != -1 && (end = data.indexOf("-->", pos)) != -1; pos = end + 3)
                stripped = (new StringBuffer()).append(stripped).append(data.substring(pos, start)).toString();

            // Once no comment opener remains, the rest of the text is kept. If an opener has no
            // closing marker, everything after the last complete comment is dropped.
            if(start == -1)
                stripped = (new StringBuffer()).append(stripped).append(data.substring(pos)).toString();
            data = stripped;
            pos = 0;
            int dirStart;
            int dirEnd;
            // Each <dir>...</dir> pair yields its inner text. For "<dir>/usr/share/fonts</dir>",
            // the offset 5 skips "<dir>" and pos moves 6 past the start of "</dir>", giving
            // "/usr/share/fonts". A tag carrying attributes does not match "<dir>".
            for(; (dirStart = data.indexOf("<dir>", pos)) != -1 && (dirEnd = data.indexOf("</dir>", dirStart)) != -1; pos = dirEnd + 6)
                dirs.add(data.substring(dirStart + 5, dirEnd));

            for(int i = 0; i < dirs.size(); i++)
            {
                String dir;
                // expand "~" to the home directory
                if((dir = (String)dirs.get(i)).indexOf("~") != -1)
                {
                    String home;
                    // The tfo.home system property takes priority over the shell's $HOME.
                    // Everything up to and including the first "~" is replaced, so "~/.fonts" with
                    // home "/home/u" becomes "/home/u/.fonts".
                    if((home = System.getProperty("tfo.home")) == null)
                    {
                        String command = "echo $HOME";
                        dir = (new StringBuffer()).append(runShellCommand(command)).append(dir.substring(dir.indexOf("~") + 1)).toString();
                    } else
                    {
                        dir = (new StringBuffer()).append(home).append(dir.substring(dir.indexOf("~") + 1)).toString();
                    }
                }
                // Removing and inserting at the same index replaces the entry in place, keeping
                // order and size so the index loop stays valid.
                dirs.remove(i);
                dirs.insertElementAt(dir, i);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return dirs;
    }

    /**
     * Only the first line containing "catalogue" is used. Its text after "=" is kept, following
     * lines are appended trimmed until a line starting with "#" or the end of file, and then
     * reading stops. A missing file gives an empty vector.
     */
    private Vector readX11FontDirs()
    {
        Vector dirs = new Vector();
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader("/etc/X11/fs/config"));
            String data = "";
            String line = null;
            while((line = reader.readLine()) != null) 
            {
                // Blank and comment lines before the catalogue entry are skipped; testing for
                // blank first keeps charAt(0) from failing on an empty line.
                if(line.equals("") || line.charAt(0) == '#')
                    continue;
                int catalogueIdx;
                if((catalogueIdx = line.indexOf("catalogue")) == -1)
                    continue;
                int eqIdx;
                if((eqIdx = line.indexOf("=")) != -1)
                    data = (new StringBuffer()).append(data).append(line.substring(eqIdx + 1).trim()).toString();
                // continuation lines up to the next comment line
                do
                {
                    line = reader.readLine();
                    if(line != null && !line.startsWith("#"))
                        data = (new StringBuffer()).append(data).append(line.trim()).toString();
                    else
                        break;
                } while(true);
                break;
            }
            reader.close();
            int start = 0;
            int end = 0;
            // Entries are separated by commas, so "/a:unscaled,/b," gives "/a:unscaled" and "/b".
            while((end = data.indexOf(",", start)) != -1) 
            {
                dirs.add(data.substring(start, end));
                start = end + 1;
            }
            // A final entry without a trailing comma is still added, while a trailing comma adds
            // nothing more.
            if(start < data.length())
                dirs.add(data.substring(start));
            return dirs;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return dirs;
    }

    /**
     * Tries the windir system property, then the windir and systemroot environment variables, and
     * appends the Fonts folder, so a root of "C:\Windows" gives "C:\Windows\Fonts". Returns null
     * when none of them is set.
     */
    private String getWindowsFontsDir()
    {
        String windowsDir = null;
        if((windowsDir = System.getProperty("windir")) == null && (windowsDir = System.getenv("windir")) == null && (windowsDir = System.getenv("systemroot")) == null)
            return null;
        else
            return (new StringBuffer()).append(windowsDir).append("\\Fonts").toString();
    }

    /**
     * Returns only the first line the command prints, or null on an I/O failure. On Linux and Mac
     * the command is written to a temporary script run with sh, because Runtime.exec splits a
     * plain string on spaces without a shell, and $HOME would stay unexpanded. The script is
     * deleted in finally and is also marked for deletion at exit.
     */
    private String runShellCommand(String command)
    {
        File tmpFile = null;
        BufferedReader reader = null;
        String result = null;
		try
		{
			String cmd = null;
			if (PlatformUtil.isWindows()) {
				cmd = (new StringBuffer()).append("cmd /c ").append(command).toString();
			} else if (PlatformUtil.isLinux() || PlatformUtil.isMac()) {
				tmpFile = File.createTempFile("temp", ".bat");
				tmpFile.deleteOnExit();
				PrintWriter writer = new PrintWriter(new FileWriter(tmpFile));
				writer.println(command);
				writer.close();
				cmd = (new StringBuffer()).append("sh ").append(tmpFile.getCanonicalPath()).toString();
			}
			Process process = Runtime.getRuntime().exec(cmd);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			result = reader.readLine();
			reader.close();
		}
		catch(IOException ie)
		{
			ie.printStackTrace();
			return null;
		}
		finally
		{
			if(tmpFile != null)
			tmpFile.delete();
		}

		return result;
	}
}
