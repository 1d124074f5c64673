package com.tf.common.font;

import java.awt.Font;

/**
 * FontInfo represents information of a font.
 * <p>
 * The script flags are probed lazily and cached. Instances are obtained
 * through the FontSupport utility.
 * </p>
 * 
 * <pre>
 * FontInfo fi = FontSupport.getFontInfo(fontname);
 * if (fi != null) {
 * 	// call isEnglish(), isKorean() or isCjk() and other method
 * }
 * </pre>
 * 
 * @see FontSupport
 */
public class FontInfo {

    /** the bit mask for checking LOGICAL */
    public static final int LOGICAL = 1;

    /** the bit mask for checking ENGLISH */
    public static final int ENGLISH = 1 << 1;

    /** the bit mask for checking Symbol */
    public static final int SYMBOL = 1 << 2;

    /** the bit mask for checking Korean */
    public static final int KOREAN = 1 << 3;

    /** the bit mask for checking Japanese */
    public static final int JAPANESE = 1 << 4;

    /** the bit mask for checking Simplified Chinese */
    public static final int SIMPLIFIED_CHINESE = 1 << 5;

    /** the bit mask for checking Traditional Chinese */
    public static final int TRADITIONAL_CHINESE = 1 << 6;

    /** the bit mask for checking Greek */
    public static final int GREEK = 1 << 7;

    /** the bit mask for checking Russian */
    public static final int RUSSIAN = 1 << 8;

    /** the bit mask for checking Arabic */
    public static final int ARABIC = 1 << 9;

    /** the bit mask for checking Hebrew */
    public static final int HEBREW = 1 << 10;

    /** the bit mask for checking Thai */
    public static final int THAI = 1 << 11;

    public static int STATE_NONE = 0;

    public static int STATE_ONE = 1;

    public static int STATE_TWO = 2;

    public static int STATE_THREE = 3;

    public static int STATE_FOUR = 4;

    public static int STATE_FIVE = 5;

    /** the singleton instance */
    private static FontInfo instance = null;

    /** the font name */
    private String fontName;

    /** the font */
    private Font font;

    /** the flags for each font information */
    private int flags;

    /** the flags for checking each font information */
    private int checkedFlags;

    /** the index of this font */
    private int index;

    // sample string for checking font script.
    private static final String SAMPLE_ENGLISH = "Aa"; //$NON-NLS-1$

    private static final String SAMPLE_SYMBOL = "\uf021"; //$NON-NLS-1$

    private static final String SAMPLE_KOREAN = "\uac00"; //$NON-NLS-1$

    private static final String SAMPLE_JAPANESE = "\u30fc\u50cd";  //$NON-NLS-1$

    private static final String SAMPLE_SIMPLIFIED_CHINESE = "\u3105\u3220\u4e13"; //$NON-NLS-1$

    private static final String SAMPLE_TRADITIONAL_CHINESE = "\u3105\uff64\u4e1f"; //$NON-NLS-1$

    private static final String SAMPLE_GREEK = "\u0391\u03b1"; //$NON-NLS-1$

    private static final String SAMPLE_RUSSIAN = "\u0401\u0411"; //$NON-NLS-1$

    private static final String SAMPLE_ARABIC = "\u0621\u0622"; //$NON-NLS-1$

    private static final String SAMPLE_HEBREW = "\u05d0\u05d1"; //$NON-NLS-1$

    private static final String SAMPLE_THAI = "\u0e01\u0e02"; //$NON-NLS-1$

    /**
     * the constructor
     * 
     * @param name
     *            the font name
     * @param flg
     *            the flags
     * @param idx
     *            the index of this font
     */
    FontInfo(String name, int flg, int idx) {
        this.fontName = name;
        this.flags = flg;
        // A checkedFlags of -1 has every bit set, so every script counts as already probed. Each
        // is-method then answers from flg alone, and no probe ever runs for an instance built this
        // way.
        this.checkedFlags = -1;
        this.index = idx;
    }

    /**
     * the constructor
     * 
     * @param name
     *            the font name
     * @param flg
     *            the flags
     * @param checkedFlg
     *            the checked flags
     * @param idx
     *            the index of this font
     */
    FontInfo(String name, int flg, int checkedFlg, int idx) {
        this.fontName = name;
        this.flags = flg;
        // Bits set in checkedFlg are answered from flg, and only the clear ones are probed on
        // first query. For example, checkedFlg 0 with flg LOGICAL probes every script lazily, yet
        // isLogical() still returns true.
        this.checkedFlags = checkedFlg;
        this.index = idx;
    }

    /**
     * @return Returns the fontName.
     */
    public String getName() {
        return fontName;
    }

    /**
     * @return true if this is LOGICAL font
     */
    public boolean isLogical() {
        // LOGICAL is never probed. It comes only from the flags given at construction, and
        // checkedFlags plays no part here.
        return ((this.flags & FontInfo.LOGICAL) != 0);
    }

    /**
     * @return true if there are English characters for sure.
     *         Otherwise, return false
     */
    public boolean isEnglish() {
        // The checked bit is set even when the probe fails, so a negative answer is cached too and
        // each probe runs at most once per instance. Bits in flags are only ever added, never
        // cleared.
        if ((this.checkedFlags & FontInfo.ENGLISH) == 0) {
            if (probeEnglish()) {
                this.flags |= FontInfo.ENGLISH;
            }

            this.checkedFlags |= FontInfo.ENGLISH;
        }

        // The bit may come from the constructor flags or from a successful probe; both are read
        // the same way.
        return ((this.flags & FontInfo.ENGLISH) != 0);
    }

    /**
     * @return true if there is a Symbol character for sure.
     *         Otherwise, return false
     */
    public boolean isSymbol() {
        // A font with English characters is not treated as a symbol font.
        if (isEnglish()) {
            // This returns before SYMBOL is read, so a SYMBOL bit given in the flags is ignored
            // here. The English probe runs and is cached as a side effect.
            return false;
        }
        if ((this.checkedFlags & FontInfo.SYMBOL) == 0) {
            if (probeSymbol()) {
                this.flags |= FontInfo.SYMBOL;
            }

            this.checkedFlags |= FontInfo.SYMBOL;
        }

        return ((this.flags & FontInfo.SYMBOL) != 0);
    }

    /**
     * @return true if there is a Korean character for sure.
     *         Otherwise, return false
     */
    public boolean isKorean() {
        if ((this.checkedFlags & FontInfo.KOREAN) == 0) {
            if (probeKorean()) {
                this.flags |= FontInfo.KOREAN;
            }

            this.checkedFlags |= FontInfo.KOREAN;
        }

        return ((this.flags & FontInfo.KOREAN) != 0);
    }

    /**
     * @return true if there is a Japanese character for sure. Otherwise, return
     *         false
     */
    public boolean isJapanese() {
        if ((this.checkedFlags & FontInfo.JAPANESE) == 0) {
            if (probeJapanese()) {
                this.flags |= FontInfo.JAPANESE;
            }

            this.checkedFlags |= FontInfo.JAPANESE;
        }

        return ((this.flags & FontInfo.JAPANESE) != 0);
    }

    /**
     * @return true if there is a Simplified Chinese character for sure.
     *         Otherwise, return false
     */
    public boolean isSimplifiedChinese() {
        if ((this.checkedFlags & FontInfo.SIMPLIFIED_CHINESE) == 0) {
            if (probeSimplifiedChinese()) {
                this.flags |= FontInfo.SIMPLIFIED_CHINESE;
            }

            this.checkedFlags |= FontInfo.SIMPLIFIED_CHINESE;
        }

        return ((this.flags & FontInfo.SIMPLIFIED_CHINESE) != 0);
    }

    /**
     * @return true if there is a Traditional Chinese character for sure.
     *         Otherwise, return false
     */
    public boolean isTraditionalChinese() {
        if ((this.checkedFlags & FontInfo.TRADITIONAL_CHINESE) == 0) {
            if (probeTraditionalChinese()) {
                this.flags |= FontInfo.TRADITIONAL_CHINESE;
            }

            this.checkedFlags |= FontInfo.TRADITIONAL_CHINESE;
        }

        return ((this.flags & FontInfo.TRADITIONAL_CHINESE) != 0);
    }

    /**
     * @return true if there is a Greek character for sure.
     *         Otherwise, return false
     */
    public boolean isGreek() {
        if ((this.checkedFlags & FontInfo.GREEK) == 0) {
            if (probeGreek()) {
                this.flags |= FontInfo.GREEK;
            }

            this.checkedFlags |= FontInfo.GREEK;
        }

        return ((this.flags & FontInfo.GREEK) != 0);
    }

    /**
     * @return true if there is a Russian character for sure.
     *         Otherwise, return false
     */
    public boolean isRussian() {
        if ((this.checkedFlags & FontInfo.RUSSIAN) == 0) {
            if (probeRussian()) {
                this.flags |= FontInfo.RUSSIAN;
            }

            this.checkedFlags |= FontInfo.RUSSIAN;
        }

        return ((this.flags & FontInfo.RUSSIAN) != 0);
    }

    /**
     * @return true if there is an Arabic character for sure.
     *         Otherwise, return false
     */
    public boolean isArabic() {
        if ((this.checkedFlags & FontInfo.ARABIC) == 0) {
            if (probeArabic()) {
                this.flags |= FontInfo.ARABIC;
            }

            this.checkedFlags |= FontInfo.ARABIC;
        }

        return ((this.flags & FontInfo.ARABIC) != 0);
    }

    /**
     * @return true if there is a Hebrew character for sure.
     *         Otherwise, return false
     */
    public boolean isHebrew() {
        if ((this.checkedFlags & FontInfo.HEBREW) == 0) {
            if (probeHebrew()) {
                this.flags |= FontInfo.HEBREW;
            }

            this.checkedFlags |= FontInfo.HEBREW;
        }

        return ((this.flags & FontInfo.HEBREW) != 0);
    }

    /**
     * @return true if there is a Thai character for sure.
     *         Otherwise, return false
     */
    public boolean isThai() {
        if ((this.checkedFlags & FontInfo.THAI) == 0) {
            if (probeThai()) {
                this.flags |= FontInfo.THAI;
            }

            this.checkedFlags |= FontInfo.THAI;
        }

        return ((this.flags & FontInfo.THAI) != 0);
    }

    /**
     * @return true if there is a CJK character for sure.
     *         Otherwise, return false
     */
    public boolean isCjk() {
        // The checks stop at the first script found, so later scripts stay unprobed until asked
        // for directly. The order decides which probes run, not the result.
        return (isKorean() || isJapanese() || isSimplifiedChinese() || isTraditionalChinese());
    }

    /**
     * probe whether a font has known English character or not
     * 
     * @return true if the font has known English character.
     *         Otherwise, return false
     */
    private boolean probeEnglish() {
        // A name FontSupport rejects yields false without creating a Font. The caller still marks
        // the script as checked, so that false sticks for the instance.
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                // Size 1 suffices because only glyph coverage is queried. The Font is created once
                // and then shared by every probe of this instance.
                font = new Font(fontName, Font.PLAIN, 1);
            }
            // canDisplayUpTo returns -1 when every character of the sample can be shown, otherwise
            // the index of the first one that cannot. For "Aa" with only 'a' missing it returns 1
            // and the probe fails, so all characters must be present.
            int offset = font.canDisplayUpTo(SAMPLE_ENGLISH);
            if (offset < 0 || offset == SAMPLE_ENGLISH.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has Symbol or not
     * 
     * @return true if the font has Symbol character. Otherwise, return false
     */
    private boolean probeSymbol() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }

            // probe how many glyphs in font?
            if (font.getNumGlyphs() > 256) {
                // A font with more than 256 glyphs is rejected before any character test, so it is
                // never a symbol font, whatever it covers.
                return false;
            }

            // The single sample character is tried first; if it displays, the range scan below is
            // skipped.
            int offset = font.canDisplayUpTo(SAMPLE_SYMBOL);
            if (offset < 0 || offset == SAMPLE_SYMBOL.length()) {
                return true;
            }
            // One displayable character among the 256 code points 0xF000 to 0xF0FF is enough. The
            // bound stays below 0xFFFF; a bound of 0xFFFF would let the char counter wrap to 0 and
            // the loop would never end.
            for (char i = 0xF000; i <= 0xF0FF; i++) {
                if (font.canDisplay(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Korean character or not
     * 
     * @return true if the font has known Korean character. Otherwise, return
     *         false
     */
    private boolean probeKorean() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            // The Korean sample is one character, so the probe passes as soon as that single
            // character displays.
            int offset = font.canDisplayUpTo(SAMPLE_KOREAN);
            if (offset < 0 || offset == SAMPLE_KOREAN.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Japanese character or not
     * 
     * @return true if the font has known Japanese character. Otherwise, return
     *         false
     */
    private boolean probeJapanese() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            // Every character of a multi-character sample must display; a font covering only part
            // of it fails the probe.
            int offset = font.canDisplayUpTo(SAMPLE_JAPANESE);
            if (offset < 0 || offset == SAMPLE_JAPANESE.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Simplified Chinese character or not
     * 
     * @return true if the font has known Simplified Chinese character. Otherwise,
     *         return false
     */
    private boolean probeSimplifiedChinese() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_SIMPLIFIED_CHINESE);
            if (offset < 0 || offset == SAMPLE_SIMPLIFIED_CHINESE.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Traditional Chinese character or not
     * 
     * @return true if the font has known Traditional Chinese character.
     *         Otherwise, return false
     */
    private boolean probeTraditionalChinese() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_TRADITIONAL_CHINESE);
            if (offset < 0 || offset == SAMPLE_TRADITIONAL_CHINESE.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Greek character or not
     * 
     * @return true if the font has known Greek character. Otherwise, return
     *         false
     */
    private boolean probeGreek() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_GREEK);
            if (offset < 0 || offset == SAMPLE_GREEK.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Russian character or not
     * 
     * @return true if the font has known Russian character. Otherwise, return
     *         false
     */
    private boolean probeRussian() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_RUSSIAN);
            if (offset < 0 || offset == SAMPLE_RUSSIAN.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Arabic character or not
     * 
     * @return true if the font has known Arabic character. Otherwise, return
     *         false
     */
    private boolean probeArabic() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_ARABIC);
            if (offset < 0 || offset == SAMPLE_ARABIC.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Hebrew character or not
     * 
     * @return true if the font has known Hebrew character. Otherwise, return
     *         false
     */
    private boolean probeHebrew() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_HEBREW);
            if (offset < 0 || offset == SAMPLE_HEBREW.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * probe whether a font has known Thai character or not
     * 
     * @return true if the font has known Thai character. Otherwise, return false
     */
    private boolean probeThai() {
        if (FontSupport.isAvailable(fontName)) {
            if (font == null) {
                font = new Font(fontName, Font.PLAIN, 1);
            }
            int offset = font.canDisplayUpTo(SAMPLE_THAI);
            if (offset < 0 || offset == SAMPLE_THAI.length()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @return the index for this font
     */
    public int getIndex() {
        return index;
    }

    /**
     * This is a test entry for listing fonts by script.
     */
    public static void main(String[] args) {
        // list out all fonts
        String[] names = FontSupport.getFontNames();

        // With no arguments the is-methods are called, so this listing probes and caches every
        // script for every name. Each list ends with a trailing ", " separator.
        if (args.length == 0) {
            System.out.println("English fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isEnglish()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Korean fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isKorean()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Japanese fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isJapanese()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Simplified Chinese fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isSimplifiedChinese()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Traditional Chinese fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isTraditionalChinese()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Greek fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isGreek()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Russian fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isRussian()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Arabic fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isArabic()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Hebrew fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isHebrew()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Thai fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isThai()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            // English is already cached from the first loop at this point, so isSymbol adds only
            // the symbol probe.
            System.out.println("Symbol fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                if (FontSupport.getFontInfo(names[i]).isSymbol()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }

            System.out.println();
            System.out.println("Logical fonts: "); //$NON-NLS-1$
            for (int i = 0; i < names.length; ++i) {
                // Logical status is read from the flags only; nothing is probed for it.
                if (FontSupport.getFontInfo(names[i]).isLogical()) {
                    System.out.print(names[i] + ", "); //$NON-NLS-1$
                }
            }
        } else if (args[0].equals("-dump")) { //$NON-NLS-1$
            // -dump compares the cached state (S) with a fresh probe (D) without touching the
            // cache. The probe methods are called directly, so checkedFlags and flags keep their
            // values, and U means the script was not yet queried in this run.
            System.out.println("*** Legends ***"); //$NON-NLS-1$
            System.out
                    .println("SU: statically undefined, SO: statically supported, SX: statically unsupported"); //$NON-NLS-1$
            System.out
                    .println("DO: dynamically supported, DX: dynamically unsupported"); //$NON-NLS-1$
            System.out
                    .println("*** Static and Dynamic Font Information dump ***"); //$NON-NLS-1$
            // so and do_ hold the char codes 'U', 'O' or 'X' as ints. The (char) casts when
            // printing are needed: without them English(SU,DO) would print as English(S85,D79).
            int so, do_;
            for (int i = 0; i < names.length; ++i) {
                System.out.print(names[i] + ": "); //$NON-NLS-1$
                FontInfo fi = FontSupport.getFontInfo(names[i]);
                // Both bits must be set; a LOGICAL bit in checkedFlags alone, as with the -1
                // default, is not enough. A logical font prints LOGICAL, ends its line, and skips
                // every script check.
                if ((fi.checkedFlags & LOGICAL) != 0
                        && (fi.flags & LOGICAL) != 0) {
                    System.out.println("LOGICAL, "); //$NON-NLS-1$
                } else {
                    // SYMBOL is shown from the flags only; no symbol probe runs in the dump.
                    if ((fi.flags & SYMBOL) != 0) {
                        System.out.print("SYMBOL, "); //$NON-NLS-1$
                    }
                    // check English
                    if ((fi.checkedFlags & ENGLISH) != 0) {
                        so = (fi.flags & ENGLISH) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeEnglish() ? 'O' : 'X';
                    // Matching states print just the script name, and only when supported. Any
                    // mismatch prints both states, e.g. Korean(SU,DX); a U never matches O or X,
                    // so an unqueried script always prints both.
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("English, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("English(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Korean
                    if ((fi.checkedFlags & KOREAN) != 0) {
                        so = (fi.flags & KOREAN) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeKorean() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Korean, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Korean(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Japanese
                    if ((fi.checkedFlags & JAPANESE) != 0) {
                        so = (fi.flags & JAPANESE) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeJapanese() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Japanese, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Japanese(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Simplified Chinese
                    if ((fi.checkedFlags & SIMPLIFIED_CHINESE) != 0) {
                        so = (fi.flags & SIMPLIFIED_CHINESE) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeSimplifiedChinese() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("SimplifiedChinese, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("SimplifiedChinese(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Traditional Chinese
                    if ((fi.checkedFlags & TRADITIONAL_CHINESE) != 0) {
                        so = (fi.flags & TRADITIONAL_CHINESE) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeTraditionalChinese() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("TraditionalChinese, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("TraditionalChinese(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Greek
                    if ((fi.checkedFlags & GREEK) != 0) {
                        so = (fi.flags & GREEK) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeGreek() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Greek, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Greek(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Russian
                    if ((fi.checkedFlags & RUSSIAN) != 0) {
                        so = (fi.flags & RUSSIAN) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeRussian() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Russian, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Russian(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Arabic
                    if ((fi.checkedFlags & ARABIC) != 0) {
                        so = (fi.flags & ARABIC) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeArabic() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Arabic, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Arabic(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Hebrew
                    if ((fi.checkedFlags & HEBREW) != 0) {
                        so = (fi.flags & HEBREW) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeHebrew() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Hebrew, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Hebrew(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    // check Thai
                    if ((fi.checkedFlags & THAI) != 0) {
                        so = (fi.flags & THAI) != 0 ? 'O' : 'X';
                    } else {
                        so = 'U';
                    }

                    do_ = fi.probeThai() ? 'O' : 'X';
                    if (so == do_) {
                        if (so == 'O') {
                            System.out.print("Thai, "); //$NON-NLS-1$
                        }
                    } else {
                        System.out.print("Thai(S" + (char) so + ",D" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (char) do_ + "), "); //$NON-NLS-1$
                    }

                    System.out.println();
                }
            }
        } else {
            // Any first argument other than exactly "-dump", compared case-sensitively, prints
            // usage. Arguments after the first are ignored.
            System.out
                    .println("Usage: java com.tf.common.font.FontInfo [-dump]"); //$NON-NLS-1$
        }
    }
}
