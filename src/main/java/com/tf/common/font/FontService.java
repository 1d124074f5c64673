package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Locale;

/**
 * Interface to service managing fonts.
 *
 */
public interface FontService {

    /**
     * True if there is awareness of the font family with the given name.
     *
     * @param familyName The family to look for
     * @return true if available
     */
    public boolean supportsFamily(String familyName);
    
    /**
     * True if the font with the given name is available.
     *
     * @param fontName The font to look for
     * @return true if available
     */
    public boolean isAvailable(String fontName);

    /**
     * Answer the preferred default family name.
     *
     * @return The preferred default family
     */
    public String getDefaultFamily();

    /**
     * Answer the preferred default family name for the given locale.
     *
     * @param locale
     * @return The preferred default family
     */
    public String getDisplayName(Locale locale);

    /**
     * Return all logical family names.
     *
     * @return all logical family names.
     */
    public String[] getFamilyNames();
    
    /**
     * Return all family names available to the requested <code>Locale</code>.
     *
     * @param locale
     * @return the family names
     */
    public String[] getFamilyNames(Locale locale);
    
    /**
     * Return all names of fonts contained in all families under this provider.
     *
     * @return all names of fonts contained in all families under this provider.
     */
    public String[] getFontNames();
    
    /**
     * Return all names of fixed width fonts found in all families under this provider.
     *
     * @return all names of fixed width fonts found in all families under this provider.
     */
    public String[] getMonospaceNames();
    
    /**
     * Fetches the FontInfo corresponding to given family name.
     *
     * @param familyName
     * @return the info for the name given
     */
    public FontInfo getFontInfo(String familyName);

    /***************************************************************************
     ************************* FONT FACTORY METHODS ****************************
     ***************************************************************************/
    
    /**
     * Creates a font with the given family, style and size.
     *
     * @param familyName 
     * @param style 
     * @param size 
     * @return the font
     */
    public Font createFont(String familyName, int style, float size);

    /**
     * Returns font metrics for the given family, style and size.
     *
     * @param familyName A valid font family name
     * @param style
     * @param size
     * @return the font metrics
     */
    public FontMetrics getFontMetrics(String familyName, int style, float size);
    
    /**
     * Returns font metrics for the given font.
     *
     * @param font
     * @return the font metrics
     */
    public FontMetrics getFontMetrics(Font font);
    
    /**
     * Returns font metrics for the given family, style and size.
     *
     * @param familyName A valid font family name
     * @param style
     * @param size
     * @return the font metrics
     */
    public FontMetrics getUncachedFontMetrics(String familyName, int style, float size);

    /**
     * Returns the name of the given font localized for the given locale.
     *
     * @param locale
     * @param fontName
     * @return the localized name
     */
    public String getLocalizedName(Locale locale, String fontName);

    /**
     * Fetch family names supported on the current system.
     *
     * @return system font names
     */
    public String[] getSystemFontNames();

    /**
     * Fetch family names supported on the current system that are available under the given Locale.
     *
     * @return system font names
     */
    public String[] getSystemFontNames(Locale locale);

    /**
     * Fetch names of local printer fonts registered in the system.
     *
     * @return printer font names
     */
    public String[] getPrinterFontNames();

    /**
     * Fetch the serif family name.
     *
     * @return the serif family name
     */
    public String getSerifFamily();
    
    /**
     * Fetch the serif family name for the given locale.
     *
     * @param locale
     * @return the serif family name
     */
    public String getSerifFamily(Locale locale);

    /**
     * Fetch the sans serif family name.
     *
     * @return the sans serif family name
     */
    public String getSansSerifFamily();

    /**
     * Fetch the sans serif family name for the given locale.
     *
     * @param locale
     * @return the sans serif family name
     */
    public String getSansSerifFamily(Locale locale);
    
}
