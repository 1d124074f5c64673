/*
 * Accepts the backslash, rejects anything outside 0xa1 to 0x2122, and looks up characters inside
 * that range in a string.
 */
package com.tf.common.font;

class ReservedCharCoverage extends CharCoverage {
    public boolean canDisplay(char ch) {
        if (ch == '\\') {
            return true;
        } else if (ch >= 0xa1 && 0x2122 >= ch) {
            return "".indexOf(ch) != -1;
        } else {
            return false;
        }
    }
}
