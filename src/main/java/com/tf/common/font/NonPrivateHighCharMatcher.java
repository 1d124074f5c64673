package com.tf.common.font;

/**
 * A matcher for characters above 0xFF outside the range 0xF000-0xF0FF.
 */
class NonPrivateHighCharMatcher extends CharCoverage { 
            
    public boolean canDisplay(char ch) {
        // Matches 0x0100-0xEFFF and 0xF100-0xFFFF; codes 0xFF and below never match.
        return (ch > 0xff && !(0xF000 <= ch && ch <= 0xF0FF));
    }
}
