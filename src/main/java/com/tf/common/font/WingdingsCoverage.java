/*
 * Checks Wingdings coverage by translating a char up to 0xff, or in 0xF000 to 0xF0FF, through
 * SymbolMapFont's table, then asking FallbackFont's "Wingdings" wrapper.
 */
package com.tf.common.font;

class WingdingsCoverage extends CharCoverage {
    CharCoverage wingdingsCoverage;

    WingdingsCoverage() {
        wingdingsCoverage = FallbackFont.getFontWrapper("Wingdings");
    }

    public boolean canDisplay(char ch) {
        if (ch <= 0xff) {
            char free = SymbolMapFont.getSymbolTable().charAt(ch);
            if (free != 0) {
                ch = free;
            }
        }
        else if (0xF000 <= ch && ch <= 0xF0ff) {
            // 0xF041 reads table index 0x41, the same entry as 0x41.
            char free = SymbolMapFont.getSymbolTable().charAt(ch - 0xF000);
            if (free != 0) {
                ch = free;
            }
        }
        return wingdingsCoverage.canDisplay(ch);
    }
}
