/*
 * Keeps a per-instance view of the installed font families and turns requested family names into
 * AWT Font objects and FontMetrics. Name lists come from GraphicsEnvironment and are cached in
 * fields on first use. initFontTable lazily fills fontInfoCache with FontInfo records keyed by
 * primary and alias names, and getFontInfo, supportsFamily, isAvailable and the locale orderings
 * read from it. createFont sends a requested name through resolveFontName: first the optional
 * alias map, then the substitution map that createFontSubstitutionMap builds once from the
 * families this machine reports, and it caches the built font by name, style and size. The font,
 * derived-font and metrics caches are searched with reusable scratch keys, and each scratch key is
 * replaced whenever it is stored, so only one lookup at a time may fill a given scratch key.
 */
package com.tf.common.font;

import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.PlatformUtil;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * <code>FontManager</code> provides font services.
 */
public class FontManager implements FontService {

    /**
     * Family names for the JVM default locale. The first getFamilyNames() call fills this field
     * and later calls return the same array object. A change of default locale after that first
     * call is therefore not reflected, and every caller shares one array.
     */
    private String[] familyNames;
    /**
     * Sorted, user-facing family list built by getFontNames. Once it is non-null it is returned as
     * is. getMonospaceNames and getFontNameSet reuse this array too, so all three views stay
     * consistent with the first build.
     */
    protected String[] displayFamilyNames;
    /**
     * Cache for getMonospaceNames. It holds either a script-ordered copy of the display list or,
     * for application languages other than ko, ja and zh, the very array kept in
     * displayFamilyNames.
     */
    String[] localizedFamilyNames;
    /**
     * Union of the default-locale and English family names, built once by getFamilyNameSet.
     * supportsFamily tests names against this set first, and every substitution helper depends on
     * supportsFamily.
     */
    HashSet familyNameSet;
    /**
     * Cache for getPrinterFontNames, filled on its first call and returned unchanged afterwards.
     */
    String[] supportedFamilyNames;
    /**
     * Static, so it is shared by every FontManager instance. supportsFamily assigns it from the
     * Mac platform test whenever it finds familyNameSet null. While it is true, a name counts as
     * supported only by exact membership in familyNameSet, and the FontInfo alias lookup is
     * skipped.
     */
    static boolean skipAliasLookup;
    
    /** A set of font names */
    HashSet fontNameSet;
    
    /** A mapping that maps from a font name to its <code>FontInfo</code>. */
    private HashMap fontInfoCache;

    /**
     * Cache for getDefaultFamily. It holds the getDisplayName result for the application locale as
     * it was on the first call.
     */
    private String serifFontName;
    /**
     * Cache for getSerifFamily(), filled from getSerifFamily(Locale) with the application locale
     * on the first call.
     */
    private String sansSerifFontName;
    /**
     * Cache for getSansSerifFamily(), filled from getSansSerifFamily(Locale) with the application
     * locale on the first call.
     */
    private String gothicFontName;

    /** A mapping that maps from a FontCacheKey to a font. */
    private HashMap fontCache = new HashMap(500);
    /** A scratch FontCacheKey instance, used for searches in the font cache. */
    private FontCacheKey scratchFontKey = new FontCacheKey();

    /** Font alias map created by createFontAliasMap(). */
    private HashMap fontAliasMap;

    /** Font substitution map created by createFontSubstitutionMap(). */
    private HashMap fontSubstitutions;

    /* A font wrapper mapping that maps from a font name to a font wrapper */
    private HashMap wrapperCache = new HashMap(100);

    /** A mapping that maps from a FontCacheKey to a derived font. */
    private HashMap derivedFontCache = new HashMap(500);

    /** A scratch FontCacheKey instance, used for searches in the font cache. */
    private FontCacheKey scratchDerivedKey = new FontCacheKey();

    /** metrics cache */
    private HashMap metricsCache = new HashMap(500);

    /** A scratch FontCacheKey instance for metricsCache, used for searches in the font cache. */
    private FontCacheKey scratchMetricsKey = new FontCacheKey();

    /**
     * Returns all font family names which the client machine supports.
     */
    public final String[] getFamilyNames() {
        // The GraphicsEnvironment query runs once per instance. Later calls return the stored
        // array even if the default locale has changed since.
        if (familyNames == null) {
            familyNames = getFamilyNames(Locale.getDefault());
        }
        return familyNames;
    }

    /**
     * Returns all font family names localized for a given locale.
     */
    public String[] getFamilyNames(Locale locale) {
        // Asks AWT for every available family name, spelled for the given locale. A fresh array is
        // fetched on each call, with no caching at this level; getFamilyNames() adds the caching
        // for the default locale.
        return GraphicsEnvironment.getLocalGraphicsEnvironment().
                               getAvailableFontFamilyNames(locale);
    }

    /**
     * Returns all font family names that can be presented to the user,
     * without the logical font names.
     */
    public String[] getFontNames() {
        // Once built, the list is returned from the field, so fonts installed after the first call
        // are not reflected.
        if(displayFamilyNames != null) {
            return displayFamilyNames;
        }
        // Starts from the default-locale names, so the display list uses the same localized
        // spellings as getFamilyNames().
        String[] fontArr = getFamilyNames();
        ArrayList fonts = new ArrayList(fontArr.length);
        for(int i=0; i<fontArr.length; i++) {
            // Java logical families and their .plain variants are dropped, so only concrete
            // families reach the user list. The same names are registered first in initFontTable.
            if(fontArr[i].equals("Dialog") || fontArr[i].equals("DialogInput") ||
               fontArr[i].equals("Monospaced") || fontArr[i].equals("SansSerif") ||
               fontArr[i].equals("Serif") || fontArr[i].equals("Default") ||
               fontArr[i].equals("dialog.plain") || fontArr[i].equals("dialoginput.plain") ||
               fontArr[i].equals("monospaced.plain") || fontArr[i].equals("sansserif.plain") || 
               fontArr[i].equals("serif.plain")) {
                continue;
            } else if(fontArr[i].equals("TF Roman")) {
                // For TF Roman: when its counterpart family is not installed, the counterpart name
                // is listed in its place and TF Roman is dropped. When the counterpart is
                // installed, TF Roman itself is kept only on Windows; elsewhere it is dropped
                // because the real family already appears in the list.
                if(!supportsFamily("Times New Roman")) {
                    fonts.add("Times New Roman");
                    continue;
                } else {
                    if(!PlatformUtil.isWindows()) continue;
                }
            } else if(fontArr[i].equals("TF Gothic")) {
                // Same rule as the branch above, applied to its own counterpart name.
                if(!supportsFamily("Arial")) {
                    fonts.add("Arial");
                    continue;
                } else {
                    if(!PlatformUtil.isWindows())continue;
                }
            } else if(fontArr[i].equals("MoreWingbats SWM")) {
                // Same rule again: list the counterpart if it is missing, otherwise keep this
                // entry only on Windows.
                if(!supportsFamily("Wingdings")) {
                    fonts.add("Wingdings");
                    continue;
                } else {
                    if(!PlatformUtil.isWindows())continue;
                }
            } else if(fontArr[i].equals("Haansoft Batang")) {
                // Unlike the three branches above there is no continue here. The counterpart is
                // added when missing, and the original family still falls through to be listed, so
                // both names appear.
                if(!supportsFamily("Batang")) {
                    fonts.add("Batang");
                }
            }
            // These checks are separate if statements, not part of the else-if chain. They run for
            // every family that no continue above has skipped. Each one adds a counterpart name
            // when that name is not supported, then lets the family itself be added as well.
            if(fontArr[i].equals("\ud55c\ucef4\ubc14\ud0d5")) {
                if(!supportsFamily("\ubc14\ud0d5")) {
                    fonts.add("\ubc14\ud0d5");
                }
            }
            // Same add-both pattern as the Haansoft Batang branch: the counterpart is listed when
            // missing, and this family is still listed.
            if(fontArr[i].equals("Haansoft Dotum")) {
                if(!supportsFamily("Dotum")) {
                    fonts.add("Dotum");
                }
            }
            // Same add-both pattern for this escaped name and its counterpart.
            if(fontArr[i].equals("\ud55c\ucef4\ub3cb\uc6c0")) {
                if(!supportsFamily("\ub3cb\uc6c0")) {
                    fonts.add("\ub3cb\uc6c0");
                }
            }
            // Reached by every family not skipped above. This includes the TF-style names on
            // Windows when their counterpart is installed, and every name matched by the add-both
            // checks.
            fonts.add(fontArr[i]);
        }
        // The buffer is copied into a right-sized array and sorted. The cached result is therefore
        // alphabetical whatever order GraphicsEnvironment returned and wherever counterpart names
        // were inserted.
        displayFamilyNames = new String[fonts.size()];
        fonts.toArray(displayFamilyNames);
        Arrays.sort(displayFamilyNames);
        return displayFamilyNames;
    }

    /**
     * Returns the display font names; for a CJK application locale the fonts
     * of that script come first.
     */
    public String[] getMonospaceNames() {

       // The first result is kept for the life of the object, even if the application locale
       // changes later.
       if (localizedFamilyNames != null) {
          return localizedFamilyNames;
       }
       // Only the application locale's language, and for Chinese also its country, decides the
       // ordering.
       final Locale appLocale = LocaleUtils.getApplicationLocale();
       final String lang = appLocale.getLanguage();

       // For ko, ja and zh the display list is split in two: fonts whose FontInfo reports the
       // matching script, and all others. The matching group goes first, and each group keeps the
       // sorted order of getFontNames.
       if ("ko".equals(lang) || "ja".equals(lang) || "zh".equals(lang)) {

          // Both work arrays get the full length, so neither can overflow. Matches fill the front
          // of the first array and the rest collect in the second.
          String[] fonts = getFontNames();
          String[] korean = new String[fonts.length];
          String[] others = new String[fonts.length];
          int numKorean = 0, numOthers = 0;

          if ("ko".equals(lang)) {
             for (int i = 0; i < fonts.length; i++) {
                // getFontInfo builds the font table on first use and adds a default record for any
                // name initFontTable did not register. Calling it here can therefore grow
                // fontInfoCache by one entry per unregistered installed family.
                if (getFontInfo(fonts[i]).isKorean()) {
                   korean[numKorean++] = fonts[i];
                } else {
                   others[numOthers++] = fonts[i];
                }
             }
          } else if ("ja".equals(lang)) {
             for (int i = 0; i < fonts.length; i++) {
                if (getFontInfo(fonts[i]).isJapanese()) {
                   korean[numKorean++] = fonts[i];
                } else {
                   others[numOthers++] = fonts[i];
                }
             }
          } else if ("TW".equals(appLocale.getCountry())) {
              for (int i = 0; i < fonts.length; i++) {
                 if (getFontInfo(fonts[i]).isTraditionalChinese()) {
                    korean[numKorean++] = fonts[i];
                 } else {
                    others[numOthers++] = fonts[i];
                 }
              }
          } else {
             for (int i = 0; i < fonts.length; i++) {
                if (getFontInfo(fonts[i]).isSimplifiedChinese()) {
                   korean[numKorean++] = fonts[i];
                } else {
                   others[numOthers++] = fonts[i];
                }
             }
          }

          /* Concatenate arrays : matching fonts + others */
          System.arraycopy(others, 0, korean, numKorean, numOthers);
          // After the copy, the array holds numKorean matches followed by numOthers others, which
          // add up to fonts.length, so no slot is left null. For example, sorted [A, B, C] with
          // only B matching becomes [B, A, C].
          localizedFamilyNames = korean;

       } else {
          // Non-CJK application locales get the display list itself, the same array object that
          // getFontNames caches.
          localizedFamilyNames = getFontNames();
       }
       return localizedFamilyNames;
    }

    /**
     * Returns a family name set
     */
    private synchronized HashSet getFamilyNameSet() {
        // Built under the method lock, so two threads cannot each create a set. The capacity of
        // 1.5 times the name count keeps the default-locale names below the 0.75 load-factor
        // threshold without a rehash; the English pass may still grow it.
        if(familyNameSet == null) {
            String[] fontArr = getFamilyNames();
            familyNameSet = new HashSet((int) (fontArr.length * 1.5));
            for(int i=0; i<fontArr.length; i++) {
                familyNameSet.add(fontArr[i]);
            }
            // When the default language is not English, the English spellings are added too. A
            // name stored in English then matches even when AWT reports it localized. Names that
            // are the same in both lists collapse to one set entry.
            if(!Locale.getDefault().getLanguage().equals("en")) {
                fontArr = getFamilyNames(Locale.ENGLISH);
                for(int i=0; i<fontArr.length; i++) {
                    familyNameSet.add(fontArr[i]);
                }
            }
        }
        
        return familyNameSet;
    }

    /**
     * Returns the font names for the default locale.
     * 
     * @return usable font names array which can be used by client.
     */
    public String[] getSystemFontNames() {
        // Delegates with the JVM default locale, not the application or UI locale used by the
        // family-choosing methods of this class.
        return getSystemFontNames(Locale.getDefault());
    }

    /**
     * Returns the font names for a given locale. For Korean, Japanese and
     * Chinese locales only the fonts of that script are returned.
     * 
     * @return usable font names array which can be used by client.
     */
    public String[] getSystemFontNames(Locale locale) {
        // A null locale is treated as the default locale rather than rejected.
        if (null == locale) {
            locale = Locale.getDefault();
        }

        Vector v = new Vector();
        // Names are fetched localized for the requested locale, so the returned strings use that
        // locale's spelling and can be fed back to FontSupport tests in that form.
        String[] fonts = getFamilyNames(locale);
        int len = fonts.length;

        // Matching uses Locale.equals, so only the exact constants named here filter. For example,
        // ko_KR and ko filter to Korean fonts, while Korean with any other country falls through
        // and receives the unfiltered list.
        if (locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
            for (int i = 0; i < len; i++) {
                if (FontSupport.isKoreanFont(fonts[i])) {
                    v.add(fonts[i]);
                }
            }
        } else if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
            for (int i = 0; i < len; i++) {
                if (FontSupport.isJapaneseFont(fonts[i])) {
                    v.add(fonts[i]);
                }
            }
        } else if (locale.equals(Locale.CHINA) || locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            for (int i = 0; i < len; i++) {
                if (FontSupport.isSimplifiedChineseFont(fonts[i])) {
                    v.add(fonts[i]);
                }
            }
        } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            for (int i = 0; i < len; i++) {
                if (FontSupport.isTraditionalChineseFont(fonts[i])) {
                    v.add(fonts[i]);
                }
            }
        } else {
            // Any locale not named above receives the full localized array from
            // getFamilyNames(locale), without filtering.
            return fonts;
        }

        // The Vector is only a growable buffer. Its contents are copied into a right-sized array
        // and it is cleared before the array is returned, so the caller owns a fresh array.
        fonts = new String[v.size()];
        v.toArray(fonts);
        v.clear();
        return fonts;
    }

    /**
     * Returns the filtered font name list, cached after the first call.
     */
    public String[] getPrinterFontNames() {

        // Returned from cache after the first call, so fonts added later are not seen.
        if (supportedFamilyNames != null) {
            return supportedFamilyNames;
        }

        Vector v = new Vector();
        // The candidates are whatever FontSupport.getSymbolFontNames supplies. Only names that
        // FontSupport.isCjkFont accepts are kept, in the order received.
        String[] fonts = FontSupport.getSymbolFontNames();
        int len = fonts.length;

        for (int i = 0; i < len; i++) {
            if (FontSupport.isCjkFont(fonts[i])) {
                v.add(fonts[i]);
            }
        }

        // The result array is sized to the accepted count and becomes the cached value.
        supportedFamilyNames = new String[v.size()];
        v.toArray(supportedFamilyNames);
        v.clear();

        return supportedFamilyNames;
    }

    /**
     * Returns whether this font mananger supports the given family name. This will
     * be true for the English and default locale names.
     */
    public boolean supportsFamily(String fontName) {
        // The first call decides skipAliasLookup from the platform and builds familyNameSet
        // through the synchronized builder. The static flag is assigned again whenever a
        // FontManager with an unbuilt set reaches this point.
        if(familyNameSet == null) {
        	skipAliasLookup = PlatformUtil.isMac();
            getFamilyNameSet();
        }

        // Two-step test. A name passes if AWT reported it, in the default locale or in English.
        // Failing that, unless skipAliasLookup is set, it passes when the name of the FontInfo
        // stored under it is in the set. For an entry made by registerAliasedFont(P, A, …), a
        // lookup of A returns the record built with P, so A counts as supported whenever P is
        // installed. Unknown names reaching the second step are added to fontInfoCache by
        // getFontInfo.
        if(familyNameSet.contains(fontName)) {
        	return true;
        } else if(!skipAliasLookup && familyNameSet.contains(getFontInfo(fontName).getName())) {
        	return true;
        }
    	return false;
    }

    /**
     * Returns all font names which can be presented to the user
     */
    private synchronized HashSet getFontNameSet() {
        // Synchronized, so only one thread builds the set. It mirrors getFontNames, so it holds
        // exactly the user-facing names, including counterparts added there and excluding logical
        // families.
        if(fontNameSet == null) {
            String[] fontArr = getFontNames();
            fontNameSet = new HashSet((int) (fontArr.length * 1.5));
            for(int i=0; i<fontArr.length; i++) {
                fontNameSet.add(fontArr[i]);
            }
        }
        
        return fontNameSet;
    }
    
    /**
     * Returns true if the font is available.
     * 
     * @param fontName  the font name
     * @return true if the font is available
     */
    public boolean isAvailable(String fontName) {
        // Same two-step test as supportsFamily, but against the user-facing list from
        // getFontNames, and the FontInfo name step runs on every platform, with no Mac switch.
        // This is the check the Mac branches of the family-choosing methods use.
        if(fontNameSet == null) {
            getFontNameSet();
        }
        
        if(fontNameSet.contains(fontName)) {
            return true;
        } else if(fontNameSet.contains(getFontInfo(fontName).getName())) {
            return true;
        }
        
        return false;
    }

    /**
     * Returns a display name for the given locale.
     * 
     * @param locale the locale
     * @param name the font name
     * @return a localized name
     */
    public String getLocalizedName(Locale locale, String name) {
        // A null or empty name, or a null locale, returns the name unchanged.
        if ((name == null) || (locale == null) || name.length() <= 0) {
            return name;
        }
        // AWT builds a 12-point font for the raw name and reports its family in the given locale.
        // For a name AWT cannot map, Java reports a logical family instead.
        String display = new Font(name, Font.PLAIN, 12).getFamily(locale);
        // The AWT answer is used unless its FontInfo is flagged logical, or the platform is Mac
        // and the answer is that one named family. Both cases are taken to mean AWT did not find
        // the requested family.
        if (!getFontInfo(display).isLogical() &&
                (!PlatformUtil.isMac() || !display.equals("Helvetica"))) {
            return display;
        } else {
            // Fallback path. A name already in the user-facing list is returned as given. Anything
            // else goes through createFont, so the family reported is the one reached after alias
            // mapping and substitution, and that font is also left in fontCache.
            if (fontNameSet == null) {
                getFontNameSet();
            }
            if (fontNameSet.contains(name)) {
                return name;
            }
            return createFont(name, Font.PLAIN, 12).getFamily(locale);
        }
    }
    
    /**
     * Returns the <code>FontInfo</code> instance corresponding to the given name.
     */
    public FontInfo getFontInfo(String fontName) {
        // The table is built on first use by whichever caller first needs a FontInfo.
        initFontTable();
        FontInfo fontInfo = (FontInfo)fontInfoCache.get(fontName);
        
        // If the given font does not exist, create a new one
        if(fontInfo == null) {
            // Unknown names get a record with coding 0 and STATE_NONE. It is stored so that later
            // calls return the same instance, which means the table grows by one entry for each
            // distinct unregistered name asked about.
            fontInfo = new FontInfo(fontName, 0, 0, FontInfo.STATE_NONE);
            fontInfoCache.put(fontName, fontInfo);
        }

        return fontInfo;
    }

    /**
     * Initializes the font table.
     */
    protected void initFontTable() {
    	// Runs once; every later call returns immediately. A subclass can override it and fill its
    	// own table through the register methods, which all write to fontInfoCache.
    	if(fontInfoCache!=null)return;
    	
		// Entries are keyed by exact, case-sensitive name. When a key is registered twice below,
		// HashMap.put keeps the later record, so where a repeated key carries different values,
		// the order of these lines matters.
		fontInfoCache = new HashMap(500);
		
		// Java logical families and their .plain variants come first, with coding 1. The style
		// constants given to Monospaced, SansSerif and Serif are repeated on each .plain twin, so
		// both spellings classify alike.
		registerFont("Default", 1, FontInfo.STATE_NONE);
		registerFont("Dialog", 1, FontInfo.STATE_NONE);
		registerFont("DialogInput", 1, FontInfo.STATE_NONE);
		registerFont("Monospaced", 1, FontInfo.STATE_THREE);
		registerFont("SansSerif", 1, FontInfo.STATE_TWO);
		registerFont("Serif", 1, FontInfo.STATE_ONE);
		registerFont("dialog.plain", 1, FontInfo.STATE_NONE);
		registerFont("dialoginput.plain", 1, FontInfo.STATE_NONE);
		registerFont("monospaced.plain", 1, FontInfo.STATE_THREE);
		registerFont("sansserif.plain", 1, FontInfo.STATE_TWO);
		registerFont("serif.plain", 1, FontInfo.STATE_ONE);
		// The coding values in this table are passed straight to FontInfo; no method shown here
		// compares them. The style constant is the third argument.
		registerFont("Lucida Bright", 898, FontInfo.STATE_ONE);
		registerFont("Lucida Sans", 3970, FontInfo.STATE_TWO);
		registerFont("Lucida Sans Typewriter", 3970, FontInfo.STATE_THREE);
		registerFont("Arial Unicode MS", 4090, FontInfo.STATE_NONE);
		// registerAliasedFont stores one FontInfo under both names. A lookup by the escaped alias
		// therefore returns the record named after the first argument, and supportsFamily treats
		// the alias as installed whenever that first name is.
		registerAliasedFont("Haansoft Batang", "\ud55c\ucef4\ubc14\ud0d5", 4090, FontInfo.STATE_NONE);
		registerAliasedFont("Haansoft Dotum", "\ud55c\ucef4\ub3cb\uc6c0", 4090, FontInfo.STATE_NONE);
		registerFont("Lucida Sans Unicode", 1282, FontInfo.STATE_TWO);
		registerFont("Microsoft Sans Serif", 3970, FontInfo.STATE_TWO);
		registerFont("Tahoma", 3970, FontInfo.STATE_TWO);
		registerFont("Lucida Grande", 3970, FontInfo.STATE_NONE);
		
		// Families registered with coding 2 and a style constant. Repeated registrations further
		// down do not affect these keys unless the same spelling recurs.
		registerFont("Arial", 2, FontInfo.STATE_TWO);
		registerFont("Courier New", 2, FontInfo.STATE_THREE);
		registerFont("Times New Roman", 2, FontInfo.STATE_ONE);
		// Pairs registered with a Latin primary and an escaped alias. The same pairs are linked
		// again in createFontSubstitutionMap, so a machine that reports only one spelling still
		// resolves the other.
		registerAliasedFont("Batang", "\ubc14\ud0d5", 266, FontInfo.STATE_ONE);
		registerAliasedFont("BatangChe", "\ubc14\ud0d5\uccb4", 266, FontInfo.STATE_THREE);
		registerAliasedFont("Gulim", "\uad74\ub9bc", 266, FontInfo.STATE_TWO);
		registerAliasedFont("GulimChe", "\uad74\ub9bc\uccb4", 266, FontInfo.STATE_THREE);
		registerAliasedFont("Gungsuh", "\uad81\uc11c", 266, FontInfo.STATE_ONE);
		registerAliasedFont("GungsuhChe", "\uad81\uc11c\uccb4", 266, FontInfo.STATE_THREE);
		registerAliasedFont("Dotum", "\ub3cb\uc6c0", 266, FontInfo.STATE_TWO);
		registerAliasedFont("DotumChe", "\ub3cb\uc6c0\uccb4", 266, FontInfo.STATE_THREE);
		registerAliasedFont("NewGulim Old Hangul", "\uad74\ub9bc \uc61b\ud55c\uae00", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gungsuh Old Hangul", "\uad81\uc11c \uc61b\ud55c\uae00", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Dotum Old Hangul", "\ub3cb\uc6c0 \uc61b\ud55c\uae00", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Batang Old Hangul", "\ubc14\ud0d5 \uc61b\ud55c\uae00", 266, FontInfo.STATE_NONE);
		
		// This block mixes both forms. Most entries are aliased pairs, but a few names are
		// registered alone by their escaped spelling and have no Latin primary, so lookups by
		// those names return a record named with the escaped spelling.
		registerAliasedFont("HYKHeadLine-Bold", "HY\uac01\ud5e4\ub4dc\ub77c\uc778B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYKHeadLine-Medium", "HY\uac01\ud5e4\ub4dc\ub77c\uc778M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGothic-Extra", "HY\uacac\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMyeongJo-Extra", "HY\uacac\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerFont("HY\uad81\uc11c", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGungSo-Bold", "HY\uad81\uc11cB", 266, FontInfo.STATE_NONE);
		registerFont("HY\uadf8\ub798\ud53d", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGraphic-Bold", "HY\uadf8\ub798\ud53dB", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGraphic-Medium", "HY\uadf8\ub798\ud53dM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYLongSamul-Bold", "HY\uae4a\uc740\uc0d8\ubb3cB", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYLongSamul-Light", "HY\uae4a\uc740\uc0d8\ubb3cL", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYLongSamul-Medium", "HY\uae4a\uc740\uc0d8\ubb3cM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYRGothic-Bold", "HY\ub465\uadfc\uace0\ub515B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYRGothic-Medium", "HY\ub465\uadfc\uace0\ub515M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMokGak-Bold", "HY\ubaa9\uac01B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPMokGak-Bold", "HY\ubaa9\uac01\ud30c\uc784B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMokPan-Bold", "HY\ubaa9\ud310B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMokPan-Light", "HY\ubaa9\ud310L", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPMokPan-Bold", "HY\ubaa9\ud310\ud30c\uc784B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPMokPan-Light", "HY\ubaa9\ud310\ud30c\uc784L", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYBackSong-Bold", "HY\ubc31\uc1a1B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYBudle-Medium", "HY\ubc84\ub4e4M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGothic-Light", "HY\uc138\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMyeongJo-Light", "HY\uc138\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSeNse-Bold", "HY\uc13c\uc2a4B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSeNse-Light", "HY\uc13c\uc2a4L", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSooN-MyeongJo", "HY\uc21c\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSinGraphic-Medium", "HY\uc2e0\uadf8\ub798\ud53dM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSinMyeongJo-Medium", "HY\uc2e0\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSinMun-MyeongJo", "HY\uc2e0\ubb38\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYShortSamul-Bold", "HY\uc595\uc740\uc0d8\ubb3cB", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYShortSamul-Light", "HY\uc595\uc740\uc0d8\ubb3cL", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYShortSamul-Medium", "HY\uc595\uc740\uc0d8\ubb3cM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPost-Bold", "HY\uc5fd\uc11cB", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPost-Light", "HY\uc5fd\uc11cL", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPost-Medium", "HY\uc5fd\uc11cM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYYeaSo-Medium", "HY\uc608\uc11cM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYYeasoL-Bold", "HY\uc608\uc194B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYYeatGul-Bold", "HY\uc61b\uae00B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYYeatGul-Medium", "HY\uc61b\uae00M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGothic-Medium", "HY\uc911\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMyeongJo-Medium", "HY\uc911\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerFont("HY\ud06c\ub9ac\uc2a4\ud0c8M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTaJa-Bold", "HY\ud0c0\uc790B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTaJa-Light", "HY\ud0c0\uc790L", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTaJa-Medium", "HY\ud0c0\uc790M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTaJaFull-Bold", "HY\ud0c0\uc790\uc804\uac01B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTaJaFull-Light", "HY\ud0c0\uc790\uc804\uac01L", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTaJaFull-Medium", "HY\ud0c0\uc790\uc804\uac01M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYGothic-Bold", "HY\ud0dc\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMyeongJo-Bold", "HY\ud0dc\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYTeBack-Bold", "HY\ud0dc\ubc31B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYMyeongJo-Ultra", "HY\ud2b9\uacac\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYSinMyeongJo-Bold", "HY\ud2b9\uc2e0\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYPillGi-Light", "HY\ud544\uae30L", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYHaeSo-Medium", "HY\ud574\uc11cM", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYHeadLine-Bold", "HY\ud5e4\ub4dc\ub77c\uc778B", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYHeadLine-Medium", "HY\ud5e4\ub4dc\ub77c\uc778M", 266, FontInfo.STATE_NONE);
		registerAliasedFont("HYDnk-Medium", "HY\ub3d9\ub158M", 266, FontInfo.STATE_NONE);
		
		// A short run of aliased pairs with coding 10 and STATE_NONE.
		registerAliasedFont("MDGaesung", "MD\uac1c\uc131\uccb4", 10, FontInfo.STATE_NONE);
		registerAliasedFont("MDSol", "MD\uc194\uccb4", 10, FontInfo.STATE_NONE);
		registerAliasedFont("MDAlong", "MD\uc544\ub871\uccb4", 10, FontInfo.STATE_NONE);
		registerAliasedFont("MDArt", "MD\uc544\ud2b8\uccb4", 10, FontInfo.STATE_NONE);
		registerAliasedFont("MDEasop", "MD\uc774\uc19d\uccb4", 10, FontInfo.STATE_NONE);
		
		// Names registered only by their escaped spelling carry coding 10 and STATE_ONE. The
		// aliased entries interleaved among them use coding 266 and STATE_NONE.
		registerFont("\uac00\ub294\uacf5\ud55c", 10, FontInfo.STATE_ONE);
		registerAliasedFont("Ahn L", "\uac00\ub294\uc548\uc0c1\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerFont("\uac00\ub294\ud55c", 10, FontInfo.STATE_ONE);
		registerFont("\uac00\ub294\ud5e4\ub4dc\ub77c\uc778", 10, FontInfo.STATE_ONE);
		registerFont("\uac00\ub294\ud5e4\ub4dc\ub77c\uc778D", 10, FontInfo.STATE_ONE);
		registerFont("\uac00\uc9c0", 10, FontInfo.STATE_ONE);
		registerFont("\uac15\ub0ad\ucf69", 10, FontInfo.STATE_ONE);
		registerFont("\uacac\uace0\ub515", 10, FontInfo.STATE_ONE);
		registerFont("\uacac\uba85\uc870", 10, FontInfo.STATE_ONE);
		registerFont("\uace0\ub515", 10, FontInfo.STATE_ONE);
		registerFont("\uad75\uc740\uacf5\ud55c", 10, FontInfo.STATE_ONE);
		registerAliasedFont("Ahn B", "\uad75\uc740\uc548\uc0c1\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerFont("\uad75\uc740\ud55c", 10, FontInfo.STATE_ONE);
		registerFont("\uadf8\ub798\ud53d", 10, FontInfo.STATE_ONE);
		registerFont("\ub538\uae30", 10, FontInfo.STATE_ONE);
		registerFont("\uba85\uc870", 10, FontInfo.STATE_ONE);
		registerFont("\ubcf5\uc22d\uc544", 10, FontInfo.STATE_ONE);
		registerAliasedFont("New Gulim", "\uc0c8\uad74\ub9bc", 266, FontInfo.STATE_NONE);
		registerAliasedFont("New Gungsuh", "\uc0c8\uad81\uc11c", 266, FontInfo.STATE_NONE);
		registerAliasedFont("New Dotum", "\uc0c8\ub3cb\uc6c0", 266, FontInfo.STATE_NONE);
		registerAliasedFont("New Batang", "\uc0c8\ubc14\ud0d5", 266, FontInfo.STATE_NONE);
		registerFont("\uc0d8\ubb3c", 10, FontInfo.STATE_ONE);
		registerFont("\uc2dc\uc2a4\ud15c", 10, FontInfo.STATE_ONE);
		registerFont("\uc2dc\uc2a4\ud15c \uac04\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\uc2dc\uc2a4\ud15c \uc57d\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\uc2e0\uba85\uc870", 10, FontInfo.STATE_ONE);
		registerFont("\uc2e0\uba85\uc870 \uac04\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\uc2e0\uba85\uc870 \uc57d\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \ub2e4\uc6b4\uba85\uc870M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \ub458\uae30", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \ub9e4\ud654", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \ubcf8\ubaa9\uac01M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \uc0e4\ub12c", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \uc18c\uc2ac", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \uc640\ub2f9", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \uc774\ub2c8\uc15c", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \ucc38\uc22fB", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac \ud2bc\ud2bcB", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uae68\ube44\uccb4B", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uaf43\uac8c\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ub09c\ucd08\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ub2e4\uc6b4\uba85\uc870M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ub458\uae30\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ub9e4\ud654\uccb4S", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ubc31\ub450\uccb4B", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ubca8\ub77c\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ubcf8\ubaa9\uac01\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ubd93\uaf43\uccb4L", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ube14\ub7ed\uccb4", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uc0e4\ub12c\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uc18c\uc2ac\uccb4S", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uc640\ub2f9\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uc774\ub2c8\uc15c\uccb4", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\uc778\uc7a5\uccb4M", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ucc38\uc22f\uccb4B", 10, FontInfo.STATE_ONE);
		registerFont("\uc591\uc7ac\ud2bc\ud2bc\uccb4B", 10, FontInfo.STATE_ONE);
		registerFont("\uc624\uc774", 10, FontInfo.STATE_ONE);
		registerFont("\uc625\uc218\uc218", 10, FontInfo.STATE_ONE);
		registerFont("\uc911\uac04\uacf5\ud55c", 10, FontInfo.STATE_ONE);
		registerAliasedFont("Ahn M", "\uc911\uac04\uc548\uc0c1\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerFont("\uc911\uac04\ud55c", 10, FontInfo.STATE_ONE);
		registerFont("\uc911\uace0\ub515", 10, FontInfo.STATE_ONE);
		registerFont("\uc911\uace0\ub515 \uac04\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\uc911\uace0\ub515 \uc57d\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\ud0c0\uc774\ud504", 10, FontInfo.STATE_ONE);
		registerFont("\ud0dc \ub098\ubb34", 10, FontInfo.STATE_ONE);
		registerFont("\ud39c\ud758\ub9bc", 10, FontInfo.STATE_ONE);
		registerFont("\ud544\uae30", 10, FontInfo.STATE_ONE);
		registerAliasedFont("HYhaeseo", "\ud55c\uc591\ud574\uc11c", 298, FontInfo.STATE_NONE);
		registerFont("\ud574\uc11c \uac04\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\ud574\uc11c \uc57d\uc790", 10, FontInfo.STATE_ONE);
		registerFont("\ud5e4\ub4dc\ub77c\uc778", 10, FontInfo.STATE_ONE);
		registerFont("\ud5e4\ub4dc\ub77c\uc778D", 10, FontInfo.STATE_ONE);
		registerAliasedFont("Myungjo SK B", "\ud734\uba3cSK\ud0dc\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Sam L", "\ud734\uba3c\uac00\ub294\uc0d8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pam L", "\ud734\uba3c\uac00\ub294\ud338\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Graphic Sans R", "\ud734\uba3c\uac01\uc9c4\uadf8\ub798\ud53d", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Yet Sans R", "\ud734\uba3c\uac01\uc9c4\uc61b\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Headline Sans R", "\ud734\uba3c\uac01\uc9c4\ud5e4\ub4dc\ub77c\uc778", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Yet Sans  XB", "\ud734\uba3c\uacac\ucd9c\uac01\uc9c4\uc61b\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic XB", "\ud734\uba3c\uacac\ucd9c\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Namu XB", "\ud734\uba3c\uacac\ucd9c\ub098\ubb34", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic Round XB", "\ud734\uba3c\uacac\ucd9c\ub465\uadfc\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Myungjo XB", "\ud734\uba3c\uacac\ucd9c\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("MoeumT XB", "\ud734\uba3c\uacac\ucd9c\ubaa8\uc74cT", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Saenaegi XB", "\ud734\uba3c\uacac\ucd9c\uc0c8\ub0b4\uae30\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Jasu XB", "\ud734\uba3c\uacac\ucd9c\uc790\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic R", "\ud734\uba3c\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Big Sans R", "\ud734\uba3c\uace0\ub515\ube45\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Sam B", "\ud734\uba3c\uad75\uc740\uc0d8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pam B", "\ud734\uba3c\uad75\uc740\ud338\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gungsuh R", "\ud734\uba3c\uad81\uc11c", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Graphic R", "\ud734\uba3c\uadf8\ub798\ud53d", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Namu R", "\ud734\uba3c\ub098\ubb34", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic Round R", "\ud734\uba3c\ub465\uadfc\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Big Round R", "\ud734\uba3c\ub465\uadfc\ube45\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Headline R", "\ud734\uba3c\ub465\uadfc\ud5e4\ub4dc\ub77c\uc778", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Magic R", "\ud734\uba3c\ub9e4\uc9c1\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Meorimyungjo XB", "\ud734\uba3c\uba38\ub9ac\uacac\ucd9c\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Meorimyungjo B", "\ud734\uba3c\uba38\ub9ac\ud0dc\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Myungjo R", "\ud734\uba3c\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Modak R", "\ud734\uba3c\ubaa8\ub2e5\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("MoeumT R", "\ud734\uba3c\ubaa8\uc74cT", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Saenaegi R", "\ud734\uba3c\uc0c8\ub0b4\uae30\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Yet Sans L", "\ud734\uba3c\uc138\uac01\uc9c4\uc61b\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic L", "\ud734\uba3c\uc138\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Namu L", "\ud734\uba3c\uc138\ub098\ubb34", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic Round L", "\ud734\uba3c\uc138\ub465\uadfc\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Myungjo L", "\ud734\uba3c\uc138\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("MoeumT L", "\ud734\uba3c\uc138\ubaa8\uc74cT", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Saenaegi L", "\ud734\uba3c\uc138\uc0c8\ub0b4\uae30\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Expo L", "\ud734\uba3c\uc138\uc5d1\uc2a4\ud3ec", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Jasu L", "\ud734\uba3c\uc138\uc790\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Soha R", "\ud734\uba3c\uc18c\ud558\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Sam New L", "\ud734\uba3c\uc2e0\uac00\ub294\uc0d8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pam New L", "\ud734\uba3c\uc2e0\uac00\ub294\ud338\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Sam New B", "\ud734\uba3c\uc2e0\uad75\uc740\uc0d8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pam New B", "\ud734\uba3c\uc2e0\uad75\uc740\ud338\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Graphic New R", "\ud734\uba3c\uc2e0\uadf8\ub798\ud53d", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic Newsletter", "\ud734\uba3c\uc2e0\ubb38\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Myungjo Newsletter", "\ud734\uba3c\uc2e0\ubb38\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Sam New M", "\ud734\uba3c\uc2e0\uc911\uac04\uc0d8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pam New M", "\ud734\uba3c\uc2e0\uc911\uac04\ud338\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Ami R", "\ud734\uba3c\uc544\ubbf8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Expo M", "\ud734\uba3c\uc5d1\uc2a4\ud3ec", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Yeopseo R", "\ud734\uba3c\uc5fd\uc11c\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Yet R", "\ud734\uba3c\uc61b\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Woorin R", "\ud734\uba3c\uc6b0\ub9b0\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Jasu R", "\ud734\uba3c\uc790\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Sam M", "\ud734\uba3c\uc911\uac04\uc0d8\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pam M", "\ud734\uba3c\uc911\uac04\ud338\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Garam B", "\ud734\uba3c\ud0dc\uac00\ub78c\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Graphic Sans B", "\ud734\uba3c\ud0dc\uac01\uc9c4\uadf8\ub798\ud53d", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Yet Sans B", "\ud734\uba3c\ud0dc\uac01\uc9c4\uc61b\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic B", "\ud734\uba3c\ud0dc\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Graphic B", "\ud734\uba3c\ud0dc\uadf8\ub798\ud53d", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Namu B", "\ud734\uba3c\ud0dc\ub098\ubb34", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Gothic Round B", "\ud734\uba3c\ud0dc\ub465\uadfc\uace0\ub515", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Myungjo B", "\ud734\uba3c\ud0dc\uba85\uc870", 266, FontInfo.STATE_NONE);
		registerAliasedFont("MoeumT B", "\ud734\uba3c\ud0dc\ubaa8\uc74cT", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Saenaegi B", "\ud734\uba3c\ud0dc\uc0c8\ub0b4\uae30\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Expo B", "\ud734\uba3c\ud0dc\uc5d1\uc2a4\ud3ec", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Jasu B", "\ud734\uba3c\ud0dc\uc790\uc218\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Panhwa R", "\ud734\uba3c\ud310\ud654\uccb4", 266, FontInfo.STATE_NONE);
		registerAliasedFont("Pyunji R", "\ud734\uba3c\ud3b8\uc9c0\uccb4", 266, FontInfo.STATE_NONE);
		// This key is registered again a few blocks below with a different style. The later call
		// replaces this record under both the Latin and the escaped key.
		registerAliasedFont("Baekmuk Headline", "\ubc31\ubb35 \ud5e4\ub4dc\ub77c\uc778", 266, FontInfo.STATE_NONE);
		
		registerFont("\ud55c\uc591\uc2e0\uba85\uc870", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uacac\uba85\uc870", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uc911\uace0\ub515", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uacac\uace0\ub515", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uadf8\ub798\ud53d", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uad81\uc11c", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uc2e0\uba85\uc870V", 10, FontInfo.STATE_ONE);
		registerFont("\ud55c\uc591\uc911\uace0\ub515V", 10, FontInfo.STATE_ONE);
		registerFont("\uac00\ub294\uc548\uc0c1\uc218\uccb4\uc601\ubb38", 2, FontInfo.STATE_ONE);
		registerFont("\uc911\uac04\uc548\uc0c1\uc218\uccb4\uc601\ubb38", 2, FontInfo.STATE_ONE);
		registerFont("\uad75\uc740\uc548\uc0c1\uc218\uccb4\uc601\ubb38", 2, FontInfo.STATE_ONE);
		registerFont("HCI \uac00\ub294\uc548\uccb4\uc601\ubb38", 2, FontInfo.STATE_ONE);
		registerFont("HCI \uc911\uac04\uc548\uccb4\uc601\ubb38", 2, FontInfo.STATE_ONE);
		registerFont("HCI \uad75\uc740\uc548\uccb4\uc601\ubb38", 2, FontInfo.STATE_ONE);
		registerFont("#GothicMedium", 10, FontInfo.STATE_TWO);
		registerFont("#GungSeo", 10, FontInfo.STATE_FOUR);
		registerFont("#HeadLineA", 10, FontInfo.STATE_TWO);
		registerFont("#MyungjoNeue", 10, FontInfo.STATE_ONE);
		registerFont("#PCMyungjo", 10, FontInfo.STATE_ONE);
		registerFont("#PilGi", 10, FontInfo.STATE_FOUR);
		registerFont("#Pilgiche", 10, FontInfo.STATE_THREE);
		registerFont("#TaeGraphic", 10, FontInfo.STATE_FIVE);
		registerFont("AppleGothic", 266, FontInfo.STATE_TWO);
		registerFont("AppleMyungjo", 266, FontInfo.STATE_ONE);
		registerFont("Gungseoche", 10, FontInfo.STATE_FOUR);
		registerFont("Hangang", 10, FontInfo.STATE_ONE);
		registerFont("InternetA", 10, FontInfo.STATE_ONE);
		registerFont("InternetB", 10, FontInfo.STATE_ONE);
		registerFont("Seoul", 266, FontInfo.STATE_ONE);
		registerFont("TongshinA", 10, FontInfo.STATE_ONE);
		registerFont("TongshinB", 10, FontInfo.STATE_ONE);
		registerFont("althea", 10, FontInfo.STATE_ONE);
		// Aliased pairs with distinct style constants. Their Latin names also appear in the Korean
		// substitution lists of createFontSubstitutionMap.
		registerAliasedFont("Baekmuk Batang", "\ubc31\ubb35 \ubc14\ud0d5", 266, FontInfo.STATE_ONE);
		registerAliasedFont("Baekmuk Dotum", "\ubc31\ubb35 \ub3cb\uc6c0", 266, FontInfo.STATE_TWO);
		registerAliasedFont("Baekmuk Gulim", "\ubc31\ubb35 \uad74\ub9bc", 266, FontInfo.STATE_TWO);
		// The repeat registration of this pair; its STATE_TWO record is the one that stays in the
		// table.
		registerAliasedFont("Baekmuk Headline", "\ubc31\ubb35 \ud5e4\ub4dc\ub77c\uc778", 266, FontInfo.STATE_TWO);
		registerFont("RoundedGothic", 10, FontInfo.STATE_ONE);
		registerFont("Gothic", 10, FontInfo.STATE_TWO);
		registerFont("Myeongjo", 10, FontInfo.STATE_TWO);
		registerFont("Haeseo", 10, FontInfo.STATE_TWO);
		
		// Names that also appear in the Japanese substitution section of
		// createFontSubstitutionMap, some with escaped aliases.
		registerAliasedFont("Mincho", "\u660e\u671d", 18, FontInfo.STATE_ONE);
		registerAliasedFont("MS Mincho", "\uff2d\uff33 \u660e\u671d", 274, FontInfo.STATE_ONE);
		registerAliasedFont("MS Gothic", "\uff2d\uff33 \u30b4\u30b7\u30c3\u30af", 274, FontInfo.STATE_TWO);
		registerAliasedFont("MS PMincho", "\uff2d\uff33 \uff30\u660e\u671d", 274, FontInfo.STATE_ONE);
		registerAliasedFont("MS PGothic", "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af", 274, FontInfo.STATE_TWO);
		registerFont("MS UI Gothic", 274, FontInfo.STATE_TWO);
		registerFont(".Aqua Kana", 18, FontInfo.STATE_NONE);
		registerFont("HeiseiKakuGothic W5", 18, FontInfo.STATE_TWO);
		registerFont("HeiseiMincho W3", 18, FontInfo.STATE_ONE);
		registerFont("Hiragino Kaku Gothic Pro W3", 274, FontInfo.STATE_TWO);
		registerFont("Hiragino Kaku Gothic Pro W6", 274, FontInfo.STATE_TWO);
		registerFont("Hiragino Kaku Gothic Std W8", 274, FontInfo.STATE_TWO);
		registerFont("Hiragino Maru Gothic Pro W4", 274, FontInfo.STATE_TWO);
		registerFont("Hiragino Mincho Pro W3", 274, FontInfo.STATE_ONE);
		registerFont("Hiragino Mincho Pro W6", 274, FontInfo.STATE_ONE);
		registerFont("Osaka", 274, FontInfo.STATE_ONE);
		registerFont("Osaka-Mono", 274, FontInfo.STATE_ONE);
		registerFont("Hiragino Kaku Gothic Pro", 18, FontInfo.STATE_TWO);
		registerFont("Hiragino Kaku Gothic Std", 18, FontInfo.STATE_TWO);
		registerFont("Hiragino Maru Gothic Pro", 18, FontInfo.STATE_TWO);
		registerFont("Hiragino Mincho Pro", 18, FontInfo.STATE_ONE);
		registerAliasedFont("Kochi Mincho", "\u6771\u98a8\u660e\u671d", 274, FontInfo.STATE_ONE);
		registerAliasedFont("Kochi Gothic", "\u6771\u98a8\u30b4\u30b7\u30c3\u30af", 274, FontInfo.STATE_TWO);
		
		registerFont("Watanabe Mincho", 18, FontInfo.STATE_ONE);
		registerFont("WadaLab Gothic", 18, FontInfo.STATE_TWO);
		
		// Names that also appear in the Simplified and Traditional Chinese substitution sections.
		registerAliasedFont("NSimSun", "\u65b0\u5b8b\u4f53", 290, FontInfo.STATE_ONE);
		registerAliasedFont("SimSun", "\u5b8b\u4f53", 290, FontInfo.STATE_ONE);
		registerAliasedFont("SimHei", "\u9ed1\u4f53", 290, FontInfo.STATE_ONE);
		registerFont("Beijing", 290, FontInfo.STATE_ONE);
		registerFont("Fang Song", 290, FontInfo.STATE_ONE);
		registerFont("Hei", 290, FontInfo.STATE_ONE);
		registerFont("Kai", 290, FontInfo.STATE_ONE);
		registerFont("Song", 290, FontInfo.STATE_ONE);
		registerFont("STXihei", 946, FontInfo.STATE_ONE);
		registerFont("STFangsong", 946, FontInfo.STATE_ONE);
		registerFont("STHeiti", 946, FontInfo.STATE_ONE);
		registerFont("STKaiti", 946, FontInfo.STATE_ONE);
		registerFont("STSong", 946, FontInfo.STATE_ONE);
		registerAliasedFont("ZYSong18030", "\u4e2d\u6613\u5b8b\u4f5318030", 290, FontInfo.STATE_ONE);
		registerAliasedFont("AR PL KaitiM GB", "\u6587\u9f0e\uff30\uff2c\u7b80\u4e2d\u6977", 290, FontInfo.STATE_ONE);
		registerAliasedFont("AR PL SungtiL GB", "\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b", 290, FontInfo.STATE_TWO);
		registerAliasedFont("PMingLiU", "\u65b0\u7d30\u660e\u9ad4", 66, FontInfo.STATE_ONE);
		registerAliasedFont("MingLiU", "\u7d30\u660e\u9ad4", 66, FontInfo.STATE_ONE);
		// A spelling that differs from the line two above only in case is a separate key. Its
		// alias duplicates the earlier one, so after this line that alias points at the record
		// built from this spelling; the next line does the same for its own pair.
		registerAliasedFont("PMingLiu", "\u65b0\u7d30\u660e\u9ad4", 66, FontInfo.STATE_ONE);
		registerAliasedFont("MingLiu", "\u7d30\u660e\u9ad4", 66, FontInfo.STATE_ONE);
		registerAliasedFont("DFKai-SB", "\u6a19\u6977\u9ad4", 66, FontInfo.STATE_ONE);
		registerFont("Apple LiGothic Medium", 66, FontInfo.STATE_TWO);
		registerFont("Apple LiSung Light", 66, FontInfo.STATE_ONE);
		registerFont("BiauKai", 66, FontInfo.STATE_ONE);
		registerFont("Taipei", 66, FontInfo.STATE_ONE);
		registerFont("Apple LiGothic", 66, FontInfo.STATE_TWO);
		registerFont("Apple LiSung", 66, FontInfo.STATE_ONE);
		registerAliasedFont("AR PL KaitiM Big5", "\u6587\u9f0e\uff30\uff2c\u4e2d\u6977", 66, FontInfo.STATE_ONE);
		registerAliasedFont("AR PL Mingti2L Big5", "\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b", 66, FontInfo.STATE_TWO);
		// Families registered without an alias, grouped by shared coding value.
		registerFont("Palatino Linotype", 258, FontInfo.STATE_NONE);
		registerFont("Andalus", 642, FontInfo.STATE_NONE);
		registerFont("Arabic Transparent", 642, FontInfo.STATE_NONE);
		registerFont("Simplified Arabic Fixed", 642, FontInfo.STATE_NONE);
		registerFont("Simplified Arabic", 642, FontInfo.STATE_NONE);
		registerFont("Traditional Arabic", 642, FontInfo.STATE_NONE);
		registerFont("Al Bayan Bold", 640, FontInfo.STATE_NONE);
		registerFont("Al Bayan Plain", 640, FontInfo.STATE_NONE);
		registerFont("Baghdad", 640, FontInfo.STATE_NONE);
		registerFont("DecoType Naskh", 640, FontInfo.STATE_NONE);
		registerFont("Geezah", 640, FontInfo.STATE_NONE);
		registerFont("KufiStandardGK", 640, FontInfo.STATE_NONE);
		registerFont("Nadeem", 640, FontInfo.STATE_NONE);
		registerFont("Aharoni", 1026, FontInfo.STATE_NONE);
		registerFont("Levenim MT", 1026, FontInfo.STATE_NONE);
		registerFont("David Transparent", 1026, FontInfo.STATE_NONE);
		registerFont("David", 1026, FontInfo.STATE_NONE);
		registerFont("Fixed Miriam Transparent", 1026, FontInfo.STATE_NONE);
		registerFont("FrankRuehl", 1026, FontInfo.STATE_NONE);
		registerFont("Miriam Fixed", 1026, FontInfo.STATE_NONE);
		registerFont("Miriam Transparent", 1026, FontInfo.STATE_NONE);
		registerFont("Miriam", 1026, FontInfo.STATE_NONE);
		registerFont("Narkisim", 1026, FontInfo.STATE_NONE);
		registerFont("Rod Transparent", 1026, FontInfo.STATE_NONE);
		registerFont("Rod", 1026, FontInfo.STATE_NONE);
		registerFont("Arial Hebrew", 1024, FontInfo.STATE_NONE);
		registerFont("Corsiva Hebrew", 1024, FontInfo.STATE_NONE);
		registerFont("New Peninim MT", 1024, FontInfo.STATE_NONE);
		registerFont("Raanana", 1024, FontInfo.STATE_NONE);
		registerFont("New Peninim MT Bold Inclined", 1024, FontInfo.STATE_NONE);
		registerFont("New Peninim MT Inclined", 1024, FontInfo.STATE_NONE);
		registerFont("Angsana New", 2050, FontInfo.STATE_NONE);
		registerFont("AngsanaUPC", 2050, FontInfo.STATE_NONE);
		registerFont("Browallia New", 2050, FontInfo.STATE_NONE);
		registerFont("BrowalliaUPC", 2050, FontInfo.STATE_NONE);
		registerFont("Cordia New", 2050, FontInfo.STATE_NONE);
		registerFont("CordiaUPC", 2050, FontInfo.STATE_NONE);
		registerFont("DilleniaUPC", 2050, FontInfo.STATE_NONE);
		registerFont("EucrosiaUPC", 2050, FontInfo.STATE_NONE);
		registerFont("FreesiaUPC", 2050, FontInfo.STATE_NONE);
		registerFont("IrisUPC", 2050, FontInfo.STATE_NONE);
		registerFont("JasmineUPC", 2050, FontInfo.STATE_NONE);
		registerFont("KodchiangUPC", 2050, FontInfo.STATE_NONE);
		registerFont("LilyUPC", 2050, FontInfo.STATE_NONE);
		registerFont("Ayuthaya", 2048, FontInfo.STATE_NONE);
		registerFont("Krungthep", 2048, FontInfo.STATE_NONE);
		registerFont("Sathu", 2048, FontInfo.STATE_NONE);
		registerFont("Silom", 2048, FontInfo.STATE_NONE);
		registerFont("Thonburi", 2048, FontInfo.STATE_NONE);
		registerFont("Arial Black", 258, FontInfo.STATE_TWO);
		registerFont("Arial Narrow", 258, FontInfo.STATE_TWO);
		registerFont("Book Antiqua", 258, FontInfo.STATE_NONE);
		registerFont("Bookman Old Style", 258, FontInfo.STATE_ONE);
		registerFont("Century", 258, FontInfo.STATE_NONE);
		registerFont("Century Gothic", 258, FontInfo.STATE_TWO);
		registerFont("Comic Sans MS", 258, FontInfo.STATE_THREE);
		// registerFontWithFlags passes the style constant a second time as the flags argument of
		// the four-argument FontInfo constructor.
		registerFontWithFlags("Fixedsys", 258, FontInfo.STATE_THREE, FontInfo.STATE_THREE);
		registerFont("Franklin Gothic Medium", 258, FontInfo.STATE_TWO);
		registerFont("Garamond", 258, FontInfo.STATE_ONE);
		registerFont("Georgia", 258, FontInfo.STATE_NONE);
		registerFont("Haettenschweiler", 258, FontInfo.STATE_TWO);
		registerFont("Impact", 258, FontInfo.STATE_TWO);
		registerFont("Kingsoft Phonetic Plain", 258, FontInfo.STATE_NONE);
		registerFont("Lucida Console", 258, FontInfo.STATE_THREE);
		registerFont("LucidaGrande", 258, FontInfo.STATE_NONE);
		registerFont("Monotype Corsiva", 258, FontInfo.STATE_FOUR);
		registerFont("Sylfaen", 258, FontInfo.STATE_ONE);
		registerFont("TimesRoman", 258, FontInfo.STATE_ONE);
		registerFont("Trebuchet MS", 258, FontInfo.STATE_THREE);
		registerFont("Verdana", 258, FontInfo.STATE_TWO);
		registerFont("Euclid", 2, FontInfo.STATE_NONE);
		registerFont("Euclid Fraktur", 2, FontInfo.STATE_NONE);
		registerFont("Euclid Symbol", 2, FontInfo.STATE_NONE);
		registerFont("LastResort", 2, FontInfo.STATE_NONE);
		registerFont(".Keyboard", 2, FontInfo.STATE_NONE);
		registerFont("American Typewriter", 2, FontInfo.STATE_THREE);
		registerFont("American Typewriter Condensed", 2, FontInfo.STATE_THREE);
		registerFont("American Typewriter Condensed Light", 2, FontInfo.STATE_THREE);
		registerFont("American Typewriter Light", 2, FontInfo.STATE_THREE);
		registerFont("Andale Mono", 2, FontInfo.STATE_THREE);
		registerFont("Apple Chancery", 2, FontInfo.STATE_FOUR);
		registerFont("Apple Garamond Bold", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Bold BT", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Bold Italic", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Bold Italic BT", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Book", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Book BT", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Book Italic BT", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Light", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Light BT", 2, FontInfo.STATE_ONE);
		registerFont("Apple Garamond Light Italic BT", 2, FontInfo.STATE_ONE);
		registerFont("Arial Rounded MT Bold", 2, FontInfo.STATE_TWO);
		registerFont("Baskerville", 2, FontInfo.STATE_NONE);
		registerFont("Baskerville SemiBold", 2, FontInfo.STATE_NONE);
		registerFont("Big Caslon Medium", 2, FontInfo.STATE_NONE);
		registerFont("Brush Script MT Italic", 2, FontInfo.STATE_FOUR);
		registerFont("Capitals", 2, FontInfo.STATE_NONE);
		registerFont("Charcoal", 2, FontInfo.STATE_NONE);
		registerFont("Chicago", 2, FontInfo.STATE_NONE);
		registerFont("Copperplate", 2, FontInfo.STATE_NONE);
		registerFont("Copperplate Gothic Bold", 2, FontInfo.STATE_TWO);
		registerFont("Copperplate Gothic Light", 2, FontInfo.STATE_TWO);
		registerFont("Copperplate Light", 2, FontInfo.STATE_NONE);
		registerFont("Courier", 2, FontInfo.STATE_THREE);
		registerFont("Curlz MT", 2, FontInfo.STATE_NONE);
		registerFont("Didot", 2, FontInfo.STATE_NONE);
		registerFont("Edwardian Script ITC", 2, FontInfo.STATE_FOUR);
		registerFont("Futura Condensed ExtraBold", 2, FontInfo.STATE_NONE);
		registerFont("Futura Condensed Medium", 2, FontInfo.STATE_NONE);
		registerFont("Futura Medium", 2, FontInfo.STATE_NONE);
		registerFont("Gadget", 2, FontInfo.STATE_NONE);
		registerFont("Geneva", 2, FontInfo.STATE_TWO);
		registerFont("Gill Sans", 2, FontInfo.STATE_NONE);
		registerFont("Gill Sans Light", 2, FontInfo.STATE_NONE);
		registerFont("Helvetica", 2, FontInfo.STATE_TWO);
		registerFont("Helvetica Neue", 2, FontInfo.STATE_TWO);
		registerFont("Helvetica Neue Condensed Black", 2, FontInfo.STATE_TWO);
		registerFont("Helvetica Neue Condensed Bold", 2, FontInfo.STATE_TWO);
		registerFont("Helvetica Neue Light", 2, FontInfo.STATE_TWO);
		registerFont("Helvetica Neue UltraLight", 2, FontInfo.STATE_TWO);
		registerFont("Herculanum", 2, FontInfo.STATE_NONE);
		registerFont("Hoefler Text", 2, FontInfo.STATE_NONE);
		registerFont("Hoefler Text Black", 2, FontInfo.STATE_NONE);
		registerFont("Hoefler Text Ornaments", 2, FontInfo.STATE_NONE);
		registerFont("Lucida Handwriting Italic", 2, FontInfo.STATE_FOUR);
		registerFont("Marker Felt Thin", 2, FontInfo.STATE_NONE);
		registerFont("Marker Felt Wide", 2, FontInfo.STATE_NONE);
		registerFont("Monaco", 2, FontInfo.STATE_NONE);
		// Second use of the flags form, again with the same constant as style and flags.
		registerFontWithFlags("New York", 2, FontInfo.STATE_ONE, FontInfo.STATE_ONE);
		registerFont("Nu Sans", 2, FontInfo.STATE_NONE);
		registerFont("Optima ExtraBlack", 2, FontInfo.STATE_NONE);
		registerFont("Optima", 2, FontInfo.STATE_NONE);
		registerFont("Palatino", 2, FontInfo.STATE_NONE);
		registerFont("Papyrus", 2, FontInfo.STATE_NONE);
		registerFont("Sand", 2, FontInfo.STATE_NONE);
		registerFont("Skia", 2, FontInfo.STATE_NONE);
		registerFont("Techno", 2, FontInfo.STATE_NONE);
		registerFont("Textile", 2, FontInfo.STATE_NONE);
		registerFont("Times", 2, FontInfo.STATE_ONE);
		registerFont("VT100 Bold", 2, FontInfo.STATE_THREE);
		registerFont("VT100 Roman", 2, FontInfo.STATE_THREE);
		registerFont("Zapfino", 2, FontInfo.STATE_NONE);
		registerFont("Helvetica CY Bold", 258, FontInfo.STATE_NONE);
		registerFont("Helvetica CY BoldOblique", 258, FontInfo.STATE_NONE);
		registerFont("Helvetica CY Oblique", 258, FontInfo.STATE_NONE);
		registerFont("Helvetica CY Plain", 258, FontInfo.STATE_NONE);
		registerFont("Times CY BoldItalic", 258, FontInfo.STATE_NONE);
		registerFont("Al Bayan", 2, FontInfo.STATE_NONE);
		registerFont("Big Caslon", 2, FontInfo.STATE_NONE);
		registerFont("Brush Script MT", 2, FontInfo.STATE_NONE);
		registerFont("Charcoal CY", 258, FontInfo.STATE_NONE);
		registerFont("Cochin", 2, FontInfo.STATE_NONE);
		registerFont("Futura", 2, FontInfo.STATE_NONE);
		registerFont("Geneva CY", 258, FontInfo.STATE_NONE);
		registerFont("Helvetica CY", 2, FontInfo.STATE_NONE);
		registerFont("Marker Felt", 2, FontInfo.STATE_NONE);
		registerFont("Monaco CY", 258, FontInfo.STATE_NONE);
		registerFont("Times CY", 258, FontInfo.STATE_NONE);
		registerFont("Arioso", 2, FontInfo.STATE_NONE);
		registerFont("Bitstream Charter", 2, FontInfo.STATE_NONE);
		registerFont("Century Schoolbook L", 2, FontInfo.STATE_NONE);
		registerFont("Chevara", 2, FontInfo.STATE_NONE);
		registerFont("ChevaraOutline", 2, FontInfo.STATE_NONE);
		registerFont("Conga", 2, FontInfo.STATE_NONE);
		// A repeat of a key registered earlier in the list. The new record replaces the old one,
		// with identical values.
		registerFont("Courier", 2, FontInfo.STATE_THREE);
		registerFont("Courier 10 Pitch", 2, FontInfo.STATE_THREE);
		registerFont("Helmet", 2, FontInfo.STATE_NONE);
		registerFont("HelmetCondensed", 2, FontInfo.STATE_NONE);
		registerFont("Luxi Mono", 2, FontInfo.STATE_NONE);
		registerFont("LuciduxMono", 2, FontInfo.STATE_NONE);
		registerFont("Luxi Sans", 2, FontInfo.STATE_TWO);
		registerFont("LuciduxSans", 2, FontInfo.STATE_TWO);
		registerFont("Luxi Serif", 2, FontInfo.STATE_ONE);
		registerFont("LuciduxSerif", 2, FontInfo.STATE_ONE);
		registerFont("Nimbus Mono L", 2, FontInfo.STATE_NONE);
		registerFont("Nimbus Roman No9 L", 2, FontInfo.STATE_NONE);
		registerFont("Nimbus Sans L", 2, FontInfo.STATE_TWO);
		registerFont("Timmons", 2, FontInfo.STATE_NONE);
		registerFont("URW Bookman L", 2, FontInfo.STATE_NONE);
		registerFont("URW Chancery L", 2, FontInfo.STATE_FOUR);
		registerFont("URW Gothic L", 2, FontInfo.STATE_TWO);
		registerFont("URW Palladio L", 2, FontInfo.STATE_NONE);
		registerFont("Utopia", 2, FontInfo.STATE_NONE);
		// From here the entries use coding 4. createFont chooses PrivateAreaFont over Font from
		// FontInfo.isSymbol() on the resolved name, so these records govern which class a symbol
		// request gets.
		registerFont("Symbol", 4, FontInfo.STATE_NONE);
		registerFont("Webdings", 4, FontInfo.STATE_NONE);
		registerFont("Wingdings", 4, FontInfo.STATE_NONE);
		// A case variant of the previous key is a separate entry. The symbol section of
		// createFontSubstitutionMap maps it to the other spelling when only that one is installed.
		registerFont("WingDings", 4, FontInfo.STATE_NONE);
		registerFont("Wingdings 2", 4, FontInfo.STATE_NONE);
		registerFont("Wingdings 3", 4, FontInfo.STATE_NONE);
		registerFont("Euclid Extra", 4, FontInfo.STATE_NONE);
		registerFont("Euclid Math One", 4, FontInfo.STATE_NONE);
		registerFont("Euclid Math Two", 4, FontInfo.STATE_NONE);
		registerFont("MoreWingbats SWM", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolA", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolB", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolC", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolD", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolE", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolF", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolG", 4, FontInfo.STATE_NONE);
		registerFont("HYSymbolH", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus EF", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus EM", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus EX", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus MI", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus RM", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus SA", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus SB", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus SY", 4, FontInfo.STATE_NONE);
		registerFont("TeXplus TE", 4, FontInfo.STATE_NONE);
		registerFont("Monotype Sorts", 4, FontInfo.STATE_NONE);
		// Repeats of keys registered a few lines up, with the same values; each overwrites its
		// earlier record.
		registerFont("Symbol", 4, FontInfo.STATE_NONE);
		registerFont("Webdings", 4, FontInfo.STATE_NONE);
		registerFont("Wingdings", 4, FontInfo.STATE_NONE);
		registerFont("Zapf Dingbats", 4, FontInfo.STATE_NONE);
		registerFont("Cursor", 4, FontInfo.STATE_NONE);
		registerFont("Dingbats", 4, FontInfo.STATE_NONE);
		registerFont("Standard Symbols L", 4, FontInfo.STATE_NONE);
		registerFont("StarBats", 4, FontInfo.STATE_NONE);
		registerFont("StarMath", 4, FontInfo.STATE_NONE);
		registerFont("Symbol", 4, FontInfo.STATE_NONE);
		registerFont("ZapfDingbats", 4, FontInfo.STATE_NONE);
		registerFont("Marlett", 4, FontInfo.STATE_NONE);
		registerFont("MS Outlook", 4, FontInfo.STATE_NONE);
		registerFont("MS Reference Specialty", 4, FontInfo.STATE_NONE);
		registerFont("MT Extra", 4, FontInfo.STATE_NONE);

		// Coding 0, the same value getFontInfo gives to names that were never registered.
		registerFont("Estrangelo Edessa", 0, FontInfo.STATE_TWO);
		registerFont("Gautami", 0, FontInfo.STATE_NONE);
		registerFont("Latha", 0, FontInfo.STATE_NONE);
		registerFont("Mangal", 0, FontInfo.STATE_NONE);
		registerFont("MV Boli", 0, FontInfo.STATE_NONE);
		registerFont("Raavi", 0, FontInfo.STATE_NONE);
		registerFont("Shruti", 0, FontInfo.STATE_NONE);
		registerFont("Tunga", 0, FontInfo.STATE_NONE);
		registerFont("Devanagari MT", 0, FontInfo.STATE_NONE);
		registerFont("Gujarati MT", 0, FontInfo.STATE_NONE);
		registerFont("Gurmukhi MT", 0, FontInfo.STATE_NONE);
		registerFont("GB18030 Bitmap", 0, FontInfo.STATE_NONE);
	}
	
	/**
	 * Registers a font.
	 * 
	 * @param fontName  the font name
	 */
	protected void registerFont(String fontName, int coding, int style) {
		// put replaces any earlier record under the same name. fontInfoCache must already exist,
		// so these register methods only work after initFontTable has allocated it.
		fontInfoCache.put(fontName, new FontInfo(fontName, coding, style));
	}
	
	/**
	 * Registers a font under its name and an alias name.
	 * 
	 * @param fontName  the font name
	 * @param aliasName  the alias name
	 */
	protected void registerAliasedFont(String fontName, String aliasName, int coding, int style) {
		// One instance is shared by both keys, so both lookups return the identical object. A null
		// name or a null alias is simply not stored, while the record is still built from the
		// given name.
		FontInfo fontInfo = new FontInfo(fontName, coding, style);
		if (fontName != null) {
			fontInfoCache.put(fontName, fontInfo);
		}
		if (aliasName != null) {
			fontInfoCache.put(aliasName, fontInfo);
		}	
	}
	
	/**
	 * Registers a font.
	 * 
	 * @param fontName  the font name
	 */
	protected void registerFontWithFlags(String fontName, int coding, int style, int flags) {
		// Same as registerFont, with an extra flags value passed to FontInfo.
		fontInfoCache.put(fontName, new FontInfo(fontName, coding, style, flags));
	}
	
	/**
	 * Returns the name itself if supported, else the family name of the created font
	 * in the UI locale.
	 */
	private String resolveFamilyName(String family) { 
		// A name FontSupport already supports is returned unchanged, and no font is created.
		if (FontSupport.isSupported(family)) {
			return family;
		}
		
		// Otherwise a cached 12-point font is obtained through createFont, which applies alias
		// mapping and substitution, and AWT's family name for it is returned in the UI locale. For
		// a name nothing resolves, this is the family AWT fell back to.
		return createFont(family, Font.PLAIN, 12.0f).getFamily(LocaleUtils.getUiLocale());
	}
    
	/**
	 * Returns the most appropriate default font name.
	 */
	public String getDefaultFamily() {
		// Computed once from getDisplayName with the application locale and then kept. It is the
		// display-name choice that feeds this default, not getSerifFamily.
		if (serifFontName == null) {
			serifFontName = getDisplayName(LocaleUtils.getApplicationLocale());
		}
		return serifFontName;
	}
	
    /**
     * Returns the most appropriate display font name for a given locale
     */
	public String getDisplayName(Locale locale) {
        // Each platform branch picks one candidate per locale and ends in resolveFamilyName.
        // Locales are tested with LocaleUtils.matchesLocale in the order Korean, Japanese,
        // Simplified Chinese, Traditional Chinese, so the first match decides.
        String display = null;
        if (PlatformUtil.isMac())
        {
            // The Korean Mac case tries one name and returns it at once if isAvailable. Otherwise
            // it falls to a second name, which goes through the shared check below.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
        		display = "Batang";
            	if (isAvailable(display)) return display;
            	display = "Gulim";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	// Japanese, Simplified and Traditional Chinese, and the default each supply a
            	// single first choice for the shared isAvailable test.
            	display = "MS Mincho";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	display = "SimSun";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	display = "PMingLiU";
            }
            else
            {
            	display = "Times New Roman";
            }
            // A first choice is returned only if it appears in the user-facing list. Otherwise a
            // second table is consulted.
            if (isAvailable(display)) return display;
            
            // Hebrew and Arabic only have entries in this second table; in the first one they
            // share the Latin default.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	display = "AppleMyungjo";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
                display = "Hiragino Mincho Pro W3";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
                display = "Hei";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
                display = "Apple LiGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, LocaleUtils.HEBREW))
            {
            	display = "Lucida Grande";
            }
            else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ARABIC))
            {
            	display = "Lucida Grande";
            }
            else
            {
            	display = "Times";
            }
                        
            // The second choice is not checked here. resolveFamilyName either keeps it, when
            // FontSupport supports it, or reports the family AWT resolves it to.
            return resolveFamilyName(display);
        }
        else if (PlatformUtil.isLinux())
        {
            // On Linux each locale walks a fallback chain with FontSupport.isSupported. The last
            // name in a chain is used even when unsupported, leaving resolveFamilyName to map it.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
                // When the UI locale matches too, escaped spellings are tried before Latin ones.
                // For example, if the first escaped name is unsupported and the Latin name after
                // it is supported, the Latin name is chosen and returned unchanged by
                // resolveFamilyName.
                if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
                	display = "\ubc14\ud0d5";
                	if (!FontSupport.isSupported(display)) {
                		display = "Batang";
                		if (!FontSupport.isSupported(display)) {
                			display = "\uad74\ub9bc";
                			if (!FontSupport.isSupported(display)) {
                				display = "Gulim";
                				if (!FontSupport.isSupported(display)) {
                					display = "\ubc31\ubb35 \ubc14\ud0d5";
                					if (!FontSupport.isSupported(display)) {
                						display = "Baekmuk Batang";
                					}
                				}
                			}
                		}
                	}
                } else {
                	// With a UI locale that does not match, only Latin spellings are tried, ending
                	// at the last one unchecked.
                	display = "Batang";
                	if (!FontSupport.isSupported(display)) {
                		display = "Gulim";
                		if (!FontSupport.isSupported(display)) {
                			display = "Baekmuk Batang";
                		}
                	}
                }
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
                // Japanese: two escaped candidates when the UI locale matches, otherwise two Latin
                // ones; the second of each pair is used unchecked.
                if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
                	display = "\uff2d\uff33 \u660e\u671d";
                	if (!FontSupport.isSupported(display)) {
                		display = "\u6771\u98a8\u660e\u671d";
                	}                	
                } else {
                	display = "MS Mincho";
                	if (!FontSupport.isSupported(display)) {
                		display = "Kochi Mincho";
                	}
                }              	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	// Simplified Chinese with a matching UI locale: two escaped names, then three
            	// Latin ones. The order gives preference to the locale's own spelling of each
            	// family.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
	                display = "\u5b8b\u4f53";
	                if (!FontSupport.isSupported(display)) {
	                	display = "\u4e2d\u6613\u5b8b\u4f5318030";
	                	if (!FontSupport.isSupported(display)) {
	                		display = "\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b";
	                		if (!FontSupport.isSupported(display)) {
	                			display = "ZYSong18030";
	            		    	if (!FontSupport.isSupported(display)) {
	            		    		display = "AR PL SungtiL GB";		
	            		    	}
	                		}
	                	}
	                }
                } else {
                	display = "SimSun";
                	if (!FontSupport.isSupported(display)) {
                		display = "ZYSong18030";
                    	if (!FontSupport.isSupported(display)) {
                    		display = "AR PL SungtiL GB";		
                    	}
                	}
                }
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
                // Traditional Chinese: one fallback per spelling, chosen by whether the UI locale
                // matches.
                if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
                	display = "\u65b0\u7d30\u660e\u9ad4";
                	if (!FontSupport.isSupported(display)) {
	                	display = "\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b";	
                	}
                } else {
                	display = "PMingLiU";
                	if (!FontSupport.isSupported(display)) {
                    	display = "AR PL Mingti2L Big5";
                	}
                }
            }
            else            	
            {
            	// All other locales choose between two Latin families by support.
            	if (FontSupport.isSupported("Times New Roman")) {
            		display = "Times New Roman";
            	} else {
            		display = "Lucida Bright";
            	}
            }
            
            return resolveFamilyName(display);
        
        }        
        else if (PlatformUtil.isSunOs())
        {
            // On SunOS the names are fixed per locale, with no support check. The UI locale only
            // chooses between the escaped and the Latin spelling.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
                display = "Gothic";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \u660e\u671d";
            	} else {
            		display = "MS Mincho";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
            		display = "\u5b8b\u4f53";
            	} else {
            		display = "SimSun";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
            		display = "\u65b0\u7d30\u660e\u9ad4";
            	} else {
            		display = "PMingLiU";
            	}
            }
            else
            {
            	display = "Times New Roman";
            }

            return resolveFamilyName(display);            
        }
        else
        {
            // Windows and any other platform make fixed choices as on SunOS, except that Korean
            // here uses the escaped or Latin spelling by UI locale. resolveFamilyName does the
            // only check.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
            		display = "\ubc14\ud0d5";
            	} else {
            		display = "Batang";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \u660e\u671d";
            	} else {
            		display = "MS Mincho";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
             	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
	            	display = "\u5b8b\u4f53";
	             } else {
	            	 display = "SimSun";
	             }
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
            		display = "\u65b0\u7d30\u660e\u9ad4";
            	} else {
            		display = "PMingLiU";
            	}
            }
            else
            {
            	display = "Times New Roman";
            }
            
            return resolveFamilyName(display);
        }
        
    }
    
	/**
	 * Returns the most appropriate default font name from getSerifFamily(Locale).
	 */
	public String getSerifFamily() {
		// Lazily cached from getSerifFamily(Locale) with the application locale. A later locale
		// change is not reflected.
		if (sansSerifFontName == null) {
			sansSerifFontName = getSerifFamily(LocaleUtils.getApplicationLocale());
		}
		return sansSerifFontName;
	}
	
    /**
     * Returns the most appropriate font name of this kind for a given locale
     */	
	public String getSerifFamily(Locale locale) {
		// Same structure as getDisplayName with different candidates. Mac tests a first choice
		// with isAvailable, Linux walks isSupported chains, and the other platforms use fixed
		// names, all finished by resolveFamilyName.
		String display = null;
        if (PlatformUtil.isMac())
        {
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	display = "Gulim";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	display = "MS PGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	display = "SimSun";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	display = "PMingLiU";
            }
            else
            {
            	display = "Arial";
            }
            
            // On Mac a first-choice name is returned only if getFontNames lists it. Otherwise the
            // second table below is used unchecked.
            if (isAvailable(display)) return display;
            
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	display = "AppleMyungjo";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	// The second Mac table, read only when the first choice is missing. Hebrew and
            	// Arabic appear only here.
            	display = "Osaka";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	display = "Hei";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	display = "Apple LiGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, LocaleUtils.HEBREW))
            {
            	display = "Lucida Grande";
            }
            else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ARABIC))
            {
            	display = "Lucida Grande";
            }
            else
            {
            	display = "Arial";
            }
                        
            return resolveFamilyName(display);
            
        }
        else if (PlatformUtil.isLinux())
        {
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	// Korean on Linux: with a Korean UI locale the order is escaped spelling, Latin
            	// spelling, then a last-resort family in both spellings. Otherwise only the two
            	// Latin names are tried.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
            		display = "\uad74\ub9bc";
            		if (!FontSupport.isSupported(display)) {
            			display = "Gulim";
            			if (!FontSupport.isSupported(display)) {
            				display = "\ubc31\ubb35 \uad74\ub9bc";
            				if (!FontSupport.isSupported(display)) {
            					display = "Baekmuk Gulim";
            				}
            			}
            		}
            	} else {
        			display = "Gulim";
        			if (!FontSupport.isSupported(display)) {
        				display = "Baekmuk Gulim";
        			}
            	}
            	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	// Japanese: an escaped pair or a Latin pair depending on the UI locale; the second
            	// entry is used unchecked.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";
            		if (!FontSupport.isSupported(display)) {
            			display = "\u6771\u98a8\u30b4\u30b7\u30c3\u30af";
            		}
            	} else {
            		display = "MS PGothic";
            		if (!FontSupport.isSupported(display)) {
            			display = "Kochi Gothic";
            		}
            	}            	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	// The Simplified Chinese chain is the same as in getDisplayName, five names long
            	// with a matching UI locale and three otherwise.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
	            	display = "\u5b8b\u4f53";
	            	if (!FontSupport.isSupported(display)) {
	            		display = "\u4e2d\u6613\u5b8b\u4f5318030";
	            		if (!FontSupport.isSupported(display)) {
	            			display = "\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b";
	            			if (!FontSupport.isSupported(display)) {
	            				display = "ZYSong18030";
	                		    if (!FontSupport.isSupported(display)) {
	                		        display = "AR PL SungtiL GB";		
	                		    }	            				
	            			}
	            		}
	            	}
            	} else {
	            	display = "SimSun";
                	if (!FontSupport.isSupported(display)) {
                		display = "ZYSong18030";
                		if (!FontSupport.isSupported(display)) {
                	        display = "AR PL SungtiL GB";		
                		}
                	}
            	}            	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	// Traditional Chinese: two names per spelling.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
	            	display = "\u65b0\u7d30\u660e\u9ad4";
	            	if (!FontSupport.isSupported(display)) {
	            		display = "\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b";
	            	}
            	} else {
            		display = "PMingLiU";
            		if (!FontSupport.isSupported(display)){
            			display = "AR PL Mingti2L Big5";
            		}
            	}
            }
            else
            {
            	// The default branch checks one Latin family and falls back to another without
            	// checking it.
            	if (FontSupport.isSupported("Arial")) {
            		display = "Arial";
            	} else {
            		display = "Lucida Sans";
            	}
            }
            
            return resolveFamilyName(display);
        }
        else if (PlatformUtil.isSunOs())
        {
            // SunOS uses fixed names with no support check here.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
                display = "RoundedGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";
            	} else {
            		display = "MS PGothic";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
            		display = "\u5b8b\u4f53";
            	} else {
            		display = "SimSun";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
           	 	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
           	 		display = "\u65b0\u7d30\u660e\u9ad4";
           	 	} else {
           	 		display = "PMingLiU";
           	 	}
            }
            else
            {
            	display = "Arial";
            }
            return resolveFamilyName(display);
        }
        else
        {
	        // Remaining platforms: fixed names, with escaped spellings chosen when the UI locale
	        // matches the target locale.
	        if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
	        {
	        	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
	        		display = "\uad74\ub9bc";
	        	} else {
	        		display = "Gulim";
	        	}
	        }
	        else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
	        {
	        	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
	        		display = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";
	        	} else {
	        		display = "MS PGothic";
	        	}
	        }
	        else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
	        {
	        	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
	        		display = "\u5b8b\u4f53";
	        	} else {
	        		display = "SimSun";
	        	}
	        }
	        else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
	        {
	       	 	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
	       	 		display = "\u65b0\u7d30\u660e\u9ad4";
	       	 	} else {
	       	 		display = "PMingLiU";
	       	 	}
	        }
	        else
	        {
	        	display = "Arial";
	        }
	        return resolveFamilyName(display);
        }
	}
	
	/**
	 * Returns the most appropriate default sans-serif font name.
	 */
	public String getSansSerifFamily() {
		// Same lazy caching as getSerifFamily, using its own field.
		if (gothicFontName == null) {
			gothicFontName = getSansSerifFamily(LocaleUtils.getApplicationLocale());
		}
		return gothicFontName;
	}
	
    /**
     * Returns the most appropriate sans serif display font name for a given locale
     */	
	public String getSansSerifFamily(Locale locale) {
		// Mirrors getSerifFamily with its own candidates. The Korean Mac branch tries one extra
		// name before the shared availability check.
		String display = null;
        if (PlatformUtil.isMac())
        {
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	// Returned immediately if listed. Otherwise the Korean case continues with a
            	// second name through the shared isAvailable test.
            	display = "Dotum";
            	if (isAvailable(display)) return display;     
            	display = "Gulim";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	display = "MS PGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	display = "SimSun";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	display = "PMingLiU";
            }
            else
            {
            	display = "Arial";
            }
            
            if (isAvailable(display)) return display;
            
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	// Second Mac table, used without checking once every first choice is missing.
            	display = "AppleGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	display = "Osaka";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	display = "Hei";
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	display = "Apple LiGothic";
            }
            else if (LocaleUtils.matchesLocale(locale, LocaleUtils.HEBREW))
            {
            	display = "Lucida Grande";
            }
            else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ARABIC))
            {
            	display = "Lucida Grande";
            }
            else
            {
            	display = "Arial";
            }
                        
            return resolveFamilyName(display);
            
        }
        else if (PlatformUtil.isLinux())
        {
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
           	 	// Korean with a Korean UI locale: six candidates, escaped then Latin in pairs, and
           	 	// the last one is used unchecked.
           	 	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
           	 		display = "\ub3cb\uc6c0";
	           	 	
	           	 	if (!FontSupport.isSupported(display)) {
	           	 		display = "Dotum";
	           	 		if (!FontSupport.isSupported(display)) {
		           	 		display = "\uad74\ub9bc";
		           	 		if (!FontSupport.isSupported(display)) {
		           	 			display = "Gulim";
		           	 			if (!FontSupport.isSupported(display)) {
		           	 				display = "\ubc31\ubb35 \uad74\ub9bc";
		           	 				if (!FontSupport.isSupported(display)) {
		           	 					display = "Baekmuk Gulim";
		           	 				}
		           	 			}
		           	 		}
	           	 		}
	           	 	}
       	 		} else {
	           	 	// Non-Korean UI locale: three Latin candidates in the same order.
	           	 	display = "Dotum";
	           	 	if (!FontSupport.isSupported(display)) {
	           	 		display = "Gulim";
	           	 		if (!FontSupport.isSupported(display)) {
	           	 			display = "Baekmuk Gulim";
	           	 		}
       	 			}
       	 		}
            	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	// Japanese: an escaped pair or a Latin pair, selected by the UI locale.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";

            		if (!FontSupport.isSupported(display)) {
            			display = "\u6771\u98a8\u30b4\u30b7\u30c3\u30af";
            		}
            	} else {
            		display = "MS PGothic";
            		if (!FontSupport.isSupported(display)) {
            			display = "Kochi Gothic";
            		}
            	}            	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	// The Simplified Chinese chain is identical to the one in getSerifFamily.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
	            	display = "\u5b8b\u4f53";
	            	if (!FontSupport.isSupported(display)) {
	            		display = "\u4e2d\u6613\u5b8b\u4f5318030";
	            		if (!FontSupport.isSupported(display)) {
	            			display = "\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b";
	            			if (!FontSupport.isSupported(display)) {
	            				display = "ZYSong18030";
	                		    if (!FontSupport.isSupported(display)) {
	                		        display = "AR PL SungtiL GB";		
	                		    }	            				
	            			}
	            		}
	            	}
            	} else {
	            	display = "SimSun";
                	if (!FontSupport.isSupported(display)) {
                		display = "ZYSong18030";
                		if (!FontSupport.isSupported(display)) {
                	        display = "AR PL SungtiL GB";		
                		}
                	}
            	}            	
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
            	// With a matching UI locale this chain has a third step: after the two escaped
            	// names it tries the Latin name before settling.
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
	            	display = "\u65b0\u7d30\u660e\u9ad4";
	            	if (!FontSupport.isSupported(display)) {
	            		display = "\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b";
	            		if (!FontSupport.isSupported(display)) {
	            			display = "AR PL Mingti2L Big5";
	            		}
	            	}
            	} else {
            		display = "PMingLiU";
            		if (!FontSupport.isSupported(display)) {
            			display = "AR PL Mingti2L Big5";
            		}
            	}            	
            }
            else
            {
            	// Default branch: one checked Latin family, then an unchecked fallback.
            	if (FontSupport.isSupported("Arial")) {
            		display = "Arial";
            	} else {
            		display = "Lucida Sans";	
            	}
            }
            return resolveFamilyName(display);
        }
        else if (PlatformUtil.isSunOs())
        {
            // SunOS: fixed names, with the escaped or Latin spelling chosen by UI locale.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
            		display = "\ub3cb\uc6c0";
            	} else {
            		display = "Dotum";	
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";
            	} else {
            		display = "MS PGothic";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
            		display = "\u5b8b\u4f53";
            	} else {
            		display = "SimSun";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
           	 	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
           	 		display = "\u65b0\u7d30\u660e\u9ad4";
           	 	} else {
           	 		display = "PMingLiU";
           	 	}
            }
            else
            {
            	display = "Arial";
            }
            return resolveFamilyName(display);
        }
        else
        {
            // Other platforms: the same fixed choices as SunOS.
            if (LocaleUtils.matchesLocale(locale, Locale.KOREAN))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.KOREAN)) {
            		display = "\ub3cb\uc6c0";
            	} else {
            		display = "Dotum";	
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.JAPANESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.JAPANESE)) {
            		display = "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af";
            	} else {
            		display = "MS PGothic";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE))
            {
            	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.SIMPLIFIED_CHINESE)) {
            		display = "\u5b8b\u4f53";
            	} else {
            		display = "SimSun";
            	}
            }
            else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE))
            {
           	 	if (LocaleUtils.matchesLocale(LocaleUtils.getUiLocale(), Locale.TRADITIONAL_CHINESE)) {
           	 		display = "\u65b0\u7d30\u660e\u9ad4";
           	 	} else {
           	 		display = "PMingLiU";
           	 	}
            }
            else
            {
            	display = "Arial";
            }
            return resolveFamilyName(display);
        }
    }
    
    /**
     * Creates a font.
     */
    public synchronized Font createFont(String familyName, int style, float size) {
        // The shared scratch key is filled instead of allocating a key per call. The method lock
        // keeps two threads from overwriting it in the middle of a lookup, and getCachedFontForKey
        // relies on that lock.
        FontCacheKey searchKey = scratchFontKey;        
        searchKey.name = familyName;
        searchKey.style = style;
        searchKey.size = size;
        
        return getCachedFontForKey(searchKey);
    }

    /**
     * Returns the cached font for the font key.  Puts the font into the cache
     * if necessary.
     */
    private Font getCachedFontForKey(FontCacheKey key) {        
        // The HashMap lookup goes through FontCacheKey's equals and hashCode, so a key filled with
        // the same name, style and size finds the earlier font.
        Font font = (Font)fontCache.get(key);
        // On a miss, scratchFontKey is swapped for a fresh object before the passed key is stored.
        // The stored key must never be refilled by a later createFont call; if it were, the entry
        // would sit under changed fields in the wrong hash bucket.
        if(font == null) {
        	// puts a new key
        	scratchFontKey = new FontCacheKey();
            font = createFont(key);
            // The stored key is whatever object the caller passed in: scratchFontKey from
            // createFont, or scratchMetricsKey from getFontMetrics, which that caller replaces
            // after storing.
            fontCache.put(key, font);               
        }
        return font;
    }
    
    /**
     * Creates a font.
     */
    public Font createFont(FontCacheKey key) {
        // The font is built under the resolved name. A symbol family is built as a
        // PrivateAreaFont.
        String fontName = key.name;
        // The font is built under the resolved name, so a missing family with an installed
        // substitute is drawn with the substitute. For example, a missing name whose first
        // installed candidate in the substitution map is Y is built as Y.
        String mappedName = resolveFontName(fontName);
        // Debug-only trace of each mapping, printed once per cache miss because results are cached
        // by the callers.
        if (Debug.debugEnabled) {
            System.out.println("[FontManager] font mapping: "+fontName+" ==> "+mappedName);
        }
        
        // The symbol decision uses the resolved name's FontInfo. A substitute registered as a
        // symbol family therefore produces a PrivateAreaFont even if the requested name was never
        // registered.
        if (getFontInfo(mappedName).isSymbol()) {
            return new PrivateAreaFont(mappedName, key.style, 1).deriveFont(key.size);
        } else {
        	// The font is built at size 1 and deriveFont(float) then applies the real size,
        	// because the Font constructor only accepts an integer size. A 10.5-point request
        	// keeps its fraction this way.
        	return new Font(mappedName, key.style, 1).deriveFont(key.size);
        }
    }
    
    /**
     * Returns a mapping of font alias names; none by default.
     */
    protected HashMap createFontAliasMap() {
        // Returns null, so mapFontAlias leaves every name unchanged unless a subclass overrides
        // this factory.
        return null;
    }

    /**
     * Maps a font name through the font alias map.
     * 
     * @param fontPropertyName the font name
     * @return the mapped name, or the given name if no mapping exists
     */
	protected String mapFontAlias(String fontPropertyName) {
        // The alias map is created lazily. When the factory returns null the field stays null, so
        // the factory is called again on each lookup and every name maps to itself.
        if(fontAliasMap == null) {
        	fontAliasMap = createFontAliasMap();
        	if(fontAliasMap == null) {
        		return fontPropertyName;	
        	}
        }
        
        // A name with no entry maps to itself.
        Object mapObj = fontAliasMap.get(fontPropertyName);
        if(mapObj == null) {
            return fontPropertyName;
        }
        
        return (String)mapObj;
    }

    /**
     * Returns the font substitution map, built from the fonts installed on this machine.
     */
    protected HashMap createFontSubstitutionMap() {
    	// Built once per instance. The field is assigned before any helper runs because
    	// putSubstitution writes to fontSubstitutions directly.
    	if (fontSubstitutions != null) {
    		return fontSubstitutions;
    	}
    	fontSubstitutions = new HashMap(200);

    	// Candidate arrays are in order of preference. addSubstitutionFromCandidates takes the
    	// first supported entry, so reordering an array changes which family replaces a missing
    	// one.
    	final String[] serifFontCandidates = {"Times New Roman", "TF Roman", "Times", "Lucida Bright", "TimesRoman"};
    	final String[] sansSerifFontCandidates = {"Arial", "TF Gothic", "Verdana", "Lucida Sans", "Helvetica"};
    	final String[] monoFontCandidates = {"Courier New", "Lucida Sans Typewriter", "Courier"};
    	// Candidate list for the headline-style names handled near the end of the Korean section.
    	final String[] headFontCandides = {"HY\ud5e4\ub4dc\ub77c\uc778M", "HY\ub3d9\ub158M", "\ubc31\ubb35 \ud5e4\ub4dc\ub77c\uc778"};
    	
    	// serif substitution
    	addSubstitutionFromCandidates("Times New Roman", serifFontCandidates);
    	// Each call does nothing when the named family is installed. A missing family gets the
    	// first installed candidate: for instance, if the first serif candidate is absent and the
    	// second is installed, the missing name maps to the second.
    	addSubstitutionFromCandidates("Times", serifFontCandidates);
    	addSubstitutionFromCandidates("Lucida Bright", serifFontCandidates);
    	addSubstitutionFromCandidates("Times Roman", serifFontCandidates);
    	addSubstitutionFromCandidates("Tms Rmn", serifFontCandidates);
    	addSubstitutionFromCandidates("New York", serifFontCandidates);
    	addSubstitutionFromCandidates("Sylfaen", serifFontCandidates);  
    	
    	// sans serif substitution
    	addSubstitutionFromCandidates("Arial", sansSerifFontCandidates);
    	// The sans-serif names take the sans-serif list, in the same first-installed way.
    	addSubstitutionFromCandidates("Verdana", sansSerifFontCandidates);
    	addSubstitutionFromCandidates("Lucida Sans", sansSerifFontCandidates);
    	addSubstitutionFromCandidates("Microsoft Sans Serif", sansSerifFontCandidates);  
    	addSubstitutionFromCandidates("Helvetica", sansSerifFontCandidates);
    	addSubstitutionFromCandidates("Helv", sansSerifFontCandidates);
    	addSubstitutionFromCandidates("Geneva", sansSerifFontCandidates);
    	addSubstitutionFromCandidates("Chicago", sansSerifFontCandidates);
    	addSubstitutionFromCandidates("Estrangelo Edessa", sansSerifFontCandidates);  
    	// monospaced substitution
    	addSubstitutionFromCandidates("Courier New", monoFontCandidates);
    	addSubstitutionFromCandidates("Lucida Sans Typewriter", monoFontCandidates);
    	addSubstitutionFromCandidates("Monaco", monoFontCandidates);
    	
    	// Link similar font families
    	linkThreeFontAliases("Arial Narrow", "Helvetica Narrow", "Helvetica-Narrow");
    	linkFontAliases("Bookman", "Bookman Old Style");
    	linkThreeFontAliases("Century Gothic", "Avant Garde", "AvantGarde");
    	linkFontAliases("Palatino", "Book Antiqua");
    	linkThreeFontAliases("New Century Schlbk", "NewCenturySchlbk", "Century Schoolbook");
    	// The first installed name in this group stands in for every earlier name and for every
    	// missing later one.
    	final String[] ChanceryFonts = { "Monotype Corsiva", "Zapf Chancery", "ZapfChancery", "Lucida Handwriting", "Script" };
    	linkFontAliasGroup(ChanceryFonts);
    	linkFontAliases("Garamond MT", "Garamond");
    	linkFontAliases("Comic Sans MS", "Trebuchet MS");
    	linkFontAliases("Impact", "Techno");
    	// One family name also appears in a link a few lines up. If it is missing and both
    	// partners are installed, the earlier link decides, because putSubstitution keeps the
    	// first entry for a name.
    	linkFontAliases("Palatino", "Palatino Linotype");
    	
    	// Single-alternative entries: each maps its name only when that name is missing and its
    	// one alternative is installed.
    	addSubstitutionIfMissing("London", "Old English Text MT");
    	addSubstitutionIfMissing("Los Angeles", "Onyx");
    	addSubstitutionIfMissing("Gothic", "Century Gothic");
    	addSubstitutionIfMissing("MT Symbol", "Symbol");

		// Cyrillic fonts
    	addSubstitutionIfMissing("Arial Cyr", "Bastion");
    	addSubstitutionIfMissing("Courier New Cyr", "APC Courier");
    	addSubstitutionIfMissing("Times New Roman Cyr", "Latinski");
    	addSubstitutionIfMissing("Kafisma Cyr", "Latinski");
		// Names with no single alternative take the generic serif, sans-serif or monospaced
		// candidate list.
		addSubstitutionFromCandidates("Pryamoy", sansSerifFontCandidates);
		addSubstitutionFromCandidates("Pryamoy Prop", monoFontCandidates);
		addSubstitutionFromCandidates("Latinski", serifFontCandidates);
		addSubstitutionFromCandidates("Bastion", sansSerifFontCandidates);
		addSubstitutionFromCandidates("APC Courier", monoFontCandidates);
      	addSubstitutionIfMissing("Sistemny", "Arial Black");
      	
      	/***** Korean Font Substitution *****/
      	final String[] koBatangSubstitution = { "Batang", "\ubc14\ud0d5", "Haansoft Batang", "BatangChe", "\ubc14\ud0d5\uccb4", "AppleMyungjo", "Baekmuk Batang", "\ubc31\ubb35 \ubc14\ud0d5", "Myeongjo"};
      	final String[] koGulimSubstitution = { "Gulim", "\uad74\ub9bc", "GulimChe", "\uad74\ub9bc\uccb4", "AppleGothic", "Baekmuk Gulim", "Baekmuk Gulim", "\ubc31\ubb35 \uad74\ub9bc", "RoundedGothic"};
      	final String[] koDotumSubstitution = { "Dotum", "\ub3cb\uc6c0", "Haansoft Dotum", "DotumChe", "\ub3cb\uc6c0\uccb4", "AppleGothic", "Baekmuk Dotum", "\ubc31\ubb35 \ub3cb\uc6c0", "Gothic"};
      	final String[] koGungsuhSubstitution = { "Gungsuh", "\uad81\uc11c", "GungsuhChe", "\uad81\uc11c\uccb4", "AppleMyungjo", "Haeseo"};
      	
      	// Links run before the candidate lists. When one spelling of a pair is missing, the
      	// installed spelling is recorded first, and the addSubstitutionFromCandidates calls below
      	// cannot replace it because putSubstitution reverts a second put.
      	linkFontAliases("Batang", "\ubc14\ud0d5");
      	linkFontAliases("BatangChe", "\ubc14\ud0d5\uccb4");
      	linkFontAliases("Baekmuk Batang", "\ubc31\ubb35 \ubc14\ud0d5");
      	linkFontAliases("Gulim", "\uad74\ub9bc");
      	linkFontAliases("GulimChe", "\uad74\ub9bc\uccb4");
      	linkFontAliases("Baekmuk Gulim", "\ubc31\ubb35 \uad74\ub9bc");
      	linkFontAliases("Dotum", "\ub3cb\uc6c0");
      	linkFontAliases("DotumChe", "\ub3cb\uc6c0\uccb4");
      	linkFontAliases("Baekmuk Dotum", "\ubc31\ubb35 \ub3cb\uc6c0");
      	linkFontAliases("Gungsuh", "\uad81\uc11c");
      	linkFontAliases("GungsuhChe", "\uad81\uc11c\uccb4");

      	// For a missing name, the loop skips that name itself as unsupported and takes the next
      	// installed candidate. If a link above already mapped the name, the put made here is
      	// reverted.
      	addSubstitutionFromCandidates("Batang", koBatangSubstitution);      	
      	addSubstitutionFromCandidates("\ubc14\ud0d5", koBatangSubstitution);	
      	addSubstitutionFromCandidates("BatangChe", koBatangSubstitution);		
      	addSubstitutionFromCandidates("\ubc14\ud0d5\uccb4", koBatangSubstitution);
      	addSubstitutionFromCandidates("AppleMyungjo", koBatangSubstitution);
      	addSubstitutionFromCandidates("Baekmuk Batang", koBatangSubstitution);	
      	addSubstitutionFromCandidates("\ubc31\ubb35 \ubc14\ud0d5", koBatangSubstitution);
      	addSubstitutionFromCandidates("Myeongjo", koBatangSubstitution);      		
      	addSubstitutionFromCandidates("Gulim", koGulimSubstitution);
      	addSubstitutionFromCandidates("\uad74\ub9bc", koGulimSubstitution);
      	addSubstitutionFromCandidates("GulimChe", koGulimSubstitution);		
      	addSubstitutionFromCandidates("\uad74\ub9bc\uccb4", koGulimSubstitution);
      	// Some names are passed to two lists, here and a few lines below. Whichever call finds an
      	// installed candidate first owns the entry.
      	addSubstitutionFromCandidates("AppleGothic", koGulimSubstitution);
      	addSubstitutionFromCandidates("Baekmuk Gulim", koGulimSubstitution);
      	addSubstitutionFromCandidates("\ubc31\ubb35 \uad74\ub9bc", koGulimSubstitution);
      	addSubstitutionFromCandidates("RoundedGothic", koGulimSubstitution);
      	addSubstitutionFromCandidates("Dotum", koDotumSubstitution);
      	addSubstitutionFromCandidates("\ub3cb\uc6c0", koDotumSubstitution);
      	addSubstitutionFromCandidates("DotumChe", koDotumSubstitution);		
      	addSubstitutionFromCandidates("\ub3cb\uc6c0\uccb4", koDotumSubstitution);
      	addSubstitutionFromCandidates("AppleGothic", koDotumSubstitution);
      	addSubstitutionFromCandidates("Baekmuk Dotum", koDotumSubstitution);
      	addSubstitutionFromCandidates("\ubc31\ubb35 \ub3cb\uc6c0", koDotumSubstitution);
      	addSubstitutionFromCandidates("Gothic", koDotumSubstitution);	
      	addSubstitutionFromCandidates("Gungsuh", koGungsuhSubstitution);	
      	addSubstitutionFromCandidates("\uad81\uc11c", koGungsuhSubstitution);
      	addSubstitutionFromCandidates("GungsuhChe", koGungsuhSubstitution);		
      	addSubstitutionFromCandidates("\uad81\uc11c\uccb4", koGungsuhSubstitution);
      	addSubstitutionFromCandidates("AppleMyungjo", koGungsuhSubstitution);	
      	addSubstitutionFromCandidates("Haeseo", koGungsuhSubstitution);	
      	  	
      	// Two-stage fallback: a short list of closely named families is tried first, and only if
      	// none of them is installed does the broader list supply the entry.
      	addSubstitutionFromCandidates("HY\uacac\uace0\ub515", new String[] {"HY\uacac\uace0\ub515", "\ud55c\uc591\uacac\uace0\ub515", "\uacac\uace0\ub515"});
      	addSubstitutionFromCandidates("HY\uacac\uace0\ub515", koGulimSubstitution);
      	addSubstitutionFromCandidates("HY\uacac\uba85\uc870", new String[] {"HY\uacac\uba85\uc870", "\ud55c\uc591\uacac\uba85\uc870", "\uacac\uba85\uc870"});
      	addSubstitutionFromCandidates("HY\uacac\uba85\uc870", koBatangSubstitution);      	
      	
      	addSubstitutionFromCandidates("HY\uad81\uc11c", new String[] {"HY\uad81\uc11c", "\ud55c\uc591\uad81\uc11c", "\uad81\uc11c"});
      	addSubstitutionFromCandidates("HY\uad81\uc11c", koGungsuhSubstitution);
      	addSubstitutionFromCandidates("HY\uad81\uc11cB", new String[] {"HY\uad81\uc11c", "\ud55c\uc591\uad81\uc11c", "\uad81\uc11c"});
      	addSubstitutionFromCandidates("HY\uad81\uc11cB", koGungsuhSubstitution);
      	      	
      	addSubstitutionFromCandidates("HY\uadf8\ub798\ud53d", new String[] {"HY\uadf8\ub798\ud53d", "HY\ub098\ubb34L", "\uadf8\ub798\ud53d"});
      	addSubstitutionFromCandidates("HY\uadf8\ub798\ud53d", koGulimSubstitution);  
      	addSubstitutionFromCandidates("HY\uadf8\ub798\ud53dM", new String[] {"HY\uadf8\ub798\ud53d", "HY\ub098\ubb34L", "\uadf8\ub798\ud53d"});
      	addSubstitutionFromCandidates("HY\uadf8\ub798\ud53dM", koGulimSubstitution);    	
		addSubstitutionFromCandidates("HY\ub465\uadfc\uace0\ub515", koGulimSubstitution);
		// Single-alternative mappings among the names handled here. Each applies only when its
		// target is installed.
		addSubstitutionIfMissing("HY\ubaa9\ud310L", "HY\uc0b0B");
		addSubstitutionIfMissing("HY\ubc31\uc1a1B", "HY\ub3d9\ub158M");
		addSubstitutionIfMissing("HY\uc13c\uc2a4L", "HY\ub098\ubb34L");
		addSubstitutionFromCandidates("HY\uc2e0\uba85\uc870", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
		addSubstitutionFromCandidates("HY\uc2e0\uba85\uc870", koBatangSubstitution);		
		addSubstitutionIfMissing("HY\uc595\uc740\uc0d8\ubb3cM", "HY\ubc14\ub2e4L");
		addSubstitutionIfMissing("HY\uc5fd\uc11cL", "HY\ubc14\ub2e4L");
		addSubstitutionIfMissing("HY\uc5fd\uc11cM", "HY\ubc14\ub2e4L");
   		addSubstitutionFromCandidates("HY\uc911\uace0\ub515", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
		addSubstitutionFromCandidates("HY\uc911\uace0\ub515", koGulimSubstitution);
		addSubstitutionIfMissing("HY\ud06c\ub9ac\uc2a4\ud0c8M", "HY\ud06c\ub9ac\uc2a4\ud0c8M");
		addSubstitutionIfMissing("HY\ubaa9\uac01\ud30c\uc784B", "HY\uc0b0B");

      	// These names share one alternative, recorded only when it is installed and the name is
      	// missing.
      	addSubstitutionIfMissing("MD\uac1c\uc131\uccb4", "HY\ub3d9\ub158M");
      	addSubstitutionIfMissing("MD\uc194\uccb4", "HY\ub3d9\ub158M"); 
      	addSubstitutionIfMissing("MD\uc544\ub871\uccb4", "HY\ub3d9\ub158M"); 
      	addSubstitutionIfMissing("MD\uc544\ud2b8\uccb4", "HY\ub3d9\ub158M"); 
      	addSubstitutionIfMissing("MD\uc774\uc19d\uccb4", "HY\ub3d9\ub158M"); 
      	
      	// Many names in this stretch fall back straight to the broad list without a specific first
      	// stage.
      	addSubstitutionFromCandidates("\uac00\ub294\uacf5\ud55c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uac00\ub294\uc548\uc0c1\uc218\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\uac00\ub294\ud55c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uac00\uc9c0", koBatangSubstitution);
		addSubstitutionFromCandidates("\uac15\ub0ad\ucf69", koBatangSubstitution);
		addSubstitutionFromCandidates("\uacac\uace0\ub515", new String[] {"HY\uacac\uace0\ub515", "\ud55c\uc591\uacac\uace0\ub515", "\uacac\uace0\ub515"});
		addSubstitutionFromCandidates("\uacac\uace0\ub515", koDotumSubstitution);
		addSubstitutionFromCandidates("\uacac\uba85\uc870", new String[] {"HY\uacac\uba85\uc870", "\ud55c\uc591\uacac\uba85\uc870", "\uacac\uba85\uc870"});
	    addSubstitutionFromCandidates("\uacac\uba85\uc870", koBatangSubstitution);      	
		addSubstitutionFromCandidates("\uace0\ub515", koBatangSubstitution);       	
		addSubstitutionFromCandidates("\uad75\uc740\uacf5\ud55c", koBatangSubstitution);  
		addSubstitutionFromCandidates("\uad75\uc740\uc548\uc0c1\uc218\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\uad75\uc740\ud55c", koBatangSubstitution); 
		addSubstitutionFromCandidates("\uadf8\ub798\ud53d", new String[] {"HY\uadf8\ub798\ud53d", "\ud55c\uc591\uadf8\ub798\ud53d", "\uadf8\ub798\ud53d"});
		addSubstitutionFromCandidates("\uadf8\ub798\ud53d", koGulimSubstitution);  
		addSubstitutionFromCandidates("\ub538\uae30", koBatangSubstitution);
        addSubstitutionFromCandidates("\uba85\uc870", koBatangSubstitution);
        addSubstitutionFromCandidates("\ubcf5\uc22d\uc544", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc0c8\uad74\ub9bc", koGulimSubstitution);
        addSubstitutionFromCandidates("\uc0d8\ubb3c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc2dc\uc2a4\ud15c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc2dc\uc2a4\ud15c \uac04\uc790", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc2dc\uc2a4\ud15c \uc57d\uc790", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc2e0\uba85\uc870", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
		addSubstitutionFromCandidates("\uc2e0\uba85\uc870", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc2e0\uba85\uc870 \uac04\uc790", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
		addSubstitutionFromCandidates("\uc2e0\uba85\uc870 \uac04\uc790", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc2e0\uba85\uc870 \uc57d\uc790", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
		addSubstitutionFromCandidates("\uc2e0\uba85\uc870 \uc57d\uc790", koBatangSubstitution);
        // For these names a single-alternative pairing runs before the candidate lists, so the
        // direct counterpart takes priority over any broader fallback.
        addSubstitutionIfMissing("\uc2e0\uba85\uc870V", "\ud55c\uc591\uc2e0\uba85\uc870V");
        addSubstitutionFromCandidates("\uc2e0\uba85\uc870V", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
        addSubstitutionFromCandidates("\uc2e0\uba85\uc870V", koBatangSubstitution);
        addSubstitutionIfMissing("\uc911\uace0\ub515V", "\ud55c\uc591\uc911\uace0\ub515V");
        addSubstitutionFromCandidates("\uc911\uace0\ub515V", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
        addSubstitutionFromCandidates("\uc911\uace0\ub515V", koDotumSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \ub2e4\uc6b4\uba85\uc870M", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
		addSubstitutionFromCandidates("\uc591\uc7ac \ub2e4\uc6b4\uba85\uc870M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \ub458\uae30", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \ub9e4\ud654", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \ubcf8\ubaa9\uac01M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \uc0e4\ub12c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \uc18c\uc2ac", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \uc640\ub2f9", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \uc774\ub2c8\uc15c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \ucc38\uc22fB", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac \ud2bc\ud2bcB", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uae68\ube44\uccb4B", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uaf43\uac8c\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ub09c\ucd08\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ub2e4\uc6b4\uba85\uc870M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ub458\uae30\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ub9e4\ud654\uccb4S", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ubc31\ub450\uccb4B", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ubca8\ub77c\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ubcf8\ubaa9\uac01\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ubd93\uaf43\uccb4L", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ube14\ub7ed\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uc0e4\ub12c\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uc18c\uc2ac\uccb4S", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uc640\ub2f9\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uc774\ub2c8\uc15c\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\uc778\uc7a5\uccb4M", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ucc38\uc22f\uccb4B", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc591\uc7ac\ud2bc\ud2bc\uccb4B", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc624\uc774", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc625\uc218\uc218", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc911\uac04\uacf5\ud55c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc911\uac04\uc548\uc0c1\uc218\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc911\uac04\ud55c", koBatangSubstitution);
		addSubstitutionFromCandidates("\uc911\uace0\ub515", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
	    addSubstitutionFromCandidates("\uc911\uace0\ub515", koDotumSubstitution);
		addSubstitutionFromCandidates("\uc911\uace0\ub515 \uac04\uc790", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
	    addSubstitutionFromCandidates("\uc911\uace0\ub515 \uac04\uc790", koDotumSubstitution);
		addSubstitutionFromCandidates("\uc911\uace0\ub515 \uc57d\uc790", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
	    addSubstitutionFromCandidates("\uc911\uace0\ub515 \uc57d\uc790", koDotumSubstitution);
		addSubstitutionFromCandidates("\ud0c0\uc774\ud504", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud0dc \ub098\ubb34", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud39c\ud758\ub9bc", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud544\uae30", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud55c\uc591\ud574\uc11c", koGungsuhSubstitution);
		addSubstitutionFromCandidates("\ud55c\ucef4\ub3cb\uc6c0", koDotumSubstitution);
		addSubstitutionFromCandidates("Haansoft Dotum", koDotumSubstitution);	
		addSubstitutionFromCandidates("\ud55c\ucef4\ubc14\ud0d5", koBatangSubstitution);	
		addSubstitutionFromCandidates("Haansoft Batang", koBatangSubstitution);	
		addSubstitutionFromCandidates("\ud574\uc11c \uac04\uc790", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud574\uc11c \uc57d\uc790", koBatangSubstitution);
		// Headline-style names use the headline candidate list rather than the generic ones.
		addSubstitutionFromCandidates("HY\ud5e4\ub4dc\ub77c\uc778M", headFontCandides);
		addSubstitutionFromCandidates("HYHeadLine-Medium", headFontCandides);
		addSubstitutionFromCandidates("HY\ud5e4\ub4dc\ub77c\uc778B", headFontCandides);
		addSubstitutionFromCandidates("HYHeadLine-Bold", headFontCandides);
		addSubstitutionFromCandidates("\ud5e4\ub4dc\ub77c\uc778", headFontCandides);
		addSubstitutionFromCandidates("\ud5e4\ub4dc\ub77c\uc778D", headFontCandides);
		addSubstitutionFromCandidates("\uac00\ub294\ud5e4\ub4dc\ub77c\uc778", headFontCandides); 
		addSubstitutionFromCandidates("\uac00\ub294\ud5e4\ub4dc\ub77c\uc778D", headFontCandides);
		
		addSubstitutionFromCandidates("\ud734\uba3c\uac00\ub294\uc0d8\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uac00\ub294\ud338\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uace0\ub515", koDotumSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uad75\uc740\uc0d8\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uad75\uc740\ud338\uccb4", koBatangSubstitution);
		addSubstitutionIfMissing("\ud734\uba3c\ub9e4\uc9c1\uccb4", "HY\ub3d9\ub158M");
		addSubstitutionFromCandidates("\ud734\uba3c\uba85\uc870", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uc61b\uccb4", koGungsuhSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uc911\uac04\uc0d8\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uc911\uac04\ud338\uccb4", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\uc5d1\uc2a4\ud3ec", koGulimSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\ubaa8\uc74cT", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud734\uba3c\ub465\uadfc\ud5e4\ub4dc\ub77c\uc778", headFontCandides);
		addSubstitutionIfMissing("\ud734\uba3c\ud3b8\uc9c0\uccb4", "HY\ubc14\ub2e4L");
		addSubstitutionIfMissing("\ud734\uba3c\uc544\ubbf8\uccb4", "HY\ubc14\ub2e4L");
		
		addSubstitutionFromCandidates("\ud55c\uc591\uc2e0\uba85\uc870", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
	    addSubstitutionFromCandidates("\ud55c\uc591\uc2e0\uba85\uc870", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud55c\uc591\uacac\uba85\uc870", new String[] {"HY\uacac\uba85\uc870", "\ud55c\uc591\uacac\uba85\uc870", "\uacac\uba85\uc870"});
	    addSubstitutionFromCandidates("\ud55c\uc591\uacac\uba85\uc870", koBatangSubstitution);
		addSubstitutionFromCandidates("\ud55c\uc591\uc911\uace0\ub515", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
	    addSubstitutionFromCandidates("\ud55c\uc591\uc911\uace0\ub515", koDotumSubstitution);
		addSubstitutionFromCandidates("\ud55c\uc591\uacac\uace0\ub515", new String[] {"HY\uacac\uace0\ub515", "\ud55c\uc591\uacac\uace0\ub515", "\uacac\uace0\ub515"});
	    addSubstitutionFromCandidates("\ud55c\uc591\uacac\uace0\ub515", koDotumSubstitution);
		addSubstitutionFromCandidates("\ud55c\uc591\uadf8\ub798\ud53d", new String[] {"HY\uadf8\ub798\ud53d", "\ud55c\uc591\uadf8\ub798\ud53d", "\uadf8\ub798\ud53d"});
	    addSubstitutionFromCandidates("\ud55c\uc591\uadf8\ub798\ud53d", koDotumSubstitution);
		addSubstitutionFromCandidates("\ud55c\uc591\uad81\uc11c", new String[] {"HY\uad81\uc11c", "\ud55c\uc591\uad81\uc11c", "\uad81\uc11c"});
		addSubstitutionFromCandidates("\ud55c\uc591\uad81\uc11c", koGungsuhSubstitution);
		// Reverse pairings of the two added earlier. At most one of each pair can apply, since
		// each requires its own key to be missing and its target installed.
		addSubstitutionIfMissing("\ud55c\uc591\uc2e0\uba85\uc870V", "\uc2e0\uba85\uc870V");
        addSubstitutionFromCandidates("\ud55c\uc591\uc2e0\uba85\uc870V", new String[] {"HY\uc2e0\uba85\uc870", "\ud55c\uc591\uc2e0\uba85\uc870", "\uc2e0\uba85\uc870"});
        addSubstitutionFromCandidates("\ud55c\uc591\uc2e0\uba85\uc870V", koBatangSubstitution);
		addSubstitutionIfMissing("\ud55c\uc591\uc911\uace0\ub515V", "\uc911\uace0\ub515V");
		addSubstitutionFromCandidates("\ud55c\uc591\uc911\uace0\ub515V", new String[] {"HY\uc911\uace0\ub515", "\ud55c\uc591\uc911\uace0\ub515", "\uc911\uace0\ub515"});
	    addSubstitutionFromCandidates("\ud55c\uc591\uc911\uace0\ub515V", koDotumSubstitution);
		
		// These link pairs run before the serif fallback below, so a pair member that is installed
		// wins over the generic serif list.
		linkFontAliases("\uac00\ub294\uc548\uc0c1\uc218\uccb4\uc601\ubb38", "HCI \uac00\ub294\uc548\uccb4\uc601\ubb38");
		linkFontAliases("\uc911\uac04\uc548\uc0c1\uc218\uccb4\uc601\ubb38", "HCI \uc911\uac04\uc548\uccb4\uc601\ubb38");
		linkFontAliases("\uad75\uc740\uc548\uc0c1\uc218\uccb4\uc601\ubb38", "HCI \uad75\uc740\uc548\uccb4\uc601\ubb38");

		addSubstitutionFromCandidates("\uac00\ub294\uc548\uc0c1\uc218\uccb4\uc601\ubb38", serifFontCandidates);
		addSubstitutionFromCandidates("\uc911\uac04\uc548\uc0c1\uc218\uccb4\uc601\ubb38", serifFontCandidates);
		addSubstitutionFromCandidates("\uad75\uc740\uc548\uc0c1\uc218\uccb4\uc601\ubb38", serifFontCandidates);
		addSubstitutionFromCandidates("HCI \uac00\ub294\uc548\uccb4\uc601\ubb38", serifFontCandidates);
		addSubstitutionFromCandidates("HCI \uc911\uac04\uc548\uccb4\uc601\ubb38", serifFontCandidates);
		addSubstitutionFromCandidates("HCI \uad75\uc740\uc548\uccb4\uc601\ubb38", serifFontCandidates);
		
		addSubstitutionFromCandidates("\uc724\uace0\ub515220", koGulimSubstitution);
		
		addSubstitutionIfMissing("\uc18c\ub9ddL", "HY\ubc14\ub2e4L");
		addSubstitutionIfMissing("\uac00\uc2dc\ub098\ubb34M", "HY\uc0b0B");
		
		/***** Japanese Font Substitution *****/
		final String[] jaMinchoSubstitution = {"MS Mincho", "\uff2d\uff33 \u660e\u671d", "MS PMincho", "\uff2d\uff33 \uff30\u660e\u671d", "Hiragino Mincho Pro W3", "Hiragino Mincho Pro", "Kochi Mincho", "\u6771\u98a8\u660e\u671d"};
        final String[] jaGothicSubstitution = {"MS Gothic", "\uff2d\uff33 \u30b4\u30b7\u30c3\u30af", "MS PGothic", "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af", "Osaka", "Kochi Gothic", "\u6771\u98a8\u30b4\u30b7\u30c3\u30af"};
		
      	linkFontAliases("MS Mincho", "\uff2d\uff33 \u660e\u671d");
		linkFontAliases("MS PMincho", "\uff2d\uff33 \uff30\u660e\u671d");
		linkFontAliases("Kochi Mincho", "\u6771\u98a8\u660e\u671d");
		linkFontAliases("MS Gothic", "\uff2d\uff33 \u30b4\u30b7\u30c3\u30af");
		linkFontAliases("MS PGothic", "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af");
		linkFontAliases("Kochi Gothic", "\u6771\u98a8\u30b4\u30b7\u30c3\u30af");
		
		// An extra short list runs first for this name, so its two candidates take precedence over
		// the general list passed on the next line.
		addSubstitutionFromCandidates("MS Mincho", new String[] {"Mincho", "\u5e73\u6210\u660e\u671d"});
		
        addSubstitutionFromCandidates("MS Mincho", jaMinchoSubstitution);
        addSubstitutionFromCandidates("\uff2d\uff33 \u660e\u671d", jaMinchoSubstitution);
		addSubstitutionFromCandidates("MS PMincho", jaMinchoSubstitution);
		addSubstitutionFromCandidates("\uff2d\uff33 \uff30\u660e\u671d", jaMinchoSubstitution);
		addSubstitutionFromCandidates("Hiragino Mincho Pro W3", jaMinchoSubstitution);
		addSubstitutionFromCandidates("Kochi Mincho", jaMinchoSubstitution);
		addSubstitutionFromCandidates("\u6771\u98a8\u660e\u671d", jaMinchoSubstitution);
		
		addSubstitutionFromCandidates("MS PGothic", jaGothicSubstitution);		
		addSubstitutionFromCandidates("\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af", jaGothicSubstitution);		
		addSubstitutionFromCandidates("Osaka", jaGothicSubstitution);		
		addSubstitutionFromCandidates("Kochi Gothic", jaGothicSubstitution);		
		addSubstitutionFromCandidates("\u6771\u98a8\u30b4\u30b7\u30c3\u30af", jaGothicSubstitution);
		
		addSubstitutionFromCandidates("\u5e73\u6210\u660e\u671d", new String[] {"\u30ea\u30e5\u30a6\u30df\u30f3\u30e9\u30a4\u30c8-\uff2b\uff2c", "\u672c\u660e\u671d\u2212\uff2d", "\u7d30\u660e\u671d\u4f53"});
		// Many single-alternative mappings follow. Each is added only when its alternative is
		// installed, so every value in the map names a family supported at build time, and one
		// lookup in substituteFontName is enough.
		addSubstitutionIfMissing("\u672c\u660e\u671d\u2212\uff2d", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR P\u30da\u30f3\u884c\u6977\u66f8\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR P\u30da\u30f3\u6977\u66f8\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u30da\u30f3\u884c\u6977\u66f8\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u30da\u30f3\u6977\u66f8\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR P\u52d8\u4ead\u6d41H", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("AR P\u53e4\u5370\u4f53B", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("AR\u52d8\u4ead\u6d41H", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("AR\u53e4\u5370\u4f53B", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("AR P\u884c\u6977\u66f8\u4f53H", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR P\u884c\u6977\u66f8\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u884c\u6977\u9023\u7dbf\u4f53H", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u884c\u6977\u9023\u7dbf\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u884c\u6977\u66f8\u4f53H", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u884c\u6977\u66f8\u4f53L", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR P\u96b7\u66f8\u4f53M", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("AR P\u6977\u66f8\u4f53M", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR\u96b7\u66f8\u4f53M", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("AR\u6977\u66f8\u4f53M", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("AR P\u9ed2\u4e38\uff30\uff2f\uff30\u4f53H", "\u4e38\u30b4\u30b7\u30c3\u30af\u2212\uff2d");
		addSubstitutionIfMissing("AR P\u767d\u4e38\uff30\uff2f\uff30\u4f53H", "\u4e38\u30b4\u30b7\u30c3\u30af\u2212\uff2d");
		addSubstitutionIfMissing("AR\u9ed2\u4e38\uff30\uff2f\uff30\u4f53H", "\u4e38\u30b4\u30b7\u30c3\u30af\u2212\uff2d");
		addSubstitutionIfMissing("AR\u767d\u4e38\uff30\uff2f\uff30\u4f53H", "\u4e38\u30b4\u30b7\u30c3\u30af\u2212\uff2d");
		addSubstitutionIfMissing("\uff24\uff26POP\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("\uff24\uff26\uff30POP\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("\uff24\uff26\uff30\u7279\u592a\u30b4\u30b7\u30c3\u30af\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("\uff24\uff26\u7279\u592a\u30b4\u30b7\u30c3\u30af\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HGP\uff7a\uff9e\uff7c\uff6f\uff78E", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HGP\uff7a\uff9e\uff7c\uff6f\uff78M", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HGS\uff7a\uff9e\uff7c\uff6f\uff78E", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HGS\uff7a\uff9e\uff7c\uff6f\uff78M", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HG\uff7a\uff9e\uff7c\uff6f\uff78E", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("\uff28\uff27\uff7a\uff9e\uff7c\uff6f\uff78E-PRO", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HG\uff7a\uff9e\uff7c\uff6f\uff78M", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HGP\u884c\u66f8\u4f53", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HGS\u884c\u66f8\u4f53", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HG\u884c\u66f8\u4f53", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HGP\u5275\u82f1\u89d2\uff7a\uff9e\uff7c\uff6f\uff78UB", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HGP\u5275\u82f1\u89d2\uff8e\uff9f\uff6f\uff8c\uff9f\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HGS\u5275\u82f1\u89d2\uff7a\uff9e\uff7c\uff6f\uff78UB", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HGS\u5275\u82f1\u89d2\uff8e\uff9f\uff6f\uff8c\uff9f\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HG\u5275\u82f1\u89d2\uff7a\uff9e\uff7c\uff6f\uff78UB", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HG\u5275\u82f1\u89d2\uff8e\uff9f\uff6f\uff8c\uff9f\u4f53", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("HGP\u660e\u671dB", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HGP\u660e\u671dE", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HGS\u660e\u671dB", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HGS\u660e\u671dE", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HG\u660e\u671dB", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HG\u660e\u671dE", "\u5e73\u6210\u660e\u671d");
		addSubstitutionIfMissing("HG\u4e38\uff7a\uff9e\uff7c\uff6f\uff78M-PRO", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("HG\u6b63\u6977\u66f8\u4f53-PRO", "\u5e73\u6210\u660e\u671d");

		// The key on the next line also gets a second alternative two lines later. If that key is
		// missing and both alternatives are installed, the first one offered is kept.
		addSubstitutionIfMissing("\u30b4\u30b7\u30c3\u30af", "MS Gothic");
		addSubstitutionIfMissing("MS Gothic", "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af");
		// Together with the line above this forms a reciprocal pair. At most one of the two
		// applies, since each needs its own key missing and its target installed.
		addSubstitutionIfMissing("\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af", "MS Gothic");
		addSubstitutionIfMissing("MS Gothic", "MS UI Gothic");
		addSubstitutionIfMissing("MS UI Gothic", "\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("\u5e73\u6210\u89d2\u30b4\u30b7\u30c3\u30af", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22");
		addSubstitutionIfMissing("\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22", "\u4e38\u30b4\u30b7\u30c3\u30af\u2212\uff2d");
		addSubstitutionIfMissing("\u4e38\u30b4\u30b7\u30c3\u30af\u2212\uff2d", "\u4e2d\u30b4\u30b7\u30c3\u30af\u4f53");
		addSubstitutionIfMissing("\u4e2d\u30b4\u30b7\u30c3\u30af\u4f53", "\u5e73\u6210\u660e\u671d");

		// Another reciprocal pair: whichever of the two spellings is installed covers the other.
		addSubstitutionIfMissing("\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22\u2212\u7b49\u5e45", "\u7b49\u5e45\u30b4\u30b7\u30c3\u30af");
		addSubstitutionIfMissing("\u7b49\u5e45\u30b4\u30b7\u30c3\u30af", "\u4e2d\u30b4\u30b7\u30c3\u30af\uff22\uff22\uff22\u2212\u7b49\u5e45");
        
		/***** Simplified Chinese Font Substitution *****/
        final String[] zhSimSunSubstitution = {"SimSun", "\u5b8b\u4f53", "Hei", "ZYSong18030", "\u4e2d\u6613\u5b8b\u4f5318030", "AR PL SungtiL GB", "\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b"};
        
        // Simplified Chinese links run before the candidate calls, as in the Korean section.
        linkFontAliases("SimSun",  "\u5b8b\u4f53");
		linkFontAliases("ZYSong18030",  "\u4e2d\u6613\u5b8b\u4f5318030");
		linkFontAliases("AR PL SungtiL GB",  "\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b");
		// The first name is linked to its alias and, separately, to a second family. If it is
		// installed while both others are missing, each maps to it.
		linkFontAliases("SimSun",  "NSimSun");
        
        addSubstitutionFromCandidates("SimSun", zhSimSunSubstitution);
        addSubstitutionFromCandidates("\u5b8b\u4f53", zhSimSunSubstitution);
        addSubstitutionFromCandidates("Hei", zhSimSunSubstitution);
		addSubstitutionFromCandidates("ZYSong18030", zhSimSunSubstitution);
		addSubstitutionFromCandidates("\u4e2d\u6613\u5b8b\u4f5318030", zhSimSunSubstitution);
		addSubstitutionFromCandidates("AR PL SungtiL GB", zhSimSunSubstitution);
		addSubstitutionFromCandidates("\u6587\u9f0e\uff30\uff2c\u7b80\u62a5\u5b8b", zhSimSunSubstitution);
		addSubstitutionFromCandidates("NSimSun", zhSimSunSubstitution);

		/***** Traditional Chinese Font Substitution *****/
		final String[] zhTcMingliuSubstitution = {"PMingLiU", "\u65b0\u7d30\u660e\u9ad4", "MingLiU", "\u7d30\u660e\u9ad4", "DFKai-SB", "\u6a19\u6977\u9ad4", "Apple LiGothic", "AR PL Mingti2L Big5", "\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b"};

		// Traditional Chinese links, followed by the candidate list that covers every member.
		linkFontAliases("PMingLiU",  "\u65b0\u7d30\u660e\u9ad4");
		linkFontAliases("MingLiU",  "\u7d30\u660e\u9ad4");
		linkFontAliases("AR PL Mingti2L Big5",  "\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b");
		linkFontAliases("DFKai-SB",  "\u6a19\u6977\u9ad4");
		linkFontAliases("PMingLiU",  "MingLiU");
		
        addSubstitutionFromCandidates("PMingLiU", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("\u65b0\u7d30\u660e\u9ad4", zhTcMingliuSubstitution);
        addSubstitutionFromCandidates("MingLiU", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("\u7d30\u660e\u9ad4", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("DFKai-SB", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("\u6a19\u6977\u9ad4", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("Apple LiGothic", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("AR PL Mingti2L Big5", zhTcMingliuSubstitution);
		addSubstitutionFromCandidates("\u6587\u9f0e\uff30\uff2c\u7d30\u4e0a\u6d77\u5b8b", zhTcMingliuSubstitution);

        /***** Symbol Font Substitution *****/
		addSubstitutionIfMissing("WingDings", "Wingdings");
		addSubstitutionIfMissing("Wingdings", "MoreWingbats SWM");
		addSubstitutionIfMissing("MT Extra", "Symbol");

		linkFontAliases("Monotype Sorts", "Zapf Dingbats");
		
		// The map is returned and also left in the field, so the assignment in substituteFontName
		// stores the same object.
		return fontSubstitutions;
    }

    /**
     * Maps the missing one of two fonts to the supported one.
     */
    protected final void linkFontAliases(String fontName1, String fontName2) {
    	// Symmetric: whichever of the two is installed stands in for the other. Nothing is
    	// recorded when both or neither are installed.
    	if (supportsFamily(fontName1)) {
    		if (!supportsFamily(fontName2)) {
    			putSubstitution(fontName2, fontName1);
    		}
    	}
    	else {
    		if (supportsFamily(fontName2)) {
    			putSubstitution(fontName1, fontName2);
    		}
    	}
    }

    /**
     * Maps the missing fonts of three to the first supported one.
     */
    protected final void linkThreeFontAliases(String fontName1, String fontName2, String fontName3) {
    	// First installed: it covers a missing second and a missing third. First missing and
    	// second installed: the second covers the first and, if missing, the third. Only the third
    	// installed: it covers both. None installed: nothing is recorded.
    	if (supportsFamily(fontName1)) {
    		if (!supportsFamily(fontName2)) {
    			putSubstitution(fontName2, fontName1);
    		}
			if (!supportsFamily(fontName3)) {
				putSubstitution(fontName3, fontName1);
			}
    	}
    	else {
    		if (supportsFamily(fontName2)) {
    			putSubstitution(fontName1, fontName2);
    			if (!supportsFamily(fontName3)) {
    				putSubstitution(fontName3, fontName2);
    			}
    		}
    		else if (supportsFamily(fontName3)) {  // first two missing
    			putSubstitution(fontName1, fontName3);
    			putSubstitution(fontName2, fontName3);
    		}
    	}    		
    }
    
    /**
     * Maps the fonts of a group to the first supported one: every font before it,
     * and every missing font after it.
     */
    protected final void linkFontAliasGroup(String[] family) {
    	// Scans for the first installed member. With [A, B, C, D] and only C and D installed, A
    	// and B map to C, D is left alone, and the loop stops. If no member is installed, nothing
    	// is recorded.
    	final int len = family.length;
    	int i = 0;
    	while (i < len) {
    		if (supportsFamily(family[i])) {
    			// found first
    			for (int p = 0; p < i; p++) {
    				putSubstitution(family[p], family[i]);
    			}
    			for (int p = i+1; p < len; p++) {
    				if (!supportsFamily(family[p])) {
    					putSubstitution(family[p], family[i]);
    				}
    			}
    			break;
    		}
    		i++;
    	}
    }
    
    /**
     * Substitutes fontName with alternative if fontName is missing and
     * alternative is supported.
     */
    protected final void addSubstitutionIfMissing(final String fontName, final String alternative) {
    	// Both conditions must hold, so a name that is installed, or an alternative that is not,
    	// adds nothing.
    	if (!supportsFamily(fontName) && supportsFamily(alternative)) {
    		putSubstitution(fontName, alternative);
    	}
    }

    /**
     * Substitutes a missing font with the first supported candidate.
     */
    protected final void addSubstitutionFromCandidates(final String fontName, final String[] candidates) {
    	// Installed names get no entry at all. For a missing name the candidates are tried in
    	// order, the first installed one is stored, and the method returns. If none is installed,
    	// nothing is stored.
    	if (!supportsFamily(fontName)) {
	    	final int len = candidates.length;
	    	for (int i = 0; i < len; i++) {
	    		if (supportsFamily(candidates[i])) {
	    			putSubstitution(fontName, candidates[i]);
	    			return;
	    		}
	    	}
    	}
    }

    /**
     * Puts font substitution entry; an existing entry is kept.
     */
    protected final void putSubstitution(String fontName, String alternative) {
    	// HashMap.put returns the previous value, so when an entry already existed it is written
    	// back, and the first mapping for a name is permanent. Only new entries are logged.
    	// fontSubstitutions must be non-null, which holds once createFontSubstitutionMap has
    	// allocated it.
    	Object put = fontSubstitutions.put(fontName, alternative);
    	if (put != null) {
    		fontSubstitutions.put(fontName, put);  // revert resetting
    	}
    	else {    	
    		if (Debug.debugEnabled) Debug.logMessage("[FontManager] font map table entry: "+fontName+" ==> "+alternative);
    	}  	
    }
    
    /**
     * Returns the substitution for a font name.
     * @return the substitution, or the given name if there is none
     */
    protected String substituteFontName(final String fontName) {
        // The map is built on the first lookup. A subclass override that returns null turns
        // substitution off; the field then stays null and this check repeats on every call.
        if (fontSubstitutions == null) {
        	fontSubstitutions = createFontSubstitutionMap();
        	if (fontSubstitutions == null) {
        		return fontName;	
        	}
        }
        
        // A name with no substitute is returned unchanged.
        Object mapObj = fontSubstitutions.get(fontName);
        if (mapObj == null) {
            return fontName;
        }
        
        return (String) mapObj;
    }
    
    /**
     * Resolves appropriate font name. Returns the alias-mapped name if supported,
     * else its substitution if supported, else the alias-mapped name.
     * @param lessResolvedPropertyName the font name
     * @return best approximated font name
     */
    public String resolveFontName(String lessResolvedPropertyName) {
		// Resolution order is alias map, then the mapped name if installed, then one substitution
		// step. For example, if X is missing and the map holds X → Y with Y installed, Y is
		// returned. A name with no installed substitute comes back as mapped, and AWT applies its
		// own fallback when the font is built.
		String mapped = mapFontAlias(lessResolvedPropertyName);	
		if (supportsFamily(mapped)) return mapped;
    	String substituted = substituteFontName(mapped);
		if (supportsFamily(substituted)) return substituted;
    	return mapped;
    }     

    /**
     * Returns a cached font wrapper for glyph filtering.
     */
    protected final FontGlyphFilter getCachedFontWrapper(String fontName) {
        // Wrappers are cached by name alone, around a plain size-1 font. The name is used as
        // given, without resolveFontName, and this method takes no lock.
        FontGlyphFilter fontWrapper = (FontGlyphFilter)wrapperCache.get(fontName);
        if(fontWrapper == null) {
            fontWrapper = new FontGlyphFilter(new Font(fontName, Font.PLAIN, 1));
            wrapperCache.put(fontName, fontWrapper);
        }
        return fontWrapper;
    }
    
    /**
     * Returns a cached font.
     */
    protected final Font getCachedFont(String fontName, int style, int size) {
        // Uses its own scratch key and cache, separate from createFont's, and stores the integer
        // size in the key's size field.
        FontCacheKey searchKey = scratchDerivedKey;        
        searchKey.name = fontName;
        searchKey.style = style;
        searchKey.size = size;
        
        Font font = (Font)derivedFontCache.get(searchKey);
        // On a miss, scratchDerivedKey is swapped for a fresh object before the filled key is
        // stored, so the key held by the map is never refilled by a later lookup.
        if(font == null) {
        	// puts a new key
        	scratchDerivedKey = new FontCacheKey();
            // Built directly from the given name and integer size, with no alias mapping or
            // substitution, unlike createFont.
            font = new Font(fontName, style, size);
            derivedFontCache.put(searchKey, font);               
        }
        return font;
    }
    
    /**
     * Returns a font metrics for a given font.
     */
    public synchronized FontMetrics getFontMetrics(String familyName, int style, float size) {
        // A dedicated scratch key, separate from scratchFontKey, so filling it cannot disturb a
        // key that createFont is using. Both paths run under the same instance lock.
        FontCacheKey searchKey = scratchMetricsKey;        
        searchKey.name = familyName;
        searchKey.style = style;
        searchKey.size = size;
        
        FontMetrics metrics = (FontMetrics)metricsCache.get(searchKey);
        if (metrics == null) {
        	// On a metrics miss the font comes from the shared font cache. If that also misses,
        	// this same key object is stored in fontCache as well.
        	Font font = getCachedFontForKey(searchKey);
        	metrics = getFontMetrics(font);
        	
            // The key is now held by metricsCache, and possibly by fontCache, so scratchMetricsKey
            // is replaced before the next call could refill it.
            metricsCache.put(searchKey, metrics);
            
            // puts a new key
            scratchMetricsKey = new FontCacheKey();
        }
        return metrics;
    }
    
    /**
     * Returns a font metrics for a newly created, uncached font.
     */
    public synchronized FontMetrics getUncachedFontMetrics(String familyName, int style, float size) {
        // The font scratch key only carries the arguments to createFont(FontCacheKey) and is never
        // stored, so it needs no replacement. Each call builds a new font through resolveFontName
        // and bypasses fontCache.
        FontCacheKey searchKey = scratchFontKey;        
        searchKey.name = familyName;
        searchKey.style = style;
        searchKey.size = size;
        return getFontMetrics(createFont(searchKey));
    }
    
    /**
     * Returns FontMetrics using the low level toolkit.
     */
    public FontMetrics getFontMetrics(Font font) {
    	// A MultiFont supplies its own metrics object through createPainter. Any other font gets
    	// metrics from the default AWT toolkit.
    	if (font instanceof MultiFont) {
    		return ((MultiFont) font).createPainter();
    	}
    	else {
    		return Toolkit.getDefaultToolkit().getFontMetrics(font);
    	}
    }
    
}
