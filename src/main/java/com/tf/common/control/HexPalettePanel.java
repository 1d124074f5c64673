/*
 * Wraps a HexColorPalette with a localized caption above it and a 5 pixel empty border, and hands
 * out the palette through getPalette.
 */
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A component that selects a well known color.
 */
class HexPalettePanel extends JPanel {
    public HexPalettePanel() {
        setLayout(new BorderLayout());
        add(new JLabel(resources.getString("TFColorSelectionDialog.colorLabel")), BorderLayout.NORTH);
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // The FlowLayout wrapper shows the palette at its preferred size instead of letting the
        // BorderLayout centre stretch it.
        panel.add(palette = new HexColorPalette());
        add(panel, BorderLayout.CENTER);

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    public HexColorPalette getPalette() {
        return palette;
    }

    private HexColorPalette palette;

    /**
     * Static initializers run in textual order, so panelClass is still null here and loadClass
     * fills it. The caption resources are then looked up through this class's loader.
     */
    private static com.tf.common.util.ResourceLoader resources = com.tf.common.util.ResourceLoader.getLoader("com.tf.common.dlgs.resources.DialogResource", Locale.getDefault(), ((HexPalettePanel.panelClass == null) ? (HexPalettePanel.panelClass = loadClass("com.tf.common.control.HexPalettePanel")) : HexPalettePanel.panelClass).getClassLoader());

    static Class panelClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
