/*
 * Keeps the hue and saturation it is given by setHueSaturation or setHsb, together with its own
 * brightness. pick turns a mouse y into a brightness and fires the HSB colour. Painting draws a
 * vertical gradient and a marker at the current brightness.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * The brightness bar beside the hue and saturation pad; a click or drag picks the brightness
 * (top bright, bottom dark) and reports the colour.
 */
class BrightnessSlider extends ColorPickerBase {
    /**
     * Only brightness has an initializer; hue and saturation start at 0.
     */
    private float hue, saturation, brightness = 0.5f;

    BrightnessSlider() {
        setPreferredSize(new Dimension(20, 128));
        pickOnPressAndDrag();
    }

    void pick(MouseEvent e) {
        // With a height of 128, y = 0 gives 1 and y = 127 gives 0; a drag past either end is
        // clamped.
        brightness = Math.max(0, Math.min(1, 1 - e.getY() / (float) (getHeight() - 1)));
        repaint();
        fireColorSelected(hsbToColor(hue, saturation, brightness));
    }

    void setHueSaturation(float hue, float saturation) {
        this.hue = hue;
        this.saturation = saturation;
        repaint();
    }

    float getBrightness() {
        return brightness;
    }

    void setHsb(float hue, float saturation, float brightness) {
        this.brightness = brightness;
        setHueSaturation(hue, saturation);
    }

    protected void paintComponent(Graphics g) {
        int h = getHeight();
        for (int y = 0; y < h; y++) {
            // The gradient divides by h rather than h - 1, so the bottom row is 1/h and not 0.
            g.setColor(hsbToColor(hue, saturation, 1 - y / (float) h));
            g.drawLine(0, y, getWidth() - 5, y);
        }
        // For brightness 0.5 and height 128: round(0.5 × 127) = round(63.5) = 64.
        int y = Math.round((1 - brightness) * (h - 1));
        g.setColor(Color.black);
        // A left-pointing triangle in the 5 pixels that the stripes leave free at the right.
        g.fillPolygon(new int[] { getWidth(), getWidth() - 5, getWidth() }, new int[] { y - 4, y, y + 4 }, 3);
    }
}
