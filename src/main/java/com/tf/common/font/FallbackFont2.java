/*
 * MultiFont subclass and factory: only under the user languages matched once at class load does it
 * pair a logical family with a Monospaced font under a shared coverage. Any other family, or any
 * family under other languages, comes back as an ordinary Font of the requested style and size.
 * The constructors mirror MultiFont's, taking either a family, style and size or an attribute map,
 * with an optional single coverage and font or parallel arrays of both.
 */
package com.tf.common.font;

import java.awt.Font;
import java.util.Map;

public class FallbackFont2 extends MultiFont {

    private static final boolean isNotLegacyWindows = 
        !(System.getProperty("os.name").equals("Windows 95") || 
            System.getProperty("os.name").equals("Windows 98") || 
            System.getProperty("os.name").equals("Windows Me"));

    private static final boolean isSpecialLanguage = (System.getProperty("user.language").equals("") || 
                                                       System.getProperty("user.language").equals("") || 
                                                       System.getProperty("user.language").equals(""));

    /**
     * Coverage passed together with the Monospaced font in every FallbackFont2 that createFont
     * builds.
     */
    static CharCoverage fallbackCharacterSet = new BackslashCoverage();

    /**
     * 해당 언어 환경에서 논리 글꼴 패밀리이면 Monospaced 글꼴을 대체 글꼴로 갖는 글꼴을 만들고,
     * 그렇지 않으면 지정한 글꼴 패밀리 이름 그대로 글꼴을 만듭니다.
     */
    public static Font createFont(final String family, final int style, final int size) {

        if (isSpecialLanguage) {

            if (FontSupport.isLogicalFont(family)) {

                return new FallbackFont2(family, style, size, fallbackCharacterSet, new Font("Monospaced", style, size));
            } else {
                return new Font(family, style, size);
            }
        } else {
            return new Font(family, style, size);
        }
    }

    /**
     * Each constructor forwards its arguments unchanged to the matching MultiFont constructor.
     */
    public FallbackFont2(final String familyName, final int style, final int size) {
        super(familyName, style, size);
    }

    protected FallbackFont2(final String familyName, final int style, final int size, final CharCoverage cc,
            final Font fallbackFont) {
        super(familyName, style, size, cc, fallbackFont);
    }

    protected FallbackFont2(final String familyName, final int style, final int size, final CharCoverage[] ccs,
            final Font[] fonts) {
        super(familyName, style, size, ccs, fonts);
    }

    protected FallbackFont2(final Map attributes) {
        super(attributes);
    }

    protected FallbackFont2(final Map attributes, final CharCoverage cc, final Font fallbackFont) {
        super(attributes, cc, fallbackFont);
    }

    protected FallbackFont2(final Map attributes, final CharCoverage[] ccs, final Font[] fonts) {
        super(attributes, ccs, fonts);
    }
}
