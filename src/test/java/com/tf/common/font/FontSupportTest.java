/*
 * Exercises the font layer: FontInfo's command-line listing; FontSupport's creation, caching and
 * metrics for physical, logical and Symbol fonts; MultiFont's run-by-run measuring and drawing;
 * add-on fonts in CachingFontManager; name aliases and substitutions; localized defaults; and
 * script detection. The tests depend on the fonts installed on the machine, taking the first
 * reported family or the first family that fits instead of naming a specific one.
 */
package com.tf.common.font;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.tf.common.awt.GraphicsFactory;

class FontSupportTest {

	/**
	 * Runs FontInfo.main with System.out swapped for a buffer and returns what it printed; the
	 * finally block restores the old stream even if main throws.
	 */
	private static String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			FontInfo.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	void fontInfoListsFontsByScriptAndPrintsUsage() {
		String listing = run();
		// Cuts the English section out of the listing, from its heading up to the Korean heading.
		String english = listing.substring(listing.indexOf("English fonts:"), listing.indexOf("Korean fonts:"));
		String first = FontSupport.getFontNames()[0];
		assertTrue(english.contains(first), english);
		assertTrue(listing.contains("Logical fonts:"));
		assertTrue(run("-dump").contains("Static and Dynamic Font Information dump"));
		assertTrue(run("-x").startsWith("Usage:"));
	}

	@Test
	void createsPhysicalLogicalAndSymbolFontsWithTheirMetrics() {
		assertInstanceOf(UnixFontProvider.class, FontSupport.getProvider());
		String physical = FontSupport.getFontNames()[0];
		Font font = FontSupport.createFont(physical, Font.BOLD, 14);
		assertEquals(physical, font.getFamily());
		assertEquals(14f, font.getSize2D());
		// Asking again with the same name, style and size returns the very same Font, so created
		// fonts are cached.
		assertSame(font, FontSupport.createFont(physical, Font.BOLD, 14));
		assertTrue(FontSupport.isAvailable(physical));

		Font logical = FontSupport.createFont("Dialog", Font.PLAIN, 10.5f);
		assertEquals(10.5f, logical.getSize2D());
		assertTrue(FontSupport.getFontInfo("Dialog").isLogical());

		Font symbol = FontSupport.createFont("Symbol", Font.PLAIN, 12);
		assertInstanceOf(PrivateAreaFont.class, symbol);
		FontMetrics metrics = FontSupport.getFontMetrics(symbol);
		assertInstanceOf(PrivateAreaFontMetrics.class, metrics);
		FontMetrics plain = Toolkit.getDefaultToolkit().getFontMetrics(new Font(symbol.getName(), Font.PLAIN, 12));
		// 'A' is 0x41 and U+F041 lies 0xF000 above it, so the Symbol metrics measure a plain
		// letter as the private-use glyph in the same face.
		assertEquals(plain.charWidth('\uF041'), metrics.charWidth('A'));
		assertEquals(FontSupport.getFontMetrics(physical, Font.BOLD, 14f).stringWidth("abc"),
				Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth("abc"));
	}

	/** Digits go to a font twice the size. */
	private static MultiFont digitsBig() {
		CharCoverage digits = new CharCoverage() {
			public boolean canDisplay(char c) {
				return Character.isDigit(c);
			}
		};
		return new MultiFont("Dialog", Font.PLAIN, 10, digits, new Font("Dialog", Font.PLAIN, 20));
	}

	@Test
	void multiFontMeasuresAndDrawsRunByRun() {
		MultiFont font = digitsBig();
		FontMetrics small = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 10));
		FontMetrics big = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 20));
		FontMetrics painter = font.createPainter();
		// The painter splits "ab12c" into runs by coverage, with "ab" and "c" in the 10-point font
		// and "12" in the 20-point one, and the width is the sum of the runs.
		assertEquals(small.stringWidth("ab") + big.stringWidth("12") + small.stringWidth("c"), painter.stringWidth("ab12c"));
		assertEquals(big.charWidth('7'), painter.charWidth('7'));

		Font derived = font.deriveFont(20f);
		assertInstanceOf(MultiFont.class, derived);
		// Deriving keeps the MultiFont type and resizes its first font to the new size.
		assertEquals(20f, ((MultiFont) derived).fonts[0].getSize2D());

		BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = GraphicsFactory.wrap(image.createGraphics());
		g.setFont(font);
		g.setColor(java.awt.Color.black);
		g.drawString("88", 0, 30);
		assertSame(font, g.getFont());
		// Finds the rightmost non-transparent pixel; if it lies past the width of "88" in the
		// 10-point font, the digits were drawn in the 20-point one.
		int right = 0;
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 40; y++)
				if (image.getRGB(x, y) >>> 24 != 0) right = Math.max(right, x);
		assertTrue(right > small.stringWidth("88"), "digits drawn in the big font, up to x=" + right);
		assertInstanceOf(CompositeFontMetrics.class, g.getFontMetrics(font));
	}

	@Test
	void addOnFontsComeInAsAppletFonts() {
		CachingFontManager manager = (CachingFontManager) CachingFontManager.getInstance(FontSupport.getProvider());
		// The registered font has size 1, yet createFont below still yields the requested 12
		// points.
		manager.addFont("Add On Sample", new Font("Dialog", Font.ITALIC, 1));
		assertTrue(Arrays.asList(manager.getFontNames()).contains("Add On Sample"));
		Font font = manager.createFont("Add On Sample", Font.PLAIN, 12);
		assertInstanceOf(AppletFont.class, font);
		assertEquals(12f, font.getSize2D());
		assertInstanceOf(CompositeFontMetrics.class, manager.getFontMetrics(font));
		assertFalse(manager.createFont("Dialog", Font.PLAIN, 12) instanceof AppletFont);

		java.awt.font.FontRenderContext fractional = new java.awt.font.FontRenderContext(null, true, true);
		java.awt.geom.Rectangle2D ab = font.getStringBounds("ab".toCharArray(), 0, 2, fractional);
		double width = ab.getWidth();
		assertTrue(width > 0);
		// A second, longer measurement must not change the rectangle returned earlier, so the
		// results are not shared between calls.
		font.getStringBounds("abcd".toCharArray(), 0, 4, fractional);
		assertEquals(width, ab.getWidth(), "an earlier result stays as it was");
		// Begin and limit both set to 1 select no characters, which gives a width of 0.
		assertEquals(0, font.getStringBounds("abc".toCharArray(), 1, 1, fractional).getWidth(), "an empty range");
	}

	@Test
	void aliasesAndSubstitutionsResolveNames() {
		// The subclass supplies its own alias map, sending Ui Alias to Dialog, and adds
		// substitutions on top of the default substitution map.
		FontManager manager = new FontManager() {
			protected HashMap createFontAliasMap() {
				HashMap map = new HashMap();
				map.put("Ui Alias", "Dialog");
				return map;
			}

			protected HashMap createFontSubstitutionMap() {
				HashMap map = super.createFontSubstitutionMap();
				addSubstitutionIfMissing("No Such Family", "Serif");
				putSubstitution("No Such Family", "Monospaced");
				addSubstitutionIfMissing("Dialog", "Serif");
				return map;
			}
		};
		assertEquals("Dialog", manager.resolveFontName("Ui Alias"));
		assertEquals("Serif", manager.resolveFontName("No Such Family"));
		assertEquals("Dialog", manager.resolveFontName("Dialog"));
		// A name with no alias and no substitution comes back unchanged.
		assertEquals("Unknown Thing", manager.resolveFontName("Unknown Thing"));
	}

	@Test
	void defaultNamesAreSupportedFamiliesForEachLocale() {
		for (Locale locale : new Locale[] { Locale.US, Locale.KOREA, Locale.JAPAN, Locale.CHINA, Locale.TAIWAN }) {
			assertTrue(FontSupport.isSupported(FontSupport.getLocalizedDefaultName(locale)), locale.toString());
		}
		assertTrue(FontSupport.isSupported(FontSupport.getDefaultFontName()));
	}

	@Test
	void greekSampleTellsGreekFontsFromArabicOnes() {
		for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			Font font = new Font(family, Font.PLAIN, 12);
			// U+0391 is Greek capital Alpha and U+0621 an Arabic letter; only a family that shows
			// exactly one of them can tell the two scripts apart.
			if (font.canDisplay('\u0391') != font.canDisplay('\u0621')) {
				assertEquals(font.canDisplay('\u0391'), FontSupport.getFontInfo(family).isGreek(), family);
				// The first such family settles the test, and later families are not checked.
				return;
			}
		}
		fail("no installed family shows Greek and not Arabic, or the reverse");
	}
}
