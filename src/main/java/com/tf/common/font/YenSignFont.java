/*
 * MultiFont subclass that substitutes U+00A5 for every backslash in the text it draws and in the
 * range it measures, leaving all other characters as they are. Family, style and size pass
 * straight to MultiFont, and its painters are YenCharWidth, built with or without a Graphics.
 */
package com.tf.common.font;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Draws and measures backslashes as yen signs.
 */
public class YenSignFont extends MultiFont {

    public YenSignFont(final String family, final int style, final int size) {

        super(family, style, size);
    }

    @Override
    protected void drawBaseString(final Graphics2D g2d, final String str, final float x, final float y) {

        final char[] charArray = str.toCharArray();

        // Drawing replaces backslashes across the whole string, while bounds measurement limits
        // replacement to its requested range.
        for (int i = 0; i < charArray.length; ++i)

            if (charArray[i] == '\\')
                charArray[i] = '\u00a5';

        final String replacedStr = new String(charArray);

        super.drawBaseString(g2d, replacedStr, x, y);
    }

    @Override
    public Rectangle2D getBaseStringBounds(final char[] str, final int from, final int to,
            final FontRenderContext frc) {

        // Only positions from 'from' through to-1 are replaced, in a clone, so the caller's array
        // keeps its backslashes.
        final char[] replacedCharArray = str.clone();

        for (int i = from; i < to; ++i)

            if (str[i] == '\\')
                replacedCharArray[i] = '\u00a5';

        return super.getBaseStringBounds(replacedCharArray, from, to, frc);

    }

    public CompositeFontMetrics createPainterFor(final Graphics g) {

        return new YenCharWidth(this, g);
    }

    public CompositeFontMetrics createPainter() {

        return new YenCharWidth(this);
    }
}
