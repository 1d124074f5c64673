package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 * A panel whose preferred width grows to fit the title of a titled border, even one nested inside
 * compound borders.
 */
public class TFTitledPanel extends JPanel {

    private int titlePadding = 8; // Padding with panel's title and border

    /**
     * 
     * {@inheritDoc} Widens the preferred size to fit the title of the
     * titled border when the title is longer.
     */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        Font f = null;
        Border bd = findTitledBorder(getBorder());
        // The inside border of a compound border is searched before the outside one.
        if (bd != null && bd instanceof TitledBorder) {
            f = ((TitledBorder) bd).getTitleFont();
            if (f == null) {
                f = UIManager.getFont("TitledBorder.font");
            }
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            // The title is measured with the border's own title font, or the "TitledBorder.font"
            // default when none is set. Example: a 100 px title needs 108; with a preferred width
            // of 90 it becomes 108 plus the border's left and right insets.
            int titleWidth = toolkit.getFontMetrics(f).stringWidth(
                    ((TitledBorder) bd).getTitle())
                    + titlePadding;
            if (titleWidth > dim.width) {
                dim.setSize(titleWidth + bd.getBorderInsets(this).left
                        + bd.getBorderInsets(this).right, dim.height);
            }
        }
        return dim;
    }

    private Border findTitledBorder(Border border) {
        if (border instanceof TitledBorder) {
            return border;
        } else if (border instanceof CompoundBorder) {
            Border b;
            b = findTitledBorder(((CompoundBorder) border).getInsideBorder());
            if (b != null) {
                return b;
            }
            b = findTitledBorder(((CompoundBorder) border).getOutsideBorder());
            if (b != null) {
                return b;
            }
        }

        return null;
    }
}
