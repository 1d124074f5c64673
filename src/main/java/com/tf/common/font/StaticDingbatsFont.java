package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * Zapf Dingbats font that maps characters through the shared
 * default table before drawing and measuring them.
 */
public class StaticDingbatsFont extends MultiFont {
    private static String defaultMapping = "";

    protected StaticDingbatsFont(int style, int size) {
        super("Zapf Dingbats", style, size);
    }

    protected StaticDingbatsFont(Map attributes, CharCoverage [] coverages, Font [] fonts) {
        super(attributes, coverages, fonts);
    }

    protected Font createMultiFont(Map attr, CharCoverage [] matchers, Font [] primarySet) {
        return new StaticDingbatsFont(attr, matchers, primarySet);
    }


    protected void drawBaseString(Graphics2D g, String s, float x, float y) {
        final String mapping = defaultMapping;

        char chars[] = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] <= 0xff) {
                char free = mapping.charAt(chars[i]);
                if (free != 0) {
                    chars[i] = free;
                }
            }
            else if (0xf000 <= chars[i] && chars[i] <= 0xf0ff) {
                char free = mapping.charAt(chars[i] - 0xf000);
                if (free != 0) {
                    chars[i] = free;
                }
            }
        }

        s = new String(chars);
        super.drawBaseString(g, s, x, y);
    }

    public boolean canDisplayInPrimary(char ch) {
        final String mapping = defaultMapping;
        if (ch <= 0xff) {
            char free = mapping.charAt(ch);
            if (free != 0) {
                ch = free;
            }
        }
        else if (0xf000 <= ch && ch <= 0xf0ff) {
            char free = mapping.charAt(ch - 0xf000);
            if (free != 0) {
                ch = free;
            }
        }
        return super.canDisplayInPrimary(ch);
    }

    /**
     * Returns the bounds of the specified String
     * in the specified FontRenderContext.  This
     * is done by replacing all the glyphs in the
     * string with the mapped glyphs.
     *
     * @param chars char array
     * @param start start index
     * @param end end index of the chars to map
     * @param frc the specified FontRenderContext
     * @return the bounds of the mapped characters
     */
    public Rectangle2D getBaseStringBounds(char[] chars, int start, int end,
                                           FontRenderContext frc) {
        final String mapping = defaultMapping;

        char[] chars2 = (char[]) chars.clone();
        for (int i = start; i < end; i++) {
            if (chars[i] <= 0xff) {
                char free = mapping.charAt(chars[i]);
                if (free != 0) {
                    chars2[i] = free;
                }
            } else if (0xf000 <= chars[i] && chars[i] <= 0xf0ff) {
                char free = mapping.charAt(chars[i] - 0xf000);
                if (free != 0) {
                    chars2[i] = free;
                }
            }
        }

        return super.getBaseStringBounds(chars2, start, end, frc);
    }

    public CompositeFontMetrics createPainterFor(Graphics g) {
        return new StaticMappedFontMetrics(this, g);
    }

    public CompositeFontMetrics createPainter() {
        return new StaticMappedFontMetrics(this);
    }

    static String getDefaultMapping() {
        return defaultMapping;
    }
}
