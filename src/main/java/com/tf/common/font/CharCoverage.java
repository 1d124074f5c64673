package com.tf.common.font;

/**
 * The characters one segment of a composite font takes.
 */
public abstract class CharCoverage {

    /**
     * @return true if this segment takes the character
     */
    public abstract boolean canDisplay(char c);
}
