package com.tf.common.control;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPopupMenu;

/**
 * The popup of a drop-down control; while highlighted it draws a focus frame.
 */
public class PopupMenuOwner extends JPopupMenu {
    private boolean highlight;

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
        repaint();
    }

    protected void paintBorder(Graphics g) {
        super.paintBorder(g);
        if (highlight) {
            g.setColor(Color.darkGray);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
