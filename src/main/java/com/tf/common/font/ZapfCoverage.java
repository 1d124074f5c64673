/*
 * Accepts chars up to 0xff, or 0xf000 to 0xf0ff by low byte, that have a nonzero entry in
 * SymbolMapFont's fallback table.
 */
package com.tf.common.font;

class ZapfCoverage extends CharCoverage {
    public boolean canDisplay(char ch) {
        return ch <= 0xff && SymbolMapFont.getFallbackTable().charAt(ch) != 0 || 0xf000 <= ch && ch <= 0xf0ff && SymbolMapFont.getFallbackTable().charAt(ch - 0xf000) != 0;
    }
}
