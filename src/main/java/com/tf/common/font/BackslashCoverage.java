/*
 * Coverage that accepts only the backslash character, rejecting everything else.
 */
package com.tf.common.font;

class BackslashCoverage extends CharCoverage {
    public boolean canDisplay(char ch) {
        return ch == '\\';
    }
}
