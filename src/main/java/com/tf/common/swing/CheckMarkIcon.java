package com.tf.common.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

/**
 * CheckMarkIcon is a check mark icon drawn when a button is selected
 *
 */
class CheckMarkIcon implements Icon {

    public CheckMarkIcon() {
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
        // The component must be an AbstractButton, or the cast throws ClassCastException;
        // unselected buttons draw nothing.
        ButtonModel model = ((AbstractButton)component).getModel();
        if (model.isSelected()) {
      	  Color orgInkColor = graphics.getColor();
            if(! model.isEnabled()){
                graphics.setColor(Color.gray);
            }

            // Two parallel strokes one pixel apart form a check two pixels thick: from (4,7) down
            // to (8,10), then up to (14,3), inside the 16x16 box.
            graphics.drawLine(x + 4, y + 7, x + 8, y + 10);
            graphics.drawLine(x + 8, y + 10, x + 14, y + 3);

            graphics.drawLine(x + 4, y + 8, x + 8, y + 11);
            graphics.drawLine(x + 8, y + 11, x + 14, y + 4);

      	// The colour is restored only in the disabled case, the only case that changed it.
      	if(! model.isEnabled()){
      		graphics.setColor(orgInkColor);
      	}
        }
    }

}
