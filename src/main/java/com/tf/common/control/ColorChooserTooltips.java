/*
 * Looks up localized color chooser tooltips from one resource bundle and exposes them as static
 * fields. Each field initializer calls getString, which loads the bundle on its first call through
 * loadResources, so every lookup happens while the class initializes. getTooltip maps a palette
 * type and a color to one of these strings. For the palette range it uses the PALETTE table from
 * ColorPaletteConstants to choose between the entry's own tooltip and colorSchemeTooltip.
 */
package com.tf.common.control;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.ResourceLoader;

import java.util.MissingResourceException;

/**
 * A class that provides i18n tooltips for color chooser.
 */
public class ColorChooserTooltips implements ColorPaletteConstants {

    /**
     * Has no initializer, so the value loaded by the first field initializer below stays in place.
     * Static initializers run in textual order, so keep this declaration above the string fields.
     */
    private static ResourceLoader resources;

    /**
     * Public and non-final, so any class can replace these strings. They are resolved once, in the
     * UI locale current at class initialization, and do not follow later locale changes.
     */
    public static String noLineTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_NOLINE");
    public static String noFillTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_NOFILL");
    public static String noColorTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_NOCOLOR");
    public static String moreColorsTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_MORECOLORS");
    public static String patternedLinesTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_PATTERNEDLINES");
    public static String fillEffectsTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_FILLEFFECTS");
    public static String semiTransparentShadowTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_SEMITRANSPARENTSHADOW");
    public static String automaticColorTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_AUTOMATICCOLOR");
    public static String defaultColorTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_DEFAULTCOLOR");
    public static String backgroundColorTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_BACKGROUNDCOLOR");

    /**
     * Used by getTooltip for palette types whose color differs from the PALETTE entry, and for
     * types 67 to 74.
     */
    protected static String colorSchemeTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_COLORSCHEME");
    protected static String customColorTooltip = getString("IDS_COLORCHOOSER_TOOLTIP_CUSTOMCOLOR");
    /**
     * Holds 67 keys indexed directly by palette type, 0 to 66. Keep the order in step with the
     * type ranges in getTooltip, since inserting a key shifts every later tooltip to a different
     * type.
     */
    protected static String[] normalColorTooltips = {getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_BLACK"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_BROWN"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_OLIVEGREEN"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_DARKGREEN"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_DARKTEAL"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_DARKBLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_INDIGO"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GRAY80"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_DARKRED"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_ORANGE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_DARKYELLOW"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GREEN"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_TEAL"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_BLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_BLUEGRAY"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GRAY50"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_RED"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LIGHTORANGE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LIME"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_SEAGREEN"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_AQUA"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LIGHTBLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_VIOLET"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GRAY40"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_PINK"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GOLD"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_YELLOW"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GRIGHTGREEN"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_TURQUOISE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_SKYBLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_PLUM"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_GRAY25"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LOSE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_TAN"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LIGHTYELLOW"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LIGHTGREEN"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LIGHTTURQUOISE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_PALEBLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_LAVENDER"),
            getString("IDS_COLORCHOOSER_TOOLTIP_NORMALCOLOR_WHITE"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_PERIWINKLE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_PLUM"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_IVORY"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_LIGHTTURQUOISE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_DARKPURPLE"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_CORAL"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_OCEANBLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_ICEBLUE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_DARKBLUE"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_PINK"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_YELLOW"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_TURQUOISE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_VIOLET"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_DARKRED"),
            getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_TEAL"), getString("IDS_COLORCHOOSER_TOOLTIP_EXTENDEDCOLOR_BLUE"),
            getString("IDS_COLORCHOOSER_TOOLTIP_AUTOMATICCOLOR"), getString("IDS_COLORCHOOSER_TOOLTIP_NOCOLOR"),
            getString("IDS_COLORCHOOSER_TOOLTIP_BACKGROUNDCOLOR"), getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_BACKGROUND"),
            getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_TEXTLINE"), getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_SHADOW"),
            getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_TITLETEXT"), getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_FILL"),
            getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_ACCENT"),
            getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_ACCENTHYPERLINK"),
            getString("IDS_COLORCHOOSER_TOOLTIP__DEFALTCOLOR_ACCENTFALLOWEDHYPERLINK")};

    /**
     * Loads the resource bundle com.tf.common.control.resources.ColorChooserResource.
     */
    private static final void loadResources() {    	
		// Resolves the bundle for the current UI locale, using this class's own class loader.
		try {
			resources = ResourceLoader.getLoader(
					"com.tf.common.control.resources.ColorChooserResource", //$NON-NLS-1$
					LocaleUtils.getUiLocale(),
					ColorChooserTooltips.class.getClassLoader());
		} catch (MissingResourceException mre) { 
			mre.printStackTrace();
		}
    }

    /**
     * Gets the localized string for the given key, loading the resources first if needed.
     */
    private static final String getString(String key) {
    	
    	// The null check makes the load happen on first use. Because getString is called only from
    	// static initializers, that first use is during class initialization, which runs once.
    	if (resources == null) {
    		loadResources();
    	}

    	return resources.getString(key);
    }

    /**
     * Returns the tooltip for a palette entry, or null if there is none.
     */
    public static final String getTooltip(int type, int color) {
        // The two ranges together accept types 0 to 55. Types 56 to 58, and anything outside 0 to
        // 74, fall through to null. Example: type 3 with a color equal to PALETTE[3] returns
        // normalColorTooltips[3]; with any other color it returns colorSchemeTooltip.
        if ( ((type >= 0) && (type <= 39))
          || ((type >= 40) && (type <= 55)) )
        {
            if (PALETTE[type] == color) {
				return normalColorTooltips[type];
			}

            // was a theme palette entry
            return colorSchemeTooltip;
        } else if ( ((type >= 59) && (type <= 66))) {
			// Types 59 to 66 return their own entry with no color check; for example, type 60
			// gives the tooltip at index 60.
			return normalColorTooltips[type];
		} else if ((type >= 67) && (type <= 74)) {
			// All types from 67 to 74 share one tooltip, whatever the color.
			return customColorTooltip;
		}

        // default case
        return null;
    }
}
