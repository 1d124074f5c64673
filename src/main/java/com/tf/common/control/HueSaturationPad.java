/*
 * Maps a pointer position in a square pad to hue along x and saturation along y, with the top edge
 * as full saturation, and reports the colour built with the brightness set from outside through
 * fireColorSelected. setHsb and setBrightness let the rest of the dialog move the marker or change
 * the brightness used for reported colours. paintComponent draws the pad and a cross at the
 * current hue and saturation.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * The hue (across) and saturation (down) pad of the colour dialog's HSB tab; a click or drag
 * picks both and reports the colour.
 */
class HueSaturationPad extends ColorPickerBase {
    private static final int SIZE = 128;
    /**
     * Only brightness has an initializer: hue and saturation start at 0, brightness at 0.5.
     */
    private float hue, saturation, brightness = 0.5f;

    HueSaturationPad() {
        setPreferredSize(new Dimension(SIZE, SIZE));
        pickOnPressAndDrag();
    }

    void pick(MouseEvent e) {
        // Clamped to 0..1 so a drag past the edge still gives a valid hue; on a 128-wide pad x =
        // 127 gives 1 and x = 200 is held at 1.
        hue = Math.max(0, Math.min(1, e.getX() / (float) (getWidth() - 1)));
        // Inverted so y = 0 gives saturation 1 and the bottom row gives 0.
        saturation = Math.max(0, Math.min(1, 1 - e.getY() / (float) (getHeight() - 1)));
        repaint();
        fireColorSelected(hsbToColor(hue, saturation, brightness));
    }

    float[] getHsbValues() {
        return new float[] { hue, saturation, brightness };
    }

    void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    void setHsb(float hue, float saturation, float brightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        int w = getWidth(), h = getHeight();
        for (int x = 0; x < w; x += 2) {
            for (int y = 0; y < h; y += 2) {
                // Cells are 2 by 2 pixels, sampled with the same axes as pick.
                g.setColor(hsbToColor(x / (float) w, 1 - y / (float) h, 0.5f));
                g.fillRect(x, y, 2, 2);
            }
        }
        // Inverse of pick's mapping, so the cross lands on the picked pixel.
        int cx = Math.round(hue * (w - 1)), cy = Math.round((1 - saturation) * (h - 1));
        g.setColor(Color.black);
        g.drawLine(cx - 5, cy, cx + 5, cy);
        g.drawLine(cx, cy - 5, cx, cy + 5);
    }
}
