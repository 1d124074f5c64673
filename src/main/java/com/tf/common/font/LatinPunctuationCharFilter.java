package com.tf.common.font;

/**
 * Character filter accepting a fixed set of characters between U+00A1 and U+2122.
 *
 */
class LatinPunctuationCharFilter extends CharCoverage {
    
    private static final String ACCEPTED_CHARS = "";

    /**
     * Figures out if this filter is meant to process this char.
     *
     * @param c the character to test
     * @return true if the character is handled by this filter
     */
    public boolean canDisplay(char c) {
        return c < 0xa1 || 0x2122 < c ? false : ACCEPTED_CHARS.indexOf(c) != -1;
    }
    
}
