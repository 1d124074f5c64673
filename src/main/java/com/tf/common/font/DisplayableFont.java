/*
 * Glyph filter accepting exactly the characters its wrapped font reports it can display.
 */
package com.tf.common.font;

import java.awt.Font;

public class DisplayableFont extends FontGlyphFilter {

    public DisplayableFont(final Font childFont) {
        super(childFont);
    }

    public boolean canDisplay(final char ch) {
        return font.canDisplay(ch);
    }
}
