/*
 * Coverage test accepting only 7-bit characters, 0 through 0x7F.
 */
package com.tf.common.font;

class AsciiCharacterSet extends CharCoverage {

    public boolean canDisplay(final char ch) {

        return ch <= 0x7f;
    }

}
