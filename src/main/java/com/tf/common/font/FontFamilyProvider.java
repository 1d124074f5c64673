/*
 * Supplies font family lists and name translations for the font manager. The constructor fills
 * instance maps that swap certain localized CJK family names for romanized fallback names, fills a
 * shared static table from Java logical font names to physical ones, and records whether the
 * default locale language is Korean, Japanese or Chinese. getFamilyNames queries the local
 * graphics environment and applies the swaps for Korean or Japanese locales, while
 * getMonospaceNames reorders the manager's font names into CJK-first groups and caches that
 * result. Font creation is delegated to FallbackFont.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * The Class provides font family names.
 * Some localized font names are replaced by their fallback names.
 */
public final class FontFamilyProvider extends FontManager {

    /**
     * maps the font names to fallback font families
     */
    HashMap fontNameMap = new HashMap(5);
    /**
     * Font names replaced for the Korean locale.
     */
    HashSet cjkFamilyNames = new HashSet(5);
    /**
     * Font names replaced for the Japanese locale.
     */
    HashSet japaneseFamilyNames = new HashSet(5);
    /**
     * maps logical font names to physical font names
     */
    private static final HashMap logicalFontMap = new HashMap(8);
    
    /**
     * True when the default locale's language at construction is ko, ja or zh.
     */
    boolean cjkLocale;

    public FontFamilyProvider() {
        super();

        // map font name to the fallback font family.
        fontNameMap.put("\u7d30\u660e\u9ad4", "MingLiu"); //'\u7D30\u660E\u9AD4' is '細明體'
        fontNameMap.put("\u65b0\u7d30\u660e\u9ad4", "PMingLiu");
        fontNameMap.put("\uad74\ub9bc\uccb4", "GulimChe");

        cjkFamilyNames.add("\u7d30\u660e\u9ad4");
        cjkFamilyNames.add("\u65b0\u7d30\u660e\u9ad4");
        japaneseFamilyNames.add("\u7d30\u660e\u9ad4");
        japaneseFamilyNames.add("\u65b0\u7d30\u660e\u9ad4");
        japaneseFamilyNames.add("\uad74\ub9bc\uccb4");

        // The static map is refilled with the same pairs by every constructor call, so
        // getLogicalFontName returns null until at least one instance exists.
        logicalFontMap.put("Dialog", "Arial");
        logicalFontMap.put("DialogInput", "Courier New");
        logicalFontMap.put("Monospaced", "Courier New");
        logicalFontMap.put("Serif", "Times New Roman");
        logicalFontMap.put("SansSerif", "Arial");
        
        cjkLocale = false;
        // Locale.getLanguage returns the lowercase language code, so plain equals comparisons with
        // ko, ja and zh suffice.
        String localeName = Locale.getDefault().getLanguage();
        // only cjk locale supports here.
        if("ko".equals(localeName) || "ja".equals(localeName) || "zh".equals(localeName)) {
            cjkLocale = true;
        }
    }

    /**
     * return font family names in local language
     */
    public String[] getFamilyNames(Locale locale) {
        String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(locale);

        String language = locale.getLanguage();

        // Each name found in the locale's set is overwritten in place by its fallback from
        // fontNameMap; other languages get the environment's list unchanged. For example, the
        // family whose name is given first in the constructor becomes MingLiu under both Korean
        // and Japanese, while the third maps to GulimChe only under Japanese, because
        // cjkFamilyNames does not hold it.
        for (int i = fontFamilies.length - 1; i >= 0; i--) {
            if (language.equals("ko")) {
                if (cjkFamilyNames.contains(fontFamilies[i])) {
                    fontFamilies[i] = (String) fontNameMap.get(fontFamilies[i]);
                }
            } else if (language.equals("ja")) {
                if (japaneseFamilyNames.contains(fontFamilies[i])) {
                    fontFamilies[i] = (String) fontNameMap.get(fontFamilies[i]);
                }
            }
        }

        return fontFamilies;
    }
    
    /**
     * Returns the font names sorted into groups: names starting with a CJK character,
     * names containing one, then all others. The result is cached.
     */
    public final String[] getMonospaceNames() {
        // localizedFamilyNames serves as the cache: once set, later calls return the same array
        // and getFontNames is not called again.
        if(localizedFamilyNames == null) {
            String[] allFontNames = getFontNames();
            Vector startsWithCjk = new Vector();
            Vector containsCjk = new Vector();
            Vector others = new Vector();
            for(int i = 0; i < allFontNames.length; i++) {
                // startsWithCjk is only reached for names that contain a CJK character, so the
                // name has at least one char and charAt(0) is in range.
                if(containsCjk(allFontNames[i])) {
                    // categorize further
                    if(startsWithCjk(allFontNames[i])) {
                        startsWithCjk.addElement(allFontNames[i]);
                    } else {
                        containsCjk.addElement(allFontNames[i]);
                    }
                } else {
                    others.addElement(allFontNames[i]);
                }
            }
            
            Object[] startsWithCjkArray = startsWithCjk.toArray();
            Object[] containsCjkarray = containsCjk.toArray();
            Object[] othersArray = others.toArray();
            
            // Each group is sorted separately in String natural order before concatenation, so
            // group order wins over alphabetical order: a Latin name containing a kana character
            // sorts after every name that starts with a CJK character.
            Arrays.sort(startsWithCjkArray);
            Arrays.sort(containsCjkarray);
            Arrays.sort(othersArray);
            
            // i and j are left at their group sizes after each copy loop, so i + j + k writes the
            // third group directly after the second.
            String[] newNames = new String[startsWithCjkArray.length + containsCjkarray.length + othersArray.length];
            
            int i = 0;
            for(; i < startsWithCjkArray.length; i++) {
                newNames[i] = (String) startsWithCjkArray[i];
            }
            int j = 0;
            for(; j < containsCjkarray.length; j++) {
                newNames[i + j] = (String) containsCjkarray[j];
            }
            for(int k = 0; k < othersArray.length; k++) {
                newNames[i + j + k] = (String) othersArray[k];
            }
            
            localizedFamilyNames = newNames;
        }
        return localizedFamilyNames;
    }
    
    /**
     * Classifies by Unicode block only; Hangul, kana, CJK ideographs, and the CJK compatibility
     * and punctuation blocks count as CJK.
     */
    private static boolean isCjkChar(char ch) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
        if (    unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY        ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS  ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION  ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS   ||
                unicodeBlock == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO    ||
                unicodeBlock == Character.UnicodeBlock.HANGUL_JAMO  ||
                unicodeBlock == Character.UnicodeBlock.HANGUL_SYLLABLES ||
                unicodeBlock == Character.UnicodeBlock.HIRAGANA ||
                unicodeBlock == Character.UnicodeBlock.KATAKANA ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS  ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
        ){
            return true;
        }else{
            return false;
        }
    }
    
    private static boolean containsCjk(String str) {
        if(str == null) return false;
        for(int i = 0, length = str.length(); i < length; i++) {
            if(isCjkChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean startsWithCjk(String str) {
        if(isCjkChar(str.charAt(0))) {
            return true;
        }
        return false;
    }   

    /**
     * Returns the physical font name for a logical font name.
     * Returns null if the logical font name doesn't exist
     *
     * @param logicalFontName the logical font name
     *
     */
    public static String getLogicalFontName(String logicalFontName) {
        // The lookup is exact and case sensitive, since HashMap compares String keys with equals.
        return (String) logicalFontMap.get(logicalFontName);
    }
    
    /**
     * {@inheritDoc}
     */
    public Font createFont(FontCacheKey key) {
        return FallbackFont.createFont(key);
    }
}
