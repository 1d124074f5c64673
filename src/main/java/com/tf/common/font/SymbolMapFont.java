/*
 * Passes characters through a lookup table before they are drawn, measured or checked against the
 * primary font. A character at or below 0xff indexes the table directly, one in 0xf000–0xf0ff
 * indexes it by its offset from 0xf000, and a nonzero entry replaces it; any other character
 * passes through unchanged. The protected size constructor builds the main font on the symbol
 * table, with two static coverages and two fallbacks, the first being a nested instance on the
 * fallback table. Derived fonts come back through createMultiFont, and the painters are
 * DesignMappedCharWidth objects.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public class SymbolMapFont extends FallbackFont {

    private static String symbolTable = "";
    private static String fallbackTable = "";
    
    /**
     * The coverage objects are static, so every instance and every derived font shares the same
     * two.
     */
    static CharCoverage symbolCoverage = new ZapfCoverage();
    static CharCoverage fallbackCoverage = new WingdingsCoverage();

    // Table used to remap character codes before drawing and measuring
    private String charTable;
    
    /**
     * fallbacks[0], paired with symbolCoverage, is a nested instance using the fallback table;
     * fallbacks[1] is a plain font from FontSupport, paired with fallbackCoverage.
     */
    protected SymbolMapFont(int style, int size) {
        
        super(
            "Wingdings",
            buildAttributes("Wingdings", style, size),

            new CharCoverage[] {
                symbolCoverage,
                fallbackCoverage
            },

            new Font[] {
                new SymbolMapFont("Lucida Sans", style, size, fallbackTable),
                FontSupport.createFont("SansSerif", style, size)
            }
        );
        
        charTable = symbolTable;
    }
    
    /**
     * Used only for the nested fallback. It passes no coverages or fallbacks to the superclass and
     * keeps the given table.
     */
    private SymbolMapFont(String family, int style, int size, String charTable) {
        super(family, buildAttributes(family, style, size));
        this.charTable  = charTable;
    }
    
    protected SymbolMapFont(Map attrs, CharCoverage[] segments, Font[] fallbacks) {
        super((String)attrs.get(TextAttribute.FAMILY), attrs, segments, fallbacks);
        
        // A derived font keeps the symbol table only when its family equals the main font's family
        // literal. Any other family, including a missing one, gets the fallback table.
        if ("Wingdings".equals((String) attrs.get(TextAttribute.FAMILY)))
            charTable = symbolTable;
        else
            charTable = fallbackTable;
    }
    
    protected Font createMultiFont( Map newAttrs, CharCoverage[] coverages, Font[] fallbacks) {
        return new SymbolMapFont(newAttrs, coverages, fallbacks);
    }
    
    protected void drawBaseString(Graphics2D g, String text, float x, float y) {
        // Map character
        char[] drawChar = text.toCharArray();
        for (int i = 0; i < drawChar.length; i ++) {
            // Remapping fills a new char array, and the base class then draws the mapped
            // characters with g's current font.
            if ((drawChar[i] <= 0xff) && (charTable.charAt(drawChar[i]) != 0))
                drawChar[i] = charTable.charAt(drawChar[i]);
            else if ((0xf000 <= drawChar[i]) && (drawChar[i] <= 0xf0ff) && (charTable.charAt(drawChar[i] - 0xf000) != 0))
                drawChar[i] = charTable.charAt(drawChar[i] - 0xf000);
        }
        
        super.drawBaseString(g, new String(drawChar), x, y);
    }
    
    // ---------------------------------------------------------------------------------------
    public boolean canDisplayInPrimary(char c) {
        // Map character
        if ((c <= 0xff) && (charTable.charAt(c) != 0))
            c = charTable.charAt(c);
        else if ((0xf000 <= c) && (c <= 0xf0ff) && (charTable.charAt(c - 0xf000) != 0))
            c = charTable.charAt(c - 0xf000);
        
        // The primary font is asked about the mapped character, so this answer matches what
        // drawBaseString will draw.
        return super.canDisplayInPrimary(c);
    }    
    
    // ---------------------------------------------------------------------------------------
    public Rectangle2D getBaseStringBounds(char[] chars, int beginIndex, int limit, FontRenderContext frc) {
        
        // Map character
        char[] text = (char[]) chars.clone();
        // Only the measured range is remapped in the cloned array. Indices stay the same, so the
        // superclass measures the same range and the caller's array is unchanged.
        for (int i = beginIndex; i < limit; i ++) {
            if ((chars[i] <= 0xff) && (charTable.charAt(chars[i]) != 0))
                text[i] = charTable.charAt(chars[i]);
            else if ((0xf000 <= chars[i]) && (chars[i] <= 0xf0ff) && (charTable.charAt(chars[i] - 0xf000) != 0))
                text[i] = charTable.charAt(chars[i] - 0xf000);
        }
        
        return super.getBaseStringBounds(text, beginIndex, limit, frc);
    }
    
    // ---------------------------------------------------------------------------------------    
    public CompositeFontMetrics createPainterFor(Graphics g) {
        // Painters use DesignMappedCharWidth in place of the base CompositeFontMetrics.
        return new DesignMappedCharWidth(this, g);
    }
    
    // ---------------------------------------------------------------------------------------    
    public CompositeFontMetrics createPainter() {
        return new DesignMappedCharWidth(this);
    }    
    
    /*
     *  --- Accessor methods ---
     */
    static String getFallbackTable() {
        // Package-private access to the static tables and to an instance's table, for other
        // classes in this package.
        return fallbackTable;
    }

    static String getSymbolTable() {
        return symbolTable;
    }

    static String getCharTable(SymbolMapFont f) {
        return f.charTable;
    }

}
