package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Wraps the graphics that controls and exporters draw on, so that composite fonts draw run by
 * run, and applies the text antialiasing chosen for the application.
 */
public class GraphicsFactory {
    /** null leaves the graphics' own setting */
    private static Boolean textAntialiasing;

    public static Graphics2D wrap(Graphics g) {
        if (textAntialiasing != null) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasing.booleanValue()
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        return g instanceof DelegatingGraphics ? (Graphics2D) g : new DelegatingGraphics((Graphics2D) g);
    }

    public static void setTextAntialiasing(boolean on) {
        textAntialiasing = Boolean.valueOf(on);
    }
}
