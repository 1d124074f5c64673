package com.tf.common.font;

/**
 * A matcher for characters that are unmapped in ZapfDingbatsFont.
 */
class UnmappedCharMatcherJ extends CharCoverage { 
            
    public boolean canDisplay(char ch) {
        // Matches when neither the code nor its 0xF000 alias has a nonzero entry. Codes above 0xFF
        // outside that range always match.
        return (ch > 0xff || ZapfDingbatsFont.getDefaultMapping().charAt(ch) == 0) &&
            (0xF000 > ch || ch > 0xF0FF || ZapfDingbatsFont.getDefaultMapping().charAt(ch - 0xF000) == 0);
    }
}
