package com.tf.common.font;

/**
 * Coverage for the copyright and registered signs.
 */
class CopyrightSymbolCoverage extends CharCoverage {
    
    public boolean canDisplay(char c) {
        return (c == '\u00A9' || c == '\u00AE');
    }
}
