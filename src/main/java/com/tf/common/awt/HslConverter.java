/*
 * Pure static conversions between RGB and HSL, with hue as a fraction of a full turn; hslToRgb
 * inverts rgbToHsl up to float rounding.
 */
package com.tf.common.awt;

/**
 * Converts colours between RGB and HSL (hue, saturation, lightness); all values 0..1.
 */
public class HslConverter {

    public static float[] rgbToHsl(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2;
        float h = 0;
        float s = 0;
        float d = max - min;
        if (d > 0) {
            // For pure red (1, 0, 0): max 1, min 0, l 0.5, not above 0.5, so s = 1 / 1 = 1.
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            if (max == r) {
                // Adding 6 keeps the hue from going negative; for (1, 0, 0.5) it is (0 - 0.5) / 1
                // + 6 = 5.5, then 5.5 / 6 ≈ 0.917.
                h = (g - b) / d + (g < b ? 6 : 0);
            } else if (max == g) {
                h = (b - r) / d + 2;
            } else {
                h = (r - g) / d + 4;
            }
            h /= 6;
        }
        return new float[] { h, s, l };
    }

    public static float[] hslToRgb(float h, float s, float l) {
        if (s == 0) {
            return new float[] { l, l, l };
        }
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        // Red reads the hue a third of a turn ahead and blue a third behind; hueToRgb wraps these
        // back into 0..1.
        return new float[] { hueToRgb(p, q, h + 1f / 3), hueToRgb(p, q, h), hueToRgb(p, q, h - 1f / 3) };
    }

    /** Kept within 0..1, which float rounding can pass. */
    private static float hueToRgb(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        float v = p;
        if (t < 1f / 6) v = p + (q - p) * 6 * t;
        else if (t < 0.5f) v = q;
        else if (t < 2f / 3) v = p + (q - p) * (2f / 3 - t) * 6;
        return Math.max(0, Math.min(1, v));
    }
}
