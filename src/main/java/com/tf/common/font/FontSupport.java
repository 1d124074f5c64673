package com.tf.common.font;

import com.tf.common.util.PlatformUtil;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Locale;

/**
 * This class is facade class to make it easy to use FontSupport
 * framework. It just provides static methods for applications to use on
 * the framework and installs FontFamilyProvider when it initializes FontSupport
 * class.
 */
public class FontSupport {
    /** The font family provider. */
    private static FontService provider;

    static {
        // The platform tests run in this order and the first match wins. The final else gives
        // every unmatched platform a provider, so every path assigns one.
        if(PlatformUtil.isWindows()) {
            if(PlatformUtil.isJava13()) {
                provider = new JavaFontProvider();
            } else {
                provider = new FontFamilyProvider();
            }
        } else if(PlatformUtil.isMac()) {
            // The Mac test is by version range, 1.4 or later, unlike the exact isJava13 test on
            // Windows.
            if(PlatformUtil.isJava14OrLater()) {
                provider = new MacFontProvider();
            } else {
                provider = new MacLegacyFontProvider();
            }
        } else if(PlatformUtil.isLinux()) {
            provider = new UnixFontProvider();
        } else if(PlatformUtil.isSunOs()) {
            provider = new SolarisFontProvider();
        }
        // default provider
        else {
            provider = new FontManager();
        }
        
        // Runs after the platform choice, so whichever provider was chosen is handed to
        // CachingFontManager.getInstance and replaced by its result.
        if(PlatformUtil.isInstallTypeTwo()) {
            provider = CachingFontManager.getInstance(provider);
        }
    }
    
    /**
     * Get the installed FontProvider.
     * @return The installed font family provider.
     */
    public static FontService getProvider() {
        // The provider is set in the static initializer and never reassigned, so every call in
        // this class goes to the same instance for the life of the class.
        return provider;
    }

    /**
     * Returns the font family names available in the FontSupport framework,
     * all fonts with any encodings.
     * 
     * @return An array of font family name.
     */
    public static String[] getFontNames() {
        return provider.getFontNames();
    }

    /**
     * Returns a font family name array for the specified locale.
     * 
     * @param locale
     *            A locale.
     * @return A font family name array.
     */
    public static String[] getFontNames(Locale locale) {
        // Calls the provider's getFamilyNames. getFontNamesForLocale below calls a different
        // provider method, so the two results need not match.
        return provider.getFamilyNames(locale);
    }

    /**
     * Returns a logical font family sub name array.
     * 
     * @return A logical font family sub name array.
     */
    public static String[] getLogicalFontNames() {
        return provider.getMonospaceNames();
    }

    /**
     * Returns a symbol font family sub name array.
     * 
     * @return A symbol font family sub name array.
     */
    public static String[] getSymbolFontNames() {
        return provider.getSystemFontNames();
    }

    /**
     * Returns the logical font family name for default.
     * 
     * @return The logical font family name for default.
     */
    public static String getDefaultFontName() {
        return provider.getDefaultFamily();
    }

    /**
     * Returns the localized logical font family name for the specified locale.
     * 
     * @param locale
     *            A locale.
     * @return A localized logical font family name.
     */
    public static String getLocalizedLogicalName(Locale locale) {
        return provider.getSerifFamily(locale);
    }

    /**
     * Returns the default locale font family name.
     * 
     * @return The default locale font family name.
     */
    public static String getDefaultLocaleName() {
        return provider.getSerifFamily();
    }

    /**
     * Returns the localized symbol font family name for the specified locale.
     * 
     * @param locale
     *            A locale.
     * @return A localized symbol font family name.
     */
    public static String getLocalizedSymbolName(Locale locale) {
        return provider.getSansSerifFamily(locale);
    }

    /**
     * Returns the system font family name.
     * 
     * @return The system font family name.
     */
    public static String getSystemFontName() {
        return provider.getSansSerifFamily();
    }

    /**
     * Returns the localized default font family for the specified locale.
     * 
     * @param locale
     *            A locale.
     * @return A localized default font family name.
     */
    public static String getLocalizedDefaultName(Locale locale) {
        return provider.getDisplayName(locale);
    }

    /**
     * Returns all font names known to the provider.
     */
    public static String[] getAllFontNames() {
        return provider.getFamilyNames();
    }

    /**
     * Returns the font names the provider lists for the specified locale.
     */
    public static String[] getFontNamesForLocale(Locale locale) {
        return provider.getSystemFontNames(locale);
    }

    /**
     * Returns the font family names known to the provider.
     */
    public static String[] getFontFamilyNames() {
        return provider.getFamilyNames();
    }

    /**
     * Return the localized name for the logical font family name.
     * 
     * @param locale
     *            A locale.
     * @param logicalFontName
     *            A logical font family name.
     * @return A localized name.
     */
    public static String getLocalizedName(Locale locale, String logicalFontName) {
        return provider.getLocalizedName(locale, logicalFontName);
    }

    /**
     * Return whether the specified font family name is available in this
     * platform or not.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is available then true, otherwise false.
     */
    public static boolean isAvailable(String fontFamilyName) {
        // FontInfo probes call this before creating any Font, so a name rejected here gets false
        // from every script probe.
        return provider.isAvailable(fontFamilyName);
    }

    /**
     * Return whether the specified font family name is installed.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is installed then true, otherwise false.
     */
    public static boolean isSupported(String fontFamilyName) {
        return provider.supportsFamily(fontFamilyName);
    }

    /**
     * Return font information for the specified font family name.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return A font information.
     */
    static public FontInfo getFontInfo(String fontFamilyName) {
        // Probe results are cached in each FontInfo instance, so repeated lookups reuse them only
        // when the provider returns the same instance.
        return provider.getFontInfo(fontFamilyName);
    }

    /**
     * Return whether the specified font family name is logical font family name
     * or not.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is a logical font family name then true,
     *         otherwise false.
     */
    static boolean isLogicalFont(String fontFamilyName) {
        // The provider result is dereferenced directly, so a name with no FontInfo throws
        // NullPointerException here. The same holds for the other is-Font methods below.
        return provider.getFontInfo(fontFamilyName).isLogical();
    }

    /**
     * Return whether the specified font family name is a Korean installed font
     * family name or not.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is a Korean installed font family name
     *         then true, otherwise false.
     */
    static boolean isKoreanFont(String fontFamilyName) {
        return provider.getFontInfo(fontFamilyName).isKorean();
    }

    /**
     * Return whether the specified font family name is a Japanese installed
     * font family name or not.
     * 
     * @param fontFamilyName
     *            A font family name name.
     * @return If the font family name is a Japanese installed font family name
     *         then true, otherwise false.
     */
    static boolean isJapaneseFont(String fontFamilyName) {
        return provider.getFontInfo(fontFamilyName).isJapanese();
    }

    /**
     * Return whether the specified font family name is a Simplified Chinese
     * installed font family name or not.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is a Simplified Chinese installed font
     *         family name then true, otherwise false.
     */
    static boolean isSimplifiedChineseFont(String fontFamilyName) {
        return provider.getFontInfo(fontFamilyName).isSimplifiedChinese();
    }

    /**
     * Return whether the specified font family name is a Traditional Chinese
     * installed font family name or not.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is a Traditional Chinese installed font
     *         family name then true, otherwise false.
     */
    static boolean isTraditionalChineseFont(String fontFamilyName) {
        return provider.getFontInfo(fontFamilyName).isTraditionalChinese();
    }

    /**
     * Return whether the specified font family name is a CJK (Korean,
     * Japanese, Simplified Chinese, Traditional Chinese) installed font
     * family name or not.
     * 
     * @param fontFamilyName
     *            A font family name.
     * @return If the font family name is a CJK installed font family name then
     *         true, otherwise false.
     */
    public static boolean isCjkFont(String fontFamilyName) {
        FontInfo fi = provider.getFontInfo(fontFamilyName);
        // Same order and short-circuit as FontInfo.isCjk: probing stops at the first script found,
        // and later scripts stay unprobed.
        return (fi.isKorean() || fi.isJapanese() || fi.isSimplifiedChinese() || fi
                .isTraditionalChinese());
    }

    /**
     * Create Font to be corresponding to the specified physical font name,
     * style and size.
     * 
     * @param physicalFontName
     *            A physical font family name.
     * @param style
     *            A style.
     * @param size
     *            A size.
     * @return A font.
     */
    public static Font createFont(String physicalFontName, int style, float size) {
        return provider.createFont(physicalFontName, style, size);
    }

    /**
     * Creates a font with an integer size.
     * 
     * @param physicalFontName
     *            A physical font family name.
     * @param style
     *            A style.
     * @param size
     *            A size.
     * @return A font.
     */
    public static Font createFont(String physicalFontName, int style, int size) {
        // The int size goes to the provider's int overload unconverted, unlike the int
        // getFontMetrics overloads, which widen to float.
        return provider.createFont(physicalFontName, style, size);
    }

    /**
     * Return font metrics for the font which is corresponding to the specified
     * physical font family name, style and size.
     * 
     * @param physicalFontName
     *            A physical font family name.
     * @param style
     *            A style.
     * @param size
     *            A size.
     * @return A font metrics.
     */
    public static FontMetrics getFontMetrics(String physicalFontName, int style, float size) {
        return provider.getFontMetrics(physicalFontName, style, size);
    }

    /**
     * Equivalent to getFontMetrics(String, int, (float)size).
     * 
     * @param physicalFontName
     *            A physical font family name.
     * @param style
     *            A style.
     * @param size
     *            A size.
     * @return A font metrics.
     */
    public static FontMetrics getFontMetrics(String physicalFontName, int style, int size) {
        // Widens and reuses the float overload, so the provider sees only float sizes here; size
        // 12 becomes 12.0f.
        return FontSupport.getFontMetrics(physicalFontName, style, (float)size);
    }

    /**
     * Return font metrics for the font which is corresponding to the specified
     * toolkit font family name, style (for Font class) and size.
     * 
     * @param toolkitFontName
     *            A toolkit font family name.
     * @param style
     *            A font style.
     * @param size
     *            A size.
     * @return A font metrics.
     */
    public static FontMetrics getFontMetricsForStyle(String toolkitFontName, int style, float size) {
        return provider.getUncachedFontMetrics(toolkitFontName, style, size);
    }

    /**
     * Return font metrics for the font which is corresponding to the specified
     * toolkit font family name, style (for Font class) and size.
     * 
     * @param toolkitFontName
     *            A toolkit font family name.
     * @param style
     *            A font style.
     * @param size
     *            A size.
     * @return A font metrics.
     */
    public static FontMetrics getFontMetricsForStyle(String toolkitFontName, int style, int size) {
        // Widens the same way, so 10 becomes 10.0f and only the float provider method is ever
        // called.
        return getFontMetricsForStyle(toolkitFontName, style, (float) size);
    }

    /**
     * Get FontMetrics from font.
     * 
     * @param font
     *            The font.
     * @return The FontMetrics of the font.
     */
    public static FontMetrics getFontMetrics(Font font) {
        return provider.getFontMetrics(font);
    }
}
