package com.tf.common.awt;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * A Windows raster operation (ROP2 code 1..16) as a Composite, drawn by RopCompositeContext.
 */
public class CompositeRule implements Composite {
    private final int rule;

    private CompositeRule(int rule) {
        this.rule = rule;
    }

    public static Composite fromRule(int rop2) {
        return new CompositeRule(rop2);
    }

    /**
     * @return the ROP2 code
     */
    public int getAlpha() {
        return rule;
    }

    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        return new RopCompositeContext(this, srcColorModel, dstColorModel);
    }
}
