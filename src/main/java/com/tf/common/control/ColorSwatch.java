package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A class representing a single color swatch in the color chooser panel.
 */
class ColorSwatch extends FlatToggleButton{
    /* The size of this swatch */
    private final Dimension swatchSize;
    /* The index of the color represented by this swatch */
    private int index = 0;
    /* The palette of colors to which this swatch belongs */
    private final ColorButtonPanel palette;

    /**
     * Creates a new swatch with the given color palette and index.
     * @param palette the swatch's color palette
     * @param index the index in to the palette colors 
     */
    public ColorSwatch(ColorButtonPanel palette, int index){
        // The implicit super() goes through FlatToggleButton(null, null), so the shared listeners
        // are already registered.
        this.palette = palette;
        this.swatchSize = new Dimension(18, 18);
        this.index = index;
        // Focus follows the mouse, so the focus listener shows rollover on the swatch under the
        // pointer.
        this.setFocusOnMotion(true);
    }

    /**
     * Returns the perferred size of this component.
     * @return Dimension object with this component's perferred size
     */
    public Dimension getPreferredSize(){
        // Always 18x18.
        return this.swatchSize;
    }

    /**
     * Returns the index into the swatch's palette array 
     * @return the area palette index
     */
    public int getIndex(){
        return this.index;
    }

    /**
     * Paint this button and the color swatch.
     */
    public void paint(Graphics g){
        super.paint(g);
        // Only paint the color when this button is enabled.
        if(this.isEnabled()){
            // Get the palette's array of colors and then get this object's
            // specific color and paint the inner part of the square  
            // with that color.
            int[] colors = ColorButtonPanel.getColorArray(this.palette);
            // The index must be inside the palette's color array. Each entry is a packed RGB int.
            g.setColor(new Color(colors[this.index]));
            // 18 - 6 gives a 12x12 fill covering pixels 3 to 14. drawRect spans 3 to 15, so the
            // outline lies on the fill's top and left edges and just outside its right and bottom.
            g.fillRect(3, 3, this.swatchSize.width - 6, this.swatchSize.height - 6);
        }
        // Draw the outline square for the swatch.
        g.setColor(Color.gray);
        // Drawn even when disabled, so a disabled swatch shows only the empty outline.
        g.drawRect(3, 3, this.swatchSize.width - 6, this.swatchSize.height - 6);

    }
}
