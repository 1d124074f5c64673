/*
 * Draws and tests characters up to 0xff after shifting them up by 0xf000, so 'A' (0x41) is
 * rendered and checked as 0xf041. Base string bounds apply the same shift to a copy of the array,
 * and metrics come from PrivateAreaFontMetrics. When built from a name, it pairs one shared
 * fallback coverage with a SansSerif font of the same style and size.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public class PrivateAreaFont extends MultiFont
{
    /**
     * One coverage instance shared by every font built through the name constructor.
     */
    static CharCoverage fallback = new NonPrivateHighCharMatcher();

    protected PrivateAreaFont(String name, int style, int size)
    {
        super(name, style, size, new CharCoverage[] { fallback }, new Font[] { FontSupport.createFont("SansSerif", style, size) });
    }

    protected PrivateAreaFont(Map attributes, CharCoverage [] coverages, Font [] fonts) {
        super(attributes, coverages, fonts);
    }

    protected Font createMultiFont(Map attr, CharCoverage [] matchers, Font [] primarySet) {
        return new PrivateAreaFont(attr, matchers, primarySet);
    }

    protected void drawBaseString(Graphics2D g, String s, float x, float y) {
        // toCharArray returns a new array, so the shift never alters the caller's string.
        char chars[] = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] <= 0xff) {
                // shift low characters into the private use area
                char free = (char) (chars[i] + 0xf000);
                chars[i] = free;
            }
        }
        s = new String(chars);
        super.drawBaseString(g, s, x, y);
    }

    /**
     * Applies the same shift as drawing, so the check matches the character that is actually
     * drawn.
     */
    public boolean canDisplayInPrimary(char ch) {
        if (ch <= 0xff) {
            ch = (char) (ch + 0xf000);
        }
        return super.canDisplayInPrimary(ch);
    }

    public Rectangle2D getBaseStringBounds(char[] chars, int offset, int length, FontRenderContext frc) {
        // Works on a clone so the caller's array keeps its unshifted characters.
        char [] chars2 = (char[]) chars.clone();
        for (int i = offset; i < length; i++) {
            if (chars2[i] <= 0xff) {
                char free = (char) (chars2[i] + 0xf000);
                chars2[i] = free;
            }
        }
        return super.getBaseStringBounds(chars2, offset, length, frc);
    }

    public CompositeFontMetrics createPainterFor(Graphics g) {
        return new PrivateAreaFontMetrics(this, g);
    }

    public CompositeFontMetrics createPainter() {
        return new PrivateAreaFontMetrics(this);
    }
}
