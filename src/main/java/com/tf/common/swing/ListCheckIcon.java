package com.tf.common.swing;

import com.tf.common.debug.Debug;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * ListCheckIcon is an icon for list boxes
 *
 */
class ListCheckIcon implements Icon {

    public ListCheckIcon() {
    }

    public int getIconHeight() {
        return 16;
    }

    public int getIconWidth() {
        return 16;
    }

    /**
     *  paints the icon
     *  @param component the component to which the icon is rendered
     *  @param graphics the drawing object
     *  @param x horizontal offset
     *  @param y vertical offset
     */
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        // Every paint call is logged through Debug.
        Debug.logMessageTo("ListCheckIcon", " Component is " + component);
        // Draws the same two-pixel check as CheckMarkIcon on every paint, without looking at the
        // component's state.
        graphics.drawLine(x + 4, y + 7, x + 8, y + 10);
        graphics.drawLine(x + 8, y + 10, x + 14, y + 3);

        graphics.drawLine(x + 4, y + 8, x + 8, y + 11);
        graphics.drawLine(x + 8, y + 11, x + 14, y + 4);
    }

} /* ListCheckIcon*/
