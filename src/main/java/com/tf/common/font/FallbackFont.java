package com.tf.common.font;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.awt.print.PrinterGraphics;
import java.util.HashMap;
import java.util.Map;

/**
 * Font exposing its own family name and falling back to other fonts for characters the primary font does not cover.
 */
public class FallbackFont extends MultiFont {
    private static final boolean isNotLegacyWindows = !System.getProperty("os.name").equals("Windows 95")
                                                      && !System.getProperty("os.name").equals("Windows 98")
                                                      && !System.getProperty("os.name").equals("Windows Me");
    private static final boolean isSpecialLanguage = System.getProperty("user.language").equals("")
                                                     || System.getProperty("user.language").equals("")
                                                     || System.getProperty("user.language").equals("");

    private static final String defaultFamilyA = "";
    private static final String defaultFamilyB = "";

    // character coverage filters deciding which font renders a character
    static CharCoverage punctuationFilter = new PunctuationCharFilter();
    static CharCoverage latinPunctuationFilter = new LatinPunctuationCharFilter();
    static CharCoverage monospaceFilter = new CopyrightSymbolCoverage();
    static CharCoverage dialogFilter = new BackslashCharacterSet();
    static CharCoverage symbolFilter = new Latin1SupplementCharacterSet();
    static CharCoverage serifFilter = new AsciiCharacterSet();
    static CharCoverage cjkFilter = new Latin1CharacterSet();

    // these attributes record styles that are rendered synthetically
    public static final FontAttributeKey weightKey = new FontAttributeKey("ORG_WEIGHT");
    public static final FontAttributeKey postureKey = new FontAttributeKey("ORG_POSTURE");
    private static TransformAttribute obliqueTransform = new TransformAttribute(AffineTransform.getShearInstance(
            TextAttribute.POSTURE_OBLIQUE.floatValue() * -1.75, 0));

    // adapt to the size of the font
    private static final float boldStrokeRatio = .025f;

    // The caches here are never cleared.
    private static HashMap fontCache = new HashMap(500);
    private static FontCacheKey fontKey = new FontCacheKey();
    private static HashMap wrapperCache = new HashMap(100);

    private static HashMap attributesCache = new HashMap(500);
    private static FontCacheKey attributesKey = new FontCacheKey();

    /**
     * Creates a {@link java.awt.Font} based on attributes.
     * 
     * @param key a {@link FontCacheKey}
     * @return the {@link java.awt.Font}
     */
    public static Font createFont(FontCacheKey key) {
        String backupName;
        String name = key.name;
        int style = key.style;
        float size = key.size;

        if (name.equals("Wingdings")) {
            return new SymbolMapFont(style, 1).deriveFont(size);
        } else if (name.equals("Symbol")) {
            return new SymbolFont(style, 1).deriveFont(size);
        } else if (isNotLegacyWindows) {
            if (!isSpecialLanguage) {
                if (FontSupport.isLogicalFont(name)) {
                    backupName = FontFamilyProvider.getLogicalFontName(name);
                    return createFallbackFont(name, name, style, 1, punctuationFilter, getOrCreateFont(backupName,
                            style, 1)).deriveFont(size);
                } else {
                    return createCompositeFont(name, name, style, 1).deriveFont(size);
                }
            } else {
                if (FontSupport.isLogicalFont(name)) {
                    backupName = FontFamilyProvider.getLogicalFontName(name);
                    return createFallbackFont(name, name, style, 1, cjkFilter, getOrCreateFont(backupName, style, 1)).deriveFont(size);
                }
                if (System.getProperty("user.language").equals("")) {
                    if (name.equals("")) {
                        if (System.getProperty("java.version").compareTo("1.3.1_01") >= 0) {
                            return createFallbackFont(name, "Dialog", style, 1, dialogFilter, getOrCreateFont("Monospaced",
                                    style, 1)).deriveFont(size);
                        } else {
                            return createFallbackFont(name, "Dialog", style, 1, serifFilter, getOrCreateFont("Monospaced",
                                    style, 1)).deriveFont(size);
                        }
                    } else if (name.equals("")) {
                        return createCompositeFont(name, "Monospaced", style, 1).deriveFont(size);
                    } else if (name.equals("")) {
                        return createFallbackFont(name, "Serif", style, 1, dialogFilter, getOrCreateFont("Monospaced",
                                style, 1)).deriveFont(size);
                    } else if (name.equals("")) {
                        return createFallbackFont(name, "Serif", style, 1, serifFilter, getOrCreateFont("Monospaced",
                                style, 1)).deriveFont(size);
                    }
                }
            }
        } else if (!isSpecialLanguage) {
            if (!name.equals("Lucida Sans") && !name.equals("Arial MS Unicode")) {
                return createFallbackFont(name, name, style, 1, punctuationFilter, getOrCreateFont(
                        "Lucida Sans", style, 1)).deriveFont(size);
            } else {
                return createCompositeFont(name, name, style, 1).deriveFont(size);
            }
        } else if (System.getProperty("user.language").equals("")) {
            if (FontSupport.isLogicalFont(name)) {
                backupName = FontFamilyProvider.getLogicalFontName(name);
                return createFallbackFonts(name, name, style, 1, new CharCoverage[] { serifFilter, monospaceFilter,
                    symbolFilter }, new Font[] { getOrCreateFont(backupName, style, 1), getOrCreateFont("Monospaced",
                        style, 1), getOrCreateFont("Lucida Sans", style, 1) }).deriveFont(size);
            } else if (name.equals("")) {
                if (System.getProperty("java.version").compareTo("1.3.1_01") >= 0) {
                    return createFallbackFonts(name, "Dialog", style, 1, new CharCoverage[] { dialogFilter,
                        monospaceFilter, symbolFilter }, new Font[] { getOrCreateFont("Monospaced", style, 1),
                        getOrCreateFont("Monospaced", style, 1), getOrCreateFont("Lucida Sans", style, 1) }).deriveFont(size);
                } else {
                    return createFallbackFonts(name, "Dialog", style, 1, new CharCoverage[] { serifFilter,
                        monospaceFilter, symbolFilter }, new Font[] { getOrCreateFont("Monospaced", style, 1),
                        getOrCreateFont("Monospaced", style, 1), getOrCreateFont("Lucida Sans", style, 1) }).deriveFont(size);
                }
            } else if (name.equals("")) {
                return createFallbackFonts(name, "Monospaced", style, 1, new CharCoverage[] { monospaceFilter,
                    symbolFilter },
                        new Font[] { getOrCreateFont("Monospaced", style, 1), getOrCreateFont("Lucida Sans", style, 1) })
                        .deriveFont(size);
            } else if (name.equals("")) {
                return createFallbackFonts(name, "Serif", style, 1, new CharCoverage[] { dialogFilter, monospaceFilter,
                    symbolFilter }, new Font[] { getOrCreateFont("Monospaced", style, 1),
                    getOrCreateFont("Monospaced", style, 1), getOrCreateFont("Lucida Sans", style, 1) }).deriveFont(size);
            } else if (name.equals("")) {
                return createFallbackFonts(name, "Serif", style, 1, new CharCoverage[] { serifFilter, monospaceFilter,
                    symbolFilter }, new Font[] { getOrCreateFont("Monospaced", style, 1),
                    getOrCreateFont("Monospaced", style, 1), getOrCreateFont("Lucida Sans", style, 1) }).deriveFont(size);
            } else if (name.equals("Lucida Sans") || name.equals("Arial MS Unicode")
                       || FontSupport.isKoreanFont(name) || FontSupport.isSimplifiedChineseFont(name)
                       || FontSupport.isTraditionalChineseFont(name)) {
                return createCompositeFont(name, name, style, 1).deriveFont(size);
            } else {
                return createFallbackFonts(name, name, style, 1, new CharCoverage[] { monospaceFilter, symbolFilter,
                    latinPunctuationFilter }, new Font[] { getOrCreateFont("Monospaced", style, 1),
                    getOrCreateFont("Lucida Sans", style, 1), getOrCreateFont("Lucida Sans", style, 1) }).deriveFont(size);
            }
        } else if (System.getProperty("user.language").equals("")
                   || System.getProperty("user.language").equals("")) {
            if (FontSupport.isLogicalFont(name)) {
                backupName = FontFamilyProvider.getLogicalFontName(name);
                return createFallbackFonts(name, name, style, 1, new CharCoverage[] { cjkFilter },
                        new Font[] { getOrCreateFont(backupName, style, 1) }).deriveFont(size);
            } else if (name.equals("Lucida Sans") || name.equals("Arial MS Unicode")
                       || FontSupport.isKoreanFont(name) || FontSupport.isJapaneseFont(name)
                       || FontSupport.isSimplifiedChineseFont(name) || FontSupport.isTraditionalChineseFont(name)) {
                return createCompositeFont(name, name, style, 1).deriveFont(size);
            } else {
                return createFallbackFont(name, name, style, 1, latinPunctuationFilter, getOrCreateFont(
                        "Lucida Sans", style, 1)).deriveFont(size);
            }
        } else if (FontSupport.isLogicalFont(name)) {
            backupName = FontFamilyProvider.getLogicalFontName(name);
            return createFallbackFonts(name, name, style, 1, new CharCoverage[] { cjkFilter },
                    new Font[] { getOrCreateFont(backupName, style, 1) }).deriveFont(size);
        }
        return createCompositeFont(name, name, style, 1).deriveFont(size);
    }

    static synchronized Font getOrCreateFont(String name, int style, int size) {
        fontKey.name = name;
        fontKey.style = style;
        fontKey.size = size;

        Font font = (Font) fontCache.get(fontKey);

        if (font == null) {
            // Save off the key, and create a new one for the next lookup
            FontCacheKey _fontKey = fontKey;
            fontKey = new FontCacheKey();
            font = new FallbackFont(name, buildAttributes(name, style, size));
            fontCache.put(_fontKey, font);
        }

        return font;
    }

    static FontGlyphFilter getFontWrapper(String name) {
        FontGlyphFilter wrapper = (FontGlyphFilter) wrapperCache.get(name);

        if (wrapper == null) {
            wrapper = new FontGlyphFilter(new Font(name, Font.PLAIN, 1));
            wrapperCache.put(name, wrapper);
        }

        return wrapper;
    }

    // A minor blight is the memory consumed by attributes tables and their keys
    //                    ============== WARNING ==============
    // Applications that wish to generate infinite streams of different native fonts
    // will experience unavoidable memory leakage to these caches.
    static Map buildAttributes(String name, int style, int size) {
        Map attrs;
        synchronized (attributesCache) {
            attributesKey.name = name;
            attributesKey.style = style;
            attributesKey.size = size;

            attrs = (Map) attributesCache.get(attributesKey);

            if (attrs == null) {
                attrs = new HashMap(7);
                attrs.put(TextAttribute.FAMILY, name);
                attrs.put(TextAttribute.SIZE, new Float(size + (1.0E-5f * style)));

                if (name.equals("Lucida Sans") || name.equals("Lucida Sans Typewriter")
                    || FontSupport.isCjkFont(name)) {
                    attrs.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
                    if (((style & Font.BOLD) != 0)) {
                        // record the requested bold for synthetic rendering
                        attrs.put(weightKey, TextAttribute.WEIGHT_BOLD);
                    }
                    attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
                    if (((style & Font.ITALIC) != 0)) {
                        // record the requested italic and apply it as a shear transform
                        attrs.put(postureKey, TextAttribute.POSTURE_OBLIQUE);
                        attrs.put(TextAttribute.TRANSFORM, obliqueTransform);
                    }
                } else {
                    attrs.put(TextAttribute.WEIGHT, ((style & Font.BOLD) != 0? TextAttribute.WEIGHT_BOLD
                            : TextAttribute.WEIGHT_REGULAR));
                    attrs.put(TextAttribute.POSTURE, ((style & Font.ITALIC) != 0? TextAttribute.POSTURE_OBLIQUE
                            : TextAttribute.POSTURE_REGULAR));
                }

                attributesCache.put(attributesKey, attrs);
                attributesKey = new FontCacheKey();
            }
        }
        return attrs;
    }

    static FallbackFont createCompositeFont(String familyName, String name, int style, int size) {
        if (FontSupport.isLogicalFont(name)) {
            return new FallbackFont(familyName, buildAttributes(name, style, size));
        } else {
            return new FallbackFont(familyName, buildAttributes(name, style, size), getFontWrapper(name), getOrCreateFont("SansSerif", style, size));
        }
    }

    /**
     * Create a font which employs filter as primary and backup as fallback.
     * 
     * @param familyName font family name to expose to the parent
     * @param name name of the font to create
     * @param style style of the font to create
     * @param size size of the font to create
     * @param filter will decide whether a character is handled by the primary
     * @param backup fallback in case char is not accepted by filter
     */
    private static FallbackFont createFallbackFont(String familyName, String name, int style, int size,
                                                   CharCoverage filter, Font backup) {
        if (FontSupport.isLogicalFont(name)) {
            return new FallbackFont(familyName, buildAttributes(name, style, size), filter, backup);
        } else {
            return new FallbackFont(familyName, buildAttributes(name, style, size),
                    new CharCoverage[] { filter, getFontWrapper(name) }, new Font[] { backup,
                        getOrCreateFont("SansSerif", style, size) });
        }
    }

    /**
     * Used when multiple character filters are necessary (a multi-font use case).
     * 
     * @param familyName font family name to expose to the parent
     * @param name name of the font to create
     * @param style style of the font to create
     * @param size size of the font to create
     * @param filters will decide whether a character is handled by the mapped font
     * @param fonts the fonts each filter picks up his chars for
     */
    protected static FallbackFont createFallbackFonts(String familyName, String name, int style, int size,
                                                      CharCoverage[] filters, Font[] fonts) {
        if (FontSupport.isLogicalFont(name)) {
            return new FallbackFont(familyName, buildAttributes(name, style, size), filters, fonts);
        } else {
            CharCoverage[] realFilters;
            Font[] realFonts;
            realFilters = new CharCoverage[filters.length + 1];
            for (int i = 0; i < filters.length; ++i) {
                realFilters[i] = filters[i];
            }
            realFilters[filters.length] = getFontWrapper(name);

            realFonts = new Font[fonts.length + 1];
            for (int i = 0; i < fonts.length; ++i) {
                realFonts[i] = fonts[i];
            }
            realFonts[fonts.length] = getOrCreateFont("SansSerif", style, size);

            return new FallbackFont(familyName, buildAttributes(name, style, size), realFilters, realFonts);
        }
    }

    // instance state
    protected String familyName;
    protected int syntheticStyle;

    /**
     * Constructs a new <code>FallbackFont</code> based on a family name, a font name, a style and a size
     * 
     * @param familyName font family name to expose to the parent
     * @see java.awt.Font#Font(String, int, int)
     */
    public FallbackFont(String familyName, String name, int style, int size) {
        super(name, style, size);
        this.familyName = familyName;

        applyStyleFlags();
    }

    /**
     * Constructs a new <code>FallbackFont</code> based on a family name and a font name; the primary filter and
     * backup font are not used
     * 
     * @param familyName font family name to expose to the parent
     * @param primary will decide whether a character is handled by the primary
     * @param backup fallback in case char is not accepted by filter
     * @see java.awt.Font#Font(String, int, int)
     */
    protected FallbackFont(String familyName, String name, int style, int size, CharCoverage primary, Font backup) {
        super(name, style, size);
        this.familyName = familyName;

        applyStyleFlags();
    }

    /**
     * Creates a font which uses as many filter/backup tuples as provided
     * 
     * @param familyName font family name to expose to the parent
     * @param filters will decide whether a character is handled by the mapped font
     * @param fonts the fonts each filter picks up his chars for
     */
    protected FallbackFont(String familyName, String name, int style, int size, CharCoverage[] filters, Font[] fonts) {
        super(name, style, size, filters, fonts);
        this.familyName = familyName;

        applyStyleFlags();
    }

    /**
     * Constructs a new <code>FallbackFont</code> based on a family name and attributes table
     * 
     * @param familyName font family name to expose to the parent
     * @see java.awt.Font#Font(java.util.Map)
     */
    protected FallbackFont(String familyName, Map attributes) {
        super(attributes);
        this.familyName = familyName;

        applyStyleFlags();
    }

    /**
     * Constructs a new <code>FallbackFont</code> based on a family name and attributes table
     * 
     * @param familyName font family name to expose to the parent
     * @param primary will decide whether a character is handled by the primary
     * @param backup fallback in case char is not accepted by filter
     * @see java.awt.Font#Font(java.util.Map)
     */
    protected FallbackFont(String familyName, Map attributes, CharCoverage primary, Font backup) {
        super(attributes, primary, backup);
        this.familyName = familyName;

        applyStyleFlags();
    }

    /**
     * Creates a font which uses as many filter/backup tuples as provided
     * 
     * @param attributes the font attributes
     * @param familyName font family name to expose to the parent
     * @param filters will decide whether a character is handled by the mapped font
     * @param fonts the fonts each filter picks up his chars for
     */
    protected FallbackFont(String familyName, Map attributes, CharCoverage[] filters, Font[] fonts) {
        super(attributes, filters, fonts);
        this.familyName = familyName;

        applyStyleFlags();
    }

    private void applyStyleFlags() {
        Map attrs = getAttributes();

        if (attrs.get(weightKey) != null) {
            syntheticStyle |= java.awt.Font.BOLD;
        }
        if (attrs.get(postureKey) != null) {
            syntheticStyle |= java.awt.Font.ITALIC;
        }
    }

    /**
     * Gets the family name which is diferent than the logical name of the font. This will be the name used by the
     * client in all user interfaces
     * 
     * @return <code>String</code> familyName to uniquely identify this font
     */
    public String getName() {
        return familyName;
    }

    /**
     * Returns the style of <code>FallbackFont</code> instance.
     * 
     * @return <code>int</code> value indicating the style of <code>Font</code>.
     */
    public int getStyle() {
        return (style | syntheticStyle);
    }

    /**
     * Convenience function for assessing the current style
     * 
     * @return true if plain
     */
    public boolean isPlain() {
        return ((style | syntheticStyle) == java.awt.Font.PLAIN);
    }

    /**
     * Convenience function for assessing the current style
     * 
     * @return true if bold
     */
    public boolean isBold() {
        return (((style | syntheticStyle) & java.awt.Font.BOLD) != 0);
    }

    /**
     * Convenience function for assessing the current style
     * 
     * @return true if italic
     */
    public boolean isItalic() {
        return (((style | syntheticStyle) & java.awt.Font.ITALIC) != 0);
    }

    protected void drawBaseString(Graphics2D g2d, String str, float x, float y) {
        Font font = g2d.getFont();
        FontRenderContext frc = g2d.getFontRenderContext();

        if (frc.usesFractionalMetrics()) {
            if ((syntheticStyle & java.awt.Font.BOLD) == 0) {
                float xIncrement = x;
                for (int i = 0, len = str.length(); i < len; ++i) {
                    String strAt_i = str.substring(i, i + 1);
                    g2d.drawString(strAt_i, xIncrement, y);
                    xIncrement += font.getStringBounds(strAt_i, frc).getWidth();
                }
            } else {
                GlyphVector glyphVector = font.createGlyphVector(frc, str);
                if (g2d instanceof PrinterGraphics) {
                    // thicken the glyphs by filling their stroked outlines
                    g2d.translate(x, y);
                    g2d.drawGlyphVector(glyphVector, 0, 0);
                    g2d
                            .fill((new BasicStroke(boldStrokeRatio * font.getSize()))
                                    .createStrokedShape(glyphVector.getOutline()));
                    g2d.translate(-x, -y);
                } else {
                    float xIncrement = x;
                    final float SYNTHETIC_BOLD_ADVANCE = (float) (1.0 / g2d.getTransform().getScaleX());
                    for (int i = 0, len = str.length(); i < len; ++i) {
                        String strAt_i = str.substring(i, i + 1);
                        g2d.drawString(strAt_i, xIncrement, y);
                        g2d.drawString(strAt_i, xIncrement + SYNTHETIC_BOLD_ADVANCE, y);
                        xIncrement += font.getStringBounds(strAt_i, frc).getWidth();
                    }
                }
            }
        } else {
            GlyphVector glyphVector = font.createGlyphVector(frc, str);
            g2d.drawGlyphVector(glyphVector, x, y);
            if ((syntheticStyle & java.awt.Font.BOLD) != 0) {
                if (g2d instanceof PrinterGraphics) {
                    // thicken the glyphs by filling their stroked outlines
                    g2d.translate(x, y);
                    g2d.drawGlyphVector(glyphVector, 0, 0);
                    g2d
                            .fill((new BasicStroke(boldStrokeRatio * font.getSize()))
                                    .createStrokedShape(glyphVector.getOutline()));
                    g2d.translate(-x, -y);
                } else {
                    // cheap outline by offsetting one pixel
                    g2d.drawGlyphVector(glyphVector, (float) (x + (1.0d / g2d.getTransform().getScaleX())), y);
                }
            }
        }
    }
}
