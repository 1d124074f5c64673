package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * A font made of segments: a character that segment i takes (fontSegments[i]) is drawn and
 * measured with fonts[i]; any other character with this font itself. The JDK draws a Font
 * subclass like a plain font, so segmented drawing goes through drawSegmentedString (the
 * graphics that GraphicsFactory wraps call it) and segmented measuring through the painter.
 */
public class MultiFont extends Font {

    CharCoverage[] fontSegments;
    Font[] fonts;

    public MultiFont(String name, int style, int size) {
        super(name, style, size);
    }

    public MultiFont(String name, int style, int size, CharCoverage segment, Font font) {
        this(name, style, size, new CharCoverage[] { segment }, new Font[] { font });
    }

    public MultiFont(String name, int style, int size, CharCoverage[] segments, Font[] fonts) {
        super(name, style, size);
        this.fontSegments = segments;
        this.fonts = fonts;
    }

    public MultiFont(Map attributes) {
        super(attributes);
    }

    public MultiFont(Map attributes, CharCoverage segment, Font font) {
        this(attributes, new CharCoverage[] { segment }, new Font[] { font });
    }

    public MultiFont(Map attributes, CharCoverage[] segments, Font[] fonts) {
        super(attributes);
        this.fontSegments = segments;
        this.fonts = fonts;
    }

    /**
     * Builds a font of this class; deriveFont calls it so that derived fonts keep their class.
     */
    protected Font createMultiFont(Map attributes, CharCoverage[] segments, Font[] fonts) {
        return new MultiFont(attributes, segments, fonts);
    }

    /**
     * How each segment font is derived.
     */
    private interface Derivation {
        Font apply(Font font);
    }

    /**
     * Builds the derived font, each segment font derived the same way.
     */
    private Font derive(Map attributes, Derivation how) {
        Font[] derived = null;
        if (fonts != null) {
            derived = new Font[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                derived[i] = how.apply(fonts[i]);
            }
        }
        return createMultiFont(attributes, fontSegments, derived);
    }

    public Font deriveFont(final float size) {
        Map attributes = getAttributes();
        attributes.put(TextAttribute.SIZE, Float.valueOf(size));
        return derive(attributes, new Derivation() {
            public Font apply(Font font) {
                return font.deriveFont(size);
            }
        });
    }

    public Font deriveFont(int style) {
        return deriveFont(style, getSize2D());
    }

    public Font deriveFont(final int style, final float size) {
        Map attributes = getAttributes();
        putStyle(attributes, style);
        attributes.put(TextAttribute.SIZE, Float.valueOf(size));
        return derive(attributes, new Derivation() {
            public Font apply(Font font) {
                return font.deriveFont(style, size);
            }
        });
    }

    private static void putStyle(Map attributes, int style) {
        if ((style & BOLD) != 0) {
            attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        } else {
            attributes.remove(TextAttribute.WEIGHT);
        }
        if ((style & ITALIC) != 0) {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else {
            attributes.remove(TextAttribute.POSTURE);
        }
    }

    public Font deriveFont(final AffineTransform transform) {
        Map attributes = getAttributes();
        if (transform.isIdentity()) {
            attributes.remove(TextAttribute.TRANSFORM);
        } else {
            attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(transform));
        }
        return derive(attributes, new Derivation() {
            public Font apply(Font font) {
                return font.deriveFont(transform);
            }
        });
    }

    public Font deriveFont(final Map changes) {
        Map attributes = getAttributes();
        attributes.putAll(changes);
        return derive(attributes, new Derivation() {
            public Font apply(Font font) {
                return font.deriveFont(changes);
            }
        });
    }

    /**
     * @return the index of the segment that takes c, or fonts.length for this font itself
     */
    private int segmentOf(char c) {
        int i = 0;
        while (i < fontSegments.length && !fontSegments[i].canDisplay(c)) {
            i++;
        }
        return i;
    }

    /**
     * Whether this font itself, without its segments, can display the character.
     */
    public boolean canDisplayInPrimary(char c) {
        return super.canDisplay(c);
    }

    /**
     * The bounds of the characters in this font itself.
     */
    public Rectangle2D getBaseStringBounds(char[] chars, int beginIndex, int limit, FontRenderContext frc) {
        return super.getStringBounds(chars, beginIndex, limit, frc);
    }

    /**
     * The bounds of the characters, each run measured with the font of its segment.
     */
    public Rectangle2D getStringBounds(char[] chars, int beginIndex, int limit, FontRenderContext frc) {
        if (fontSegments == null || beginIndex >= limit) {
            return getBaseStringBounds(chars, beginIndex, limit, frc);
        }
        Rectangle2D.Float bounds = new Rectangle2D.Float();
        int start = beginIndex;
        while (start < limit) {
            int segment = segmentOf(chars[start]);
            int end = start + 1;
            while (end < limit && segmentOf(chars[end]) == segment) {
                end++;
            }
            Rectangle2D run = segment == fontSegments.length
                ? getBaseStringBounds(chars, start, end, frc)
                : fonts[segment].getStringBounds(chars, start, end, frc);
            bounds.setRect(bounds.x, Math.min(bounds.y, (float) run.getY()),
                (float) (bounds.width + run.getWidth()), Math.max(bounds.height, (float) run.getHeight()));
            start = end;
        }
        return bounds;
    }

    /**
     * Draws the string with the graphics' current font; subclasses map characters here.
     */
    protected void drawBaseString(Graphics2D g, String str, float x, float y) {
        g.drawString(str, x, y);
    }

    /**
     * Draws the string run by run, each run with the font of its segment.
     */
    public void drawSegmentedString(Graphics2D g, String str, float x, float y) {
        Font old = g.getFont();
        FontRenderContext frc = g.getFontRenderContext();
        int start = 0;
        int length = str.length();
        while (start < length) {
            int segment = fontSegments == null ? 0 : segmentOf(str.charAt(start));
            int end = start + 1;
            while (end < length && fontSegments != null && segmentOf(str.charAt(end)) == segment) {
                end++;
            }
            String run = str.substring(start, end);
            Rectangle2D runBounds;
            if (fontSegments == null || segment == fontSegments.length) {
                g.setFont(this);
                drawBaseString(g, run, x, y);
                runBounds = getBaseStringBounds(run.toCharArray(), 0, run.length(), frc);
            } else {
                Font font = fonts[segment];
                g.setFont(font);
                if (font instanceof MultiFont) {
                    ((MultiFont) font).drawSegmentedString(g, run, x, y);
                } else {
                    g.drawString(run, x, y);
                }
                runBounds = font.getStringBounds(run, frc);
            }
            x += (float) runBounds.getWidth();
            start = end;
        }
        g.setFont(old);
    }

    public CompositeFontMetrics createPainterFor(Graphics g) {
        return new CompositeFontMetrics(this, g);
    }

    public CompositeFontMetrics createPainter() {
        return new CompositeFontMetrics(this);
    }
}
