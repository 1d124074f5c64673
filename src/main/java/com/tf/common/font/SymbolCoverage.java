/*
 * Checks Symbol coverage by translating a char up to 0xff, or in 0xF000 to 0xF0FF by low byte,
 * through SymbolFont's mapping, then asking FallbackFont's "Symbol" wrapper.
 */
package com.tf.common.font;

class SymbolCoverage extends CharCoverage {
    CharCoverage symbolCoverage;

    SymbolCoverage() {
        symbolCoverage = FallbackFont.getFontWrapper("Symbol");
    }

    public boolean canDisplay(char ch) {
        if (ch <= 0xff) {
            char free = SymbolFont.getSymbolMapping().charAt(ch);
            // A zero entry means no mapping, so the char is checked unchanged.
            if (free != 0) {
                ch = free;
            }
        }
        else if (0xF000 <= ch && ch <= 0xF0ff) {
            char free = SymbolFont.getSymbolMapping().charAt(ch - 0xF000);
            if (free != 0) {
                ch = free;
            }
        }
        return symbolCoverage.canDisplay(ch);
    }
}
