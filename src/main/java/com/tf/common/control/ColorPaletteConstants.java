/*
 * Defines a 75-entry table of packed colors, together with named index ranges that
 * ColorButtonPanel uses to build its swatch grids and to read and write colors by group. Each
 * range is derived from the one before it, so changing GROUP_A_END moves every range after it.
 */
package com.tf.common.control;

/**
  ColorPaletteConstants declares the color array and some data used to
 * interface with the array in ColorButtonPanel.
 */
public interface ColorPaletteConstants {

    /**
     * Equals RECENT_END + 1 (67 + 7 + 1 = 75), which is also the number of PALETTE entries;
     * ColorButtonPanel sizes its swatch array with it.
     */
    public static final int COLOR_COUNT = 75;

    public static final int DEFAULT_ROW_SIZE = 16;
    public static final int ROW_WIDTH = 8;

    /**
     * Indices 56 and 58 fall between the gray range end (55) and the custom range start (59), so
     * ColorButtonPanel builds no swatch for them and only stores their values.
     */
    public static final int SPECIAL_INDEX_A = 56;
    public static final int SPECIAL_INDEX_B = 58;

    public static final int GROUP_A_START = 0;
    public static final int GROUP_A_END = GROUP_A_START + 39;

    /**
     * Evaluates to 40; it serves only as the anchor for the ranges below.
     */
    public static final int GROUP_B_START = GROUP_A_END + 1;

    /**
     * 40 + 19 = 59, so the custom range is 59..66, eight entries.
     */
    public static final int GROUP_C_START = GROUP_B_START + 19;
    public static final int GROUP_C_END = GROUP_C_START + 7;

    /**
     * Gray range 40..55, sixteen entries, which fill two rows of COLUMNS.
     */
    public static final int GROUP_D_START = GROUP_B_START;
    public static final int GROUP_D_END = GROUP_B_START + 15;

    /**
     * Recent range 67..74; nextRecentIndex cycles through these eight slots modulo 8.
     */
    public static final int RECENT_START = GROUP_C_END + 1;
    public static final int RECENT_END = RECENT_START + 7;

    /**
     * Column count for every swatch GridLayout; the standard group of 40 fills five rows.
     */
    public static final int COLUMNS = 8;

    /**
     * Entries are packed ints in the form Color.getRGB returns. The recent slots start at zero,
     * which updateRecentVisibility treats as empty and hides. The elements are writable, so
     * ColorButtonPanel keeps its own copy.
     */
    public static int[] PALETTE = {
        0xFF000000, 0xFF993300, 0xFF333300, 0xFF003300, 0xFF003366, 0xFF000080, 0xFF333399, 0xFF333333,
        0xFF800000, 0xFFFF6600, 0xFF808000, 0xFF008000, 0xFF008080, 0xFF0000FF, 0xFF666699, 0xFF808080,
        0xFFFF0000, 0xFFFF9900, 0xFF99CC00, 0xFF339966, 0xFF33CCCC, 0xFF3366FF, 0xFF800080, 0xFF969696,
        0xFFFF00FF, 0xFFFFCC00, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF00CCFF, 0xFF993366, 0xFFC0C0C0,
        0xFFFF99CC, 0xFFFFCC99, 0xFFFFFF99, 0xFFCCFFCC, 0xFFCCFFFF, 0xFF99CCFF, 0xFFCC99FF, 0xFFFFFFFF,
        0xFF9999FF, 0xFF993366, 0xFFFFFFCC, 0xFFCCFFFF, 0xFF660066, 0xFFFF8080, 0xFF0066CC, 0xFFCCCCFF,
        0xFF000080, 0xFFFF00FF, 0xFFFFFF00, 0xFF00FFFF, 0xFF800080, 0xFF800000, 0xFF008080, 0xFF0000FF,
        0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFF808080, 0xFF000000, 0xFFCCFFFF,
        0xFF0000FF, 0xFF008080, 0xFF99CC00, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
        0x00000000, 0x00000000, 0x00000000
    };
}
