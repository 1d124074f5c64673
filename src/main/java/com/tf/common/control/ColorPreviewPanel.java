/*
 * Paints a preview for ColorSelectionDialog, with topColor filling the upper half, bottomColor
 * filling the lower half and a black outline around both; each setter stores its color and
 * repaints.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class ColorPreviewPanel extends JPanel {

    Color topColor;
    Color bottomColor;

    /** we keep a reference to the enclosing object */
    private final ColorSelectionDialog owner;

    ColorPreviewPanel(ColorSelectionDialog owner) {
        this.owner = owner;
    }

    public void setTopColor(Color c) {
        topColor = c;
        repaint();
    }

    public void setBottomColor(Color c) {
        bottomColor = c;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The OK button's enabled state is reset on every paint and follows whether a top color is
        // set at that time.
        ColorSelectionDialog.getOkButton(owner).setEnabled(topColor != null);
        Dimension size = getSize();
        if (topColor != null) {
            g.setColor(topColor);
            // Integer halving: for a height of 11 each band is 5 rows tall, and the last row is
            // left to the outline.
            g.fillRect(0, 0, size.width, size.height / 2);
        }

        if (bottomColor != null) {
            g.setColor(bottomColor);
            g.fillRect(0, size.height / 2, size.width, size.height / 2);
        }

        g.setColor(Color.black);
        g.drawRect(0, 0, size.width - 1, size.height - 1);
    }
}
