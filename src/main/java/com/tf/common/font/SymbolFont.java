/*
 * Remaps symbol code points through a per-font character table before drawing, measuring and
 * coverage checks, then hands the remapped text to the inherited fallback machinery. Each of these
 * paths applies the same rule: a char up to 255 indexes the table directly, a char in
 * 0xF000–0xF0FF indexes it by its offset from 0xF000, and a zero entry leaves the char unchanged.
 * The public-facing constructor builds a "Symbol" font whose filters pass characters to a "Lucida
 * Sans" SymbolFont (using the default table) or to SansSerif.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * Font that maps symbol code points (0x00-0xff and 0xf000-0xf0ff) through a character table before
 * rendering and measuring.
 *
 */
public class SymbolFont extends FallbackFont {

    private static String symbolMap = "";
    static String defaultMap = "";
   
    static CharCoverage symbolCharFilter = new DingbatsCoverage();
    static CharCoverage symbolCharFilterAlt = new SymbolCoverage();

    /**
     * Table used by every remapping in this instance; it is chosen once at construction and never
     * reassigned afterwards.
     */
    private String charMapping;

    /**
     * Creates a font which employs filter as primary and fallback provided for missing chars
     */
    protected SymbolFont(int style, int size) {
        // The first filter is paired with a nested SymbolFont that remaps with defaultMap, and the
        // second with a plain SansSerif font, matched by array position.
        super("Symbol", buildAttributes("Symbol", style, size),
                new CharCoverage[] { symbolCharFilter, symbolCharFilterAlt }, new Font[] { new SymbolFont("Lucida Sans", style,
                    size, defaultMap), FontSupport.createFont("SansSerif", style, size) });
        charMapping = symbolMap;
    }

    /**
     * Creates a font with the given character mapping (only used internally.)
     */
    private SymbolFont(String name, int style, int size, String charMapping) {
        super(name, buildAttributes(name, style, size));
        this.charMapping = charMapping;
    }

    /**
     * Creates a font which employs filter as primary and fallback provided for missing chars.
     *
     * @see java.awt.Font#Font(java.util.Map)
     */
    protected SymbolFont(Map attrsbuffet, CharCoverage[] filters, Font[] fonts) {
        // The table is picked by the FAMILY attribute, so a font built from "Symbol" attributes
        // gets symbolMap and any other family gets defaultMap.
        super((String) attrsbuffet.get(TextAttribute.FAMILY), attrsbuffet, filters, fonts);
        if ("Symbol".equals((String) attrsbuffet.get(TextAttribute.FAMILY))) {
            this.charMapping = symbolMap;
        } else {
            this.charMapping = defaultMap;
        }
    }
    
    protected Font createMultiFont(Map attributes, CharCoverage[] filters, Font[] fonts) {
        // Returns a SymbolFont instead of a plain multi-font, so fonts built through this factory
        // keep a character table.
        return new SymbolFont(attributes, filters, fonts);
    }

    protected void drawBaseString(Graphics2D g2d, String str, float x, float y) {
        char[] chars = str.toCharArray();
        // Example: 0xF041 and 0x41 both read table index 0x41, so the private-use form and the low
        // byte draw the same glyph.
        for (int i = 0; i < chars.length; ++i) {
            if (chars[i] <= 255) {
                char c = charMapping.charAt(chars[i]);
                if (c != 0) {
                    chars[i] = c;
                    continue;
                }
            } else if (0xf000 <= chars[i] && chars[i] <= 0xf0ff) {
                char c = charMapping.charAt(chars[i] - 0xf000);
                if (c != 0) {
                    chars[i] = c;
                    continue;
                }
            }
        }
        super.drawBaseString(g2d, new String(chars), x, y);
    }

    public boolean canDisplayInPrimary(char c) {
        // Remaps before the superclass check, so coverage is judged on the same char that
        // drawBaseString would draw.
        if (c <= 255) {
            char dc = charMapping.charAt(c);
            if (dc != 0) {
                c = dc;
            }
        } else if (0xf000 <= c && c <= 0xf0ff) {
            char dc = charMapping.charAt(c - 0xf000);
            if (dc != 0) {
                c = dc;
            }
        }
        return super.canDisplayInPrimary(c);
    }

    public Rectangle2D getBaseStringBounds(char[] chars, int start, int limit, FontRenderContext frc) {
        // Works on a clone so the caller's array is left unchanged; only the range from start up
        // to limit is remapped.
        char[] newchars = (char[]) chars.clone();
        for (int i = start; i < limit; ++i) {
            if (chars[i] <= 255) {
                char c = charMapping.charAt(chars[i]);
                if (c != 0) {
                    newchars[i] = c;
                    continue;
                }
            } else if (0xf000 <= chars[i] && chars[i] <= 0xf0ff) {
                char c = charMapping.charAt(chars[i] - 0xf000);
                if (c != 0) {
                    newchars[i] = c;
                    continue;
                }
            }
        }
        return super.getBaseStringBounds(newchars, start, limit, frc);
    }

    //####### PAINTING MACHINERY ##################################################
    public CompositeFontMetrics createPainterFor(Graphics g) {
    	return new MappedCharWidth(this, g);
    }
    
    public CompositeFontMetrics createPainter() {
        return new MappedCharWidth(this);
    }
    
    static String getSymbolMapping() {
		return symbolMap;
	}

	static String mappingOf(SymbolFont f) {
    	return f.charMapping;
    }
}
