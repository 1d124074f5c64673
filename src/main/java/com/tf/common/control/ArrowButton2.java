package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A split button arrow.
 */
public class ArrowButton2 extends FlatButton {
    
    //The ActionMenuController which holds this arrow button.
    private final ActionMenuController owner;

    //The dimension set to this.
    private final Dimension arrowSize;

    //constructor.
    protected ArrowButton2(ActionMenuController owner) {

        this.owner = owner;

        // The preferred size is a fixed 10x10, whatever the button holds.
        arrowSize = new Dimension(10, 10);
    }

    /**
     * set the preferred size.
     */
    public Dimension getPreferredSize() {
        return arrowSize;
    }

    /**
     * Paints the button.
     * It paints the frame of the button,
     * The icon.
     * And then the arrow is drawn.
     */
    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        // An arm of 3 gives a small downward triangle of rows 5, 3 and 1 px wide.
        drawArrow(g, 3);
    }

    /**
     * Draws a downward arrow with the given arm length at the center of the button.
     */
    private void drawArrow(Graphics g, int arm) {

        Dimension size = getSize();

        int x0 = size.width / 2;
        int y0 = size.height / 2;

        for(int i=arm-1; i>=0; i--) {
            // Row i is 2i+1 px wide at y0+arm-i. With arm 3 the rows fall at y0+1 (5 px), y0+2 (3
            // px) and y0+3 (1 px), so the tip points down, below the centre.
            g.drawLine(x0-i, y0-i+arm, x0+i, y0-i+arm);
        }
    }
}
