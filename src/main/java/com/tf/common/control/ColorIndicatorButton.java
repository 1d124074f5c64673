package com.tf.common.control;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Toggle button that shows a swatch of the chooser's current selection color.
 */
class ColorIndicatorButton extends ThemedToggleButton {

    /** reference to the owning chooser panel */
    private final ColorChooserPanel owner2;

    /** create a new indicator */
    public ColorIndicatorButton(ColorChooserPanel owner, String text, Color remove) {
        super(owner, text);
        owner2 = owner;
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.gray);
        // Outline square of side height-11 at (5,5) with a fill one pixel inside. At height 24 the
        // outline covers 5..18 and the fill covers 6..17.
        g.drawRect(5,5,getHeight()-11,getHeight()-11);
        if(isEnabled()){
          g.setColor(owner2.chooser.getSelectedColor());
          g.fillRect(6,6,getHeight()-12,getHeight()-12);
        }
    }
}
