/*
 * Symbol font built directly on MultiFont that passes characters through one static lookup table
 * before drawing, measuring and checking glyphs in its primary font. Characters up to 0xFF index
 * the table directly, those from 0xF000 to 0xF0FF index it by their offset from 0xF000, and a zero
 * entry leaves the character as it is. Drawing, bounds and glyph checks apply the same translation
 * so widths agree with drawn text, and its painters are CompatMappedCharWidth.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public class SymbolFont2 extends MultiFont {

	private static String charMap = "";

	/**
	 * Passes the family Symbol with the given style and size to MultiFont.
	 */
	protected SymbolFont2(int style, int size) {

		super("Symbol", style, size);
	}

	protected SymbolFont2(Map attributes, CharCoverage[] coveredCharacterSets, Font[] fonts) {

		super(attributes, coveredCharacterSets, fonts);
	}

	/**
	 * Combined fonts keep the SymbolFont2 type, so their text is still translated.
	 */
	protected Font createMultiFont(Map attributes, CharCoverage[] coveredCharacterSets, Font[] fonts) {

		// Allow for further multi-font wrapping

		return new SymbolFont2(attributes, coveredCharacterSets, fonts);

	}

	protected void drawBaseString(Graphics2D g2d, final String str, final float x, final float y) {

		String replacedStr = str;

		final String _charMap = charMap;

		final char[] charArray = str.toCharArray();

		// Latin-1 and the 0xF000 symbol range are remapped through the table; 0 means no replacement
		for (int i = 0; i < charArray.length; ++i) {

			// Example: 0xF020 and 0x20 read the same table slot, index 0x20; other characters
			// above 0xFF are drawn as given.
			if (charArray[i] <= 0xff) {

				final char replacedChar = _charMap.charAt(charArray[i]);
				if (replacedChar != 0)
					charArray[i] = replacedChar;
			} else if (0xf000 <= charArray[i] && charArray[i] <= 0xf0ff) {

				final char replacedChar = _charMap.charAt(charArray[i] - 0xf000);
				if (replacedChar != 0)
					charArray[i] = replacedChar;

			}
		}

		replacedStr = new String(charArray);

		super.drawBaseString(g2d, replacedStr, x, y);
	}

	@Override
	public boolean canDisplayInPrimary(char ch) {

		final String _charMap = charMap;

		// Only the local ch changes, so the primary font is tested on the translated character.
		if (ch <= 0xff) {

			final char replacedChar = _charMap.charAt(ch);
			if (replacedChar != 0)
				ch = replacedChar;
		} else if ('\uf000' <= ch && ch <= '\uf0ff') {

			final char replacedChar = _charMap.charAt(ch - 0xf000);
			if (replacedChar != 0)
				ch = replacedChar;

		}

		return super.canDisplayInPrimary(ch);
	}

	@Override
	public Rectangle2D getBaseStringBounds(final char[] str, final int from, final int to,
			final FontRenderContext frc) {

		final String _charMap = charMap;

		// The clone leaves the caller's array intact; translation covers only positions from
		// 'from' through to-1.
		final char[] replacedCharArray = str.clone();

		for (int i = from; i < to; ++i) {

			if (str[i] <= 0xff) {

				final char replacedChar = _charMap.charAt(str[i]);
				if (replacedChar != 0)
					replacedCharArray[i] = replacedChar;
			} else if (0xf000 <= str[i] && str[i] <= 0xf0ff) {

				final char replacedChar = _charMap.charAt(str[i] - 0xf000);
				if (replacedChar != 0)
					replacedCharArray[i] = replacedChar;

			}
		}

		return super.getBaseStringBounds(replacedCharArray, from, to, frc);

	}

	@Override
	public CompositeFontMetrics createPainterFor(final Graphics g) {

		return new CompatMappedCharWidth(this, g);
	}

	@Override
	public CompositeFontMetrics createPainter() {

		return new CompatMappedCharWidth(
				this
		);

	}

	static String getCharMap() {

		return charMap;
	}
}
