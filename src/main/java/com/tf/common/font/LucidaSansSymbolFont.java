/*
 * Lucida Sans font on FallbackFont whose style-and-size constructor adds a SansSerif fallback,
 * obtained from FontSupport, under the shared symbolCharacterSet coverage. Each instance copies
 * the static source table into its own charMap when it is created. It translates characters
 * through that copy before drawing, measuring and checking the primary font. Characters up to 0xFF
 * index the table directly, 0xF000 to 0xF0FF index it by their offset from 0xF000, and zero
 * entries keep the character. Its painters are FontMappedCharWidth.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public class LucidaSansSymbolFont extends FallbackFont {

	private static String charMapSource = "";

	static CharCoverage symbolCharacterSet = new UnmappedCharMatcherF();

	/**
	 * Taken from charMapSource when each instance is created, so later reassignment of the static
	 * field does not reach existing fonts.
	 */
	private String charMap = charMapSource;

	protected LucidaSansSymbolFont(int style, int size) {

		super("Lucida Sans", buildAttributes("Lucida Sans", style, size), symbolCharacterSet,
				FontSupport.createFont("SansSerif", style, size));
	}

	protected LucidaSansSymbolFont(Map attributes, CharCoverage[] coveredCharacterSets, Font[] fonts) {

		super("Lucida Sans", attributes, coveredCharacterSets, fonts);
	}

	/**
	 * The new instance again takes its table from charMapSource through the field initializer, not
	 * from this instance's copy.
	 */
	@Override
	protected Font createMultiFont(Map attributes, CharCoverage[] coveredCharacterSets, Font[] fonts) {

		// Allow for further multi-font wrapping

		return new LucidaSansSymbolFont(attributes, coveredCharacterSets, fonts);

	}

	@Override
	protected void drawBaseString(Graphics2D g2d, String str, float x, float y) {

		final char[] charArray = str.toCharArray();

		// Latin-1 and the 0xF000 symbol range are remapped through the table; 0 means no replacement
		for (int i = 0; i < charArray.length; ++i) {

			if (charArray[i] <= 0xff) {

				final char replacedChar = charMap.charAt(charArray[i]);
				if (replacedChar != 0)
					charArray[i] = replacedChar;
			} else if (0xf000 <= charArray[i] && charArray[i] <= 0xf0ff) {

				final char replacedChar = charMap.charAt(charArray[i] - 0xf000);
				if (replacedChar != 0)
					charArray[i] = replacedChar;
			}
		}

		String replacedStr = new String(charArray);

		super.drawBaseString(g2d, replacedStr, x, y);
	}

	@Override
	public boolean canDisplayInPrimary(char ch) {

		// Example: 0xF0B0 is looked up at index 0xB0, the same slot as 0xB0 itself; characters
		// between 0x100 and 0xEFFF are checked untranslated.
		if (ch <= 0xff) {

			final char replacedChar = charMap.charAt(ch);
			if (replacedChar != 0)
				ch = replacedChar;
		} else if ('\uf000' <= ch && ch <= '\uf0ff') {

			final char replacedChar = charMap.charAt(ch - 0xf000);
			if (replacedChar != 0)
				ch = replacedChar;

		}

		return super.canDisplayInPrimary(ch);
	}

	@Override
	public Rectangle2D getBaseStringBounds(final char[] str, final int from, final int to,
			final FontRenderContext frc) {

		// The clone keeps the caller's array intact; only positions from 'from' through to-1 are
		// translated.
		final char[] replacedCharArray = str.clone();

		for (int i = from; i < to; ++i) {

			if (str[i] <= 0xff) {

				final char replacedChar = charMap.charAt(str[i]);
				if (replacedChar != 0)
					replacedCharArray[i] = replacedChar;

			} else if (0xf000 <= str[i] && str[i] <= 0xf0ff) {

				final char replacedChar = charMap.charAt(str[i] - 0xf000);
				if (replacedChar != 0)
					replacedCharArray[i] = replacedChar;

			}

		}

		return super.getBaseStringBounds(replacedCharArray, from, to, frc);

	}

	@Override
	public CompositeFontMetrics createPainterFor(final Graphics g) {

		return new FontMappedCharWidth(this, g);
	}

	public CompositeFontMetrics createPainter() {

		return new FontMappedCharWidth(this);
	}

	static String getCharMapSource() {

		return charMapSource;
	}

	/**
	 * Returns the per-instance copy held by the given font, not the static source.
	 */
	static String getCharMap(final LucidaSansSymbolFont font) {

		return font.charMap;
	}
}
