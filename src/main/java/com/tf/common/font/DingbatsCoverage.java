/*
 * Accepts chars up to 0xff, or 0xf000 to 0xf0ff by low byte, whose SymbolFont.defaultMap entry is
 * nonzero.
 */
package com.tf.common.font;

class DingbatsCoverage extends CharCoverage {
    DingbatsCoverage() {
    }

    public boolean canDisplay(char ch) {
        return ch <= 0xff && SymbolFont.defaultMap.charAt(ch) != 0 || 0xf000 <= ch && ch <= 0xf0ff && SymbolFont.defaultMap.charAt(ch - 0xf000) != 0;
    }
}
