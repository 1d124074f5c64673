/*
 * Prints and exports small two-page books through CUPS, PDF, PostScript and SVG, then checks the
 * pages that come out. Print jobs go to the cups-pdf queue, which writes PDF files into a folder
 * under the home directory. Each printing test takes a start time from pdfs(), sends the job, and
 * then awaitPdf polls that folder for a file changed since that time and opens it with PdfReader
 * to count or measure pages. Export tests write into the JUnit temporary directory instead and
 * read their files back directly.
 */
package com.tf.common.filter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;

/** Needs CUPS with the cups-pdf queue "PDF" as default (stubs/cups/cups.sh). */
class PrintingTest {
	@TempDir
	Path dir;

	/**
	 * One Printable serves both pages of the book, drawing each page's one-based number and a box,
	 * so page counts can be checked in the output.
	 */
	static Book twoPages() {
		Book book = new Book();
		Printable page = (Graphics g, PageFormat pf, int index) -> {
			g.drawString("page " + (index + 1), 100, 100);
			g.drawRect(90, 80, 200, 40);
			return Printable.PAGE_EXISTS;
		};
		book.append(page, new PageFormat(), 2);
		return book;
	}

	private static File pdfFolder() {
		// The cups-pdf output folder: PDF under HOME, or under /root when HOME is unset.
		return new File(System.getenv().getOrDefault("HOME", "/root"), "PDF");
	}

	private static long pdfs() throws InterruptedException {
		// Sleeping a second first puts the returned time clearly after files from the previous
		// job, so awaitPdf does not pick up an older PDF when file times are coarse.
		Thread.sleep(1000);
		return System.currentTimeMillis();
	}

	/** Waits for a PDF written in the cups-pdf folder since the given time and returns its reader. */
	private static PdfReader awaitPdf(long since) throws Exception {
		// Polls up to 600 times, at least 100 ms apart, which is about a minute in all before
		// failing.
		for (int i = 0; i < 600; i++) {
			File[] files = pdfFolder().listFiles();
			// listFiles gives null while the folder does not exist yet; that case is treated as no
			// files.
			for (File pdf : files == null ? new File[0] : files) {
				// A zero length means the file exists but nothing has been written to it yet.
				if (pdf.lastModified() >= since && pdf.length() > 0) {
					// The short wait lets the file be finished before PdfReader parses it.
					Thread.sleep(500);
					return new PdfReader(pdf.getPath());
				}
			}
			Thread.sleep(100);
		}
		fail("no PDF printed in " + pdfFolder());
		// fail throws, so this return only satisfies the declared return type.
		return null;
	}

	@Test
	void cupsListsThePrintersAndItsOptions() {
		assertTrue(PrintDispatcher.canPrint());
		assertTrue(CupsPrinting.listPrinters().contains("PDF"));
		assertEquals("PDF", CupsPrinting.getDefaultPrinter());
		Vector pageSize = null;
		// Each option is a Vector holding the name, the default value and a Vector of choices; the
		// PageSize entry is kept for the checks below.
		for (Object option : CupsPrinting.listPrinterOptions("PDF")) {
			if ("PageSize".equals(((Vector) option).get(0))) pageSize = (Vector) option;
		}
		assertEquals("A4", pageSize.get(1));
		assertTrue(((Vector) pageSize.get(2)).contains("A5"));
		// An unknown queue gives null, and the default printer read again afterwards is still PDF.
		assertNull(CupsPrinting.listPrinterOptions("NoSuchQueue"));
		assertEquals("PDF", CupsPrinting.getDefaultPrinter());
	}

	@Test
	void printsATwoPageDocumentInTheBackgroundThroughCups() throws Exception {
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		long before = pdfs();
		assertTrue(PrintDispatcher.print2(twoPages(), new HashPrintRequestAttributeSet(),
				DocFlavor.SERVICE_FORMATTED.PAGEABLE, service, null, false));
		assertEquals(2, awaitPdf(before).getNumberOfPages());
	}

	@Test
	void printsThroughTheOtherModes() throws Exception {
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
		long before = pdfs();
		assertTrue(PrintDispatcher.printWithPageWrapper(twoPages(), new HashPrintRequestAttributeSet(), flavor, service, null));
		assertEquals(2, awaitPdf(before).getNumberOfPages());
		before = pdfs();
		assertTrue(PrintDispatcher.printViaPsFactory(twoPages(), new HashPrintRequestAttributeSet(), flavor, service, null));
		assertEquals(2, awaitPdf(before).getNumberOfPages());
	}

	@Test
	void lpGetsThePaperSize() throws Exception {
		// The space in the name makes the print path carry a file name containing a space.
		File text = dir.resolve("short note.txt").toFile();
		Files.writeString(text.toPath(), "a short note");
		HashMap opts = new HashMap();
		opts.put(CupsPrinting.PRINTER_KEY, "PDF");
		opts.put(CupsPrinting.COLOR_KEY, Boolean.TRUE);
		opts.put(CupsPrinting.PAPER_KEY, "ISO A5");
		long before = pdfs();
		assertTrue(CupsPrinting.printFile(text, opts));
		PdfReader pdf = awaitPdf(before);
		// A5 is 148 mm wide, and 148 / 25.4 × 72 ≈ 419.5 points, so 420 within 2 points shows the
		// paper option reached the job.
		assertEquals(420, pdf.getPageSize(1).getWidth(), 2);
	}

	/**
	 * Options for exportToFile: grey output, A4 paper, and whether and where to write a file.
	 */
	private HashMap options(boolean toFile, String path) {
		HashMap map = new HashMap();
		map.put("color", Boolean.FALSE);
		map.put("paper", "ISO A4");
		map.put("tofile", Boolean.valueOf(toFile));
		map.put("path", path);
		return map;
	}

	@Test
	void exportsPostScriptToAFile() throws Exception {
		File target = dir.resolve("doc.ps").toFile();
		assertEquals(target, PrintDispatcher.exportToFile(twoPages(), DocFlavor.SERVICE_FORMATTED.PAGEABLE, options(true, target.getPath())));
		String ps = Files.readString(target.toPath());
		assertTrue(ps.startsWith("%!PS"));
		// With limit -1, split keeps trailing empty strings, so n occurrences always give n + 1
		// pieces, even when the file ends with showpage; here two occurrences mean two pages.
		assertEquals(2, ps.split("showpage", -1).length - 1);
		// A target inside a folder that does not exist makes exportToFile return null instead of a
		// file.
		assertNull(PrintDispatcher.exportToFile(twoPages(), DocFlavor.SERVICE_FORMATTED.PAGEABLE,
				options(true, dir.resolve("no/such/folder/doc.ps").toString())));
	}

	@Test
	void exportsPdfPages() throws Exception {
		File target = dir.resolve("doc.pdf").toFile();
		int[] progress = { -1 };
		assertTrue(new PdfPrinter(target.getPath(), twoPages()).exportPdfWithListener(page -> progress[0] = page, null));
		assertEquals(2, new PdfReader(target.getPath()).getNumberOfPages());
		// The listener last saw 1 for a two-page book, so it receives zero-based page indexes.
		assertEquals(1, progress[0]);
		assertTrue(new PdfPrinter(dir.resolve("alt.pdf").toString(), twoPages(), false, false).exportPdfAlternate(null));
		assertFalse(new PdfPrinter(dir.resolve("no/folder/x.pdf").toString(), twoPages()).exportPdfDefault(null));

		Book serif = new Book();
		serif.append((Graphics g, PageFormat pf, int index) -> {
			g.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
			g.drawString("serif", 100, 100);
			return Printable.PAGE_EXISTS;
		}, new PageFormat());
		assertTrue(new PdfPrinter(dir.resolve("serif.pdf").toString(), serif).exportPdfWithListener(null, null));
		// Read as ISO-8859-1 so each byte maps to one char and binary PDF content can be searched
		// as text.
		String pdf = Files.readString(dir.resolve("serif.pdf"), StandardCharsets.ISO_8859_1);
		// In PDF, a font name with a + prefix marks an embedded subset, and /FontFile2 holds an
		// embedded TrueType font program.
		assertTrue(pdf.contains("+DejaVuSerif") && pdf.contains("/FontFile2"), "the installed font is embedded");

		Book mixed = new Book();
		PageFormat landscape = new PageFormat();
		landscape.setOrientation(PageFormat.LANDSCAPE);
		// Both pages reuse page one's Printable and differ only in page format: landscape first,
		// then portrait.
		mixed.append(twoPages().getPrintable(0), landscape);
		mixed.append(twoPages().getPrintable(0), new PageFormat());
		assertTrue(new PdfPrinter(dir.resolve("mixed.pdf").toString(), mixed).exportPdfWithListener(null, null));
		PdfReader pages = new PdfReader(dir.resolve("mixed.pdf").toString());
		assertTrue(pages.getPageSize(1).getWidth() > pages.getPageSize(1).getHeight());
		assertTrue(pages.getPageSize(2).getWidth() < pages.getPageSize(2).getHeight(), "a portrait page after a landscape one");
	}

	@Test
	void exportsSvgPagesAndOneDrawing() throws Exception {
		File target = dir.resolve("slides.svg").toFile();
		int[] progress = { -1 };
		assertTrue(new SvgExporter(target.getPath(), twoPages()).exportPages(page -> progress[0] = page));
		assertEquals(1, progress[0]);
		// exportPages writes one SVG file per page into a slides_files folder beside the target
		// name.
		File[] pages = dir.resolve("slides_files").toFile().listFiles();
		assertEquals(2, pages.length);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keeps the parser from loading any external DTD, so parsing the pages needs no network
		// access.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		for (File page : pages) {
			assertEquals("svg", factory.newDocumentBuilder().parse(page).getDocumentElement().getTagName());
		}
		File drawing = dir.resolve("drawing.svg").toFile();
		assertTrue(new SvgExporter(drawing.getPath(), new Renderable() {
			public int getWidth() { return 50; }
			public int getHeight() { return 20; }
			public void draw(Graphics g) { g.drawLine(0, 0, 50, 20); }
		}).exportDocument());
		// A single drawing also goes into a _files folder named after the target, under the
		// target's own file name.
		assertTrue(Files.readString(dir.resolve("drawing_files/drawing.svg")).contains("<svg"));
	}

	@Test
	void pageRangesAndCodePages() throws Exception {
		PageRange range = new PageRange(twoPages());
		int[] reported = { -1 };
		range.setPageListener(page -> reported[0] = page);
		assertNotNull(range.getPrintable(1));
		assertEquals(1, reported[0]);
		// An unknown locale id and an unknown language name both fall back to Cp1252.
		assertEquals("Cp1252", LanguageCodePages.getCharsetForLocale((short) 0x7fff));
		assertEquals("Cp1252", LanguageCodePages.getCharsetForLanguage("no such language"));
	}
}
