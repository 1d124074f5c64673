/*
 * Wraps another FontService and answers many queries by passing them straight to it, while keeping
 * its own registry of added fonts. It also caches family lists, sized fonts, glyph filters and
 * metrics. Fonts registered through addFont are looked up first by createFont, which wraps them in
 * an AppletFont together with Dialog, and by getLocalizedName; getFontNames merges their names
 * with the delegate's family names. Cached family arrays are built on first request, nothing in
 * this class clears them, and fonts added later do not appear in them. The sized-font and metrics
 * caches each reuse one mutable probe key, so the methods that use them are synchronized.
 */
package com.tf.common.font;

import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtils;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class CachingFontManager implements FontService {

    /**
     * Created by the first getInstance call and never replaced in this class.
     */
    private static CachingFontManager instance;

    /**
     * Fonts registered through addFont, keyed either by the caller's family name or by the font's
     * English family name.
     */
    private HashMap fontsByName = new HashMap();
    /**
     * Shared by both getDisplayableFont overloads, so the first call for a name decides which font
     * its filter wraps.
     */
    private HashMap fallbackFonts = new HashMap();


    private FontService delegate;

    /**
     * Sorted merged family list built once by getFontNames; null until then.
     */
    protected String[] cachedFamilies;

    /**
     * Family list reordered for the application locale by getMonospaceNames; null until its first
     * call.
     */
    String[]  cachedFamiliesByLocale;

    /** 크기가 있는 글꼴에 대한 캐시 */
    private HashMap sizedFontCache = new HashMap(500);
    /** 크기가 있는 글꼴의 캐시에 사용할 키 */
    private FontCacheKey sizedFontKey = new FontCacheKey();

    /** 글꼴 측정치에 대한 캐시 */
    private HashMap metricsCache = new HashMap(500);
    /** 글꼴 측정치의 캐시에 사용할 키 */
    private FontCacheKey metricsKey = new FontCacheKey();

    private CachingFontManager(FontService delegate) {
        this.delegate = delegate;
    }

    /**
     * Only the delegate passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static FontService getInstance(FontService delegate) {
        if (instance == null) {
            instance = new CachingFontManager(delegate);
        }

        return instance;
    }

    /**
     * A family the delegate does not support is stored under the given name. A supported one is
     * stored under the font's English family name instead, so a lookup by the caller's name misses
     * unless the two are equal.
     */
    public void addFont(String fontFamily, Font font) {
        if (!supportsFamily(fontFamily)) {
            fontsByName.put(fontFamily, font);
            if(Debug.debugEnabled) {
                System.out.println("addFont: " + fontFamily);
            }
        } else {
            fontsByName.put(font.getFamily(Locale.ENGLISH), font);
            if(Debug.debugEnabled) {
                System.out.println("addFont: " + font.getFamily(Locale.ENGLISH));
            }
        }
    }

    public String[] getFamilyNames() {
        return delegate.getFamilyNames();
    }

    public String[] getFamilyNames(Locale locale) {
        return delegate.getFamilyNames(locale);
    }

    /**
     * Every later call returns this same array, so callers must not modify it.
     */
    public String[] getFontNames() {
        // if the cached value already compute, then just return it's value.
        if (cachedFamilies != null) {
            return cachedFamilies;
        }

        // With no registered fonts, the delegate's font names are reused as they are and are not
        // sorted here.
        int fontRegisteredSize = fontsByName.size();
        if (fontRegisteredSize > 0) {
            String[] systemFont = this.getFamilyNames();
            String fontInRegisterd = null;
            ArrayList arrayList = new ArrayList(systemFont.length + fontRegisteredSize);
            for (int i = 0; i < systemFont.length; i++) {
                arrayList.add(systemFont[i]);
            }

            // Each registered font adds at most one name: its key when the delegate does not
            // support the key and it is not yet listed, otherwise its English family name if that
            // is absent. Example: system list [Arial], with unsupported key MyFont, adds MyFont;
            // supported key Arial with English family Arial adds nothing.
            for (String key : (Set<String>)fontsByName.keySet()) {
                fontInRegisterd = ((Font)fontsByName.get(key)).getFamily(Locale.ENGLISH);
                if (!supportsFamily(key) && !arrayList.contains(key)) {
                    arrayList.add(key);
                } else if (!arrayList.contains(fontInRegisterd)) { // otherwise fall back to the font's English family name
                    arrayList.add(fontInRegisterd);
                }
            }

            cachedFamilies = new String[arrayList.size()];
            arrayList.toArray(cachedFamilies); // convert to an array
            // Sorting runs after merging, so registered names sit among system names in natural
            // String order.
            Arrays.sort(cachedFamilies); //sort
        } else {
            cachedFamilies = delegate.getFontNames();
        }

        return cachedFamilies;
    }

    /**
     * Returns every family from getFontNames, reordered so that families matching the application
     * locale come first, and caches the result.
     */
    public String[] getMonospaceNames() {
        if (cachedFamiliesByLocale != null) {
            return cachedFamiliesByLocale;
        }
        
        // get locale
        Locale       locale   = LocaleUtils.getApplicationLocale();
        String     language = locale.getLanguage();
        
        // no locale-specific ordering for this language
        if(!"".equals(language) && !"".equals(language) && !"".equals(language)) {
            cachedFamiliesByLocale = getFontNames();
        } else {
            // This local shadows the field of the same name. Both work arrays get the full length
            // because either one may receive every family.
            String[]  cachedFamilies = getFontNames();
            String[]  tmpFamilies    = new String[cachedFamilies.length];
            String[]  etcFamilies    = new String[cachedFamilies.length];
            int       tmpIdx         = 0;
            int       etcIdx         = 0;
            
            if("".equals(language) == true) {
                for(int i = 0; i < cachedFamilies.length; i++) {
                    if(getFontInfo(cachedFamilies[i]).isTraditionalChinese() == true) {
                        tmpFamilies[tmpIdx++] = cachedFamilies[i];
                    } else {
                        etcFamilies[etcIdx++] = cachedFamilies[i];
                    }
                }
            } else if("".equals(language) == true) {
                for(int i = 0; i < cachedFamilies.length; i++) {
                    if(getFontInfo(cachedFamilies[i]).isKorean() == true) {
                        tmpFamilies[tmpIdx++] = cachedFamilies[i];
                    } else {
                        etcFamilies[etcIdx++] = cachedFamilies[i];
                    }
                }
            } else {
                // In this branch the country chooses between the traditional and the simplified
                // Chinese test.
                if("".equals(locale.getCountry()) == true) {
                    for(int i = 0; i < cachedFamilies.length; i++) {
                        if(getFontInfo(cachedFamilies[i]).isTraditionalChinese() == true) {
                            tmpFamilies[tmpIdx++] = cachedFamilies[i];
                        } else {
                            etcFamilies[etcIdx++] = cachedFamilies[i];
                        }
                    }
                } else {
                    for(int i = 0; i < cachedFamilies.length; i++) {
                        if(getFontInfo(cachedFamilies[i]).isSimplifiedChinese() == true) {
                            tmpFamilies[tmpIdx++] = cachedFamilies[i];
                        } else {
                            etcFamilies[etcIdx++] = cachedFamilies[i];
                        }
                    }
                }
            }
    
            // append the remaining families after the ones matching the locale
            System.arraycopy(etcFamilies, 0, tmpFamilies, tmpIdx, etcIdx);
    
            // Example: families [A, B, C] with only B matching give tmpIdx 1 and etcIdx 2, and the
            // result is [B, A, C].
            cachedFamiliesByLocale = tmpFamilies;
        }

        return cachedFamiliesByLocale;
    }

    public String getDefaultFamily() {
        return delegate.getDefaultFamily();
    }

    public String getDisplayName(Locale locale) {
        return delegate.getDisplayName(locale);
    }

    public String getSerifFamily() {
        return delegate.getSerifFamily();
    }

    public String getSerifFamily(Locale locale) {
        return delegate.getSerifFamily(locale);
    }

    public String getSansSerifFamily() {
        return delegate.getSansSerifFamily();
    }

    public String getSansSerifFamily(Locale locale) {
        return delegate.getSansSerifFamily(locale);
    }

    public boolean supportsFamily(String name) {
        return delegate.supportsFamily(name);
    }

    public boolean isAvailable(String name) {
        return delegate.isAvailable(name);
    }

    public FontInfo getFontInfo(String originalFamily) {
        return delegate.getFontInfo(originalFamily);
    }

    /**
     * 지정한 이름의 글꼴로 표시 가능한 글리프를 거르는 필터를 만들어 캐시합니다.
     */
    protected final synchronized FontGlyphFilter getDisplayableFont(final String fontName) {

        // The size-1 font only feeds DisplayableFont's canDisplay checks, and glyph coverage does
        // not depend on point size.
        FontGlyphFilter displayableFont = (FontGlyphFilter) fallbackFonts.get(fontName);
        if (displayableFont == null) {
            displayableFont = new DisplayableFont(new Font(fontName, Font.PLAIN, 1));
            fallbackFonts.put(fontName, displayableFont);
        }
        return displayableFont;
    }

    /**
     * 주어진 자식 글꼴로 표시 가능한 글리프를 거르는 필터를 만들어 이름으로 캐시합니다.
     */
    protected final synchronized FontGlyphFilter getDisplayableFont(final String fontName, final Font childFont) {

        // If the name is already cached, childFont is ignored and the earlier filter is returned.
        FontGlyphFilter displayableFont = (FontGlyphFilter) fallbackFonts.get(fontName);
        if (displayableFont == null) {
            displayableFont = new DisplayableFont(childFont);
            fallbackFonts.put(fontName, displayableFont);
        }
        return displayableFont;
    }

    protected final synchronized Font getSizedFont(final String fontName, final int style, final int size) {
        // The probe key is reused on cache hits, so no key object is allocated when a font is
        // found.
        final FontCacheKey key = sizedFontKey;
        key.name = fontName;
        key.style = style;
        key.size = size;

        Font ret = (Font) sizedFontCache.get(key);
        if (ret == null) {
            // On a miss the probe becomes the stored map key, so a fresh probe is allocated;
            // reusing it would mutate a key already inside the HashMap and break later lookups.
            sizedFontKey = new FontCacheKey();

            ret = new Font(fontName, style, size);
            sizedFontCache.put(key, ret);
        }
        return ret;
    }

    public Font createFont(String uniName, int style, float size) {
        if(Debug.debugEnabled) {
            System.out.println("getFont1:" + uniName);
        }
        Font font = null;
        // Registered fonts are wrapped; any other name goes to the delegate unchanged.
        if ((font = (Font) fontsByName.get(uniName)) != null) {
            // The two arrays are parallel: the registered font's own glyph filter pairs with the
            // registered font, and the Dialog filter pairs with a size-1 Dialog font.
            CharCoverage[] charCoverages = new CharCoverage[] { getDisplayableFont(uniName, font), getDisplayableFont("Dialog") };
            Font[] fonts = new Font[] { font, getSizedFont("Dialog", style, 1) };
            // The constructor takes an integer size, so the font is built at 1 and the float size
            // is applied through deriveFont.
            Font af = new AppletFont(uniName, style, 1, charCoverages, fonts);
            af = af.deriveFont(size);
            font = af;
        } else {
            font = delegate.createFont(uniName, style, size);
        }
        if(Debug.debugEnabled) {
            System.out.println("getFont2:" + uniName + " " + font.getFamily());
        }
        return font;
    }

    public synchronized FontMetrics getFontMetrics(String fontName, int style, float size) {
        final FontCacheKey key = metricsKey;
        key.name = fontName;
        key.style = style;
        key.size = size;

        FontMetrics ret = (FontMetrics) metricsCache.get(key);
        if (ret == null) {
            // Metrics come from createFont, so registered names are measured in their wrapped
            // AppletFont form.
            ret = getFontMetrics(createFont(fontName, style, size));
            metricsCache.put(key, ret);
            // The old key object now lives in the map, so a new probe takes its place, as in
            // getSizedFont.
            metricsKey = new FontCacheKey();
        }
        return ret;
    }

    public synchronized FontMetrics getUncachedFontMetrics(String family, int style, float size) {
        return delegate.getUncachedFontMetrics(family, style, size);
    }

    public FontMetrics getFontMetrics(Font font) {
        return delegate.getFontMetrics(font);
    }

    public String[] getSystemFontNames() {
        return delegate.getSystemFontNames();
    }

    public String[] getSystemFontNames(Locale locale) {
        return delegate.getSystemFontNames(locale);
    }

    public String[] getPrinterFontNames() {
        return delegate.getPrinterFontNames();
    }

    public String getLocalizedName(Locale locale, String family) {
        Font f = null;
        // Registered family names come back unchanged, without localization; only other names are
        // localized by the delegate.
        if ((f = (Font) fontsByName.get(family)) != null) {
            return family;
        } else {
            return delegate.getLocalizedName(locale, family);
        }
    }
}
