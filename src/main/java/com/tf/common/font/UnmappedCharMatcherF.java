package com.tf.common.font;

/**
 * A matcher for characters that are unmapped in LucidaSansSymbolFont.
 */
class UnmappedCharMatcherF extends CharCoverage {
        
    public boolean canDisplay(char ch) {
        // Matches when the code and its 0xF000 alias both have zero entries. Codes above 0xFF
        // outside 0xF000-0xF0FF always match.
        return (ch > 0xff || LucidaSansSymbolFont.getCharMapSource().charAt(ch) == 0) &&
            (0xF000 > ch || ch > 0xF0FF || LucidaSansSymbolFont.getCharMapSource().charAt(ch - 0xF000) == 0);
    }
}
