package com.tf.common.control;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The HSB tab of the colour dialog: the hue, saturation and brightness palette.
 */
class HsbPalettePanel extends JPanel {
    private final HsbColorPalette palette = new HsbColorPalette();

    HsbPalettePanel() {
        super(new BorderLayout());
        add(palette, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    HsbColorPalette getPalette() {
        return palette;
    }
}
