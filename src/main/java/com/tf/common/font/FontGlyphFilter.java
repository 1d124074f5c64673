package com.tf.common.font;

import java.awt.Font;

/**
 * This provides simple wrapper for Font to be used as CharCoverage.
 */
public class FontGlyphFilter extends CharCoverage {
    /** The font. */
    Font font;

    /**
     * Constructor.
     * 
     * @param font
     *            The font.
     */
    public FontGlyphFilter(Font font) {
        this.font = font;
    }

    /**
     * Returns whether the wrapped font can display the given character or not.
     * 
     * @param c
     *            A character.
     * @return true if the wrapped font can display the given character,
     *         otherwise false.
     */
    public boolean canDisplay(char c) {
        // Delegates to Font.canDisplay, so a character the font can show is displayable. The font must
        // be non-null before the first call.
        return font.canDisplay(c);
    }
}
