package com.tf.common.control;

import com.tf.common.control.laf.TFTheme;
import com.tf.common.util.CommonUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

class GripBorder implements Border {
    /** determines how much room on the left of the border should be reserved */
    int leftInset;

    /** we keep a reference to the enclosing object */
    private final OemMenuBar owner;

    public GripBorder(OemMenuBar owner) {
        this(owner, 0);
    }

    public GripBorder(OemMenuBar owner, int i) {
        this.owner = owner;
        // The left inset is always 10, whichever constructor is used.
        leftInset = 10;
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, leftInset, 1, 1);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        Color   oldColor = g.getColor();

        // draw the highlight dots first
        g.setColor( Color.WHITE );

        int gripDotSpacing = 4;
        int gripStartX = 4 + 2;
        int gripStartY = gripDotSpacing + 2;
        int lightXOffset = 1;
        int lightYOffset = 1;
        int gripCount = 0;

        // for each vertical grip position draw the highlight dot
        int yPos = gripDotSpacing;
        // Light dots sit at (7, 7+4n), one pixel right of and below the dark dots at (6, 6+4n).
        // The next position is 19+4n, so height 20 gives dots at y 7 and 11 only. Dot positions
        // ignore x and y.
        while( yPos < height )
        {
        g.fillRect( gripStartX + lightXOffset, gripStartY
                + gripDotSpacing * gripCount + lightYOffset, 2, 2 );
            yPos = gripStartY + gripDotSpacing * ( gripCount + 3 ) + lightYOffset;
            gripCount++;
        }

        gripDotSpacing = 4;
        int grayXOffset = 0;
        gripCount = 0;

        // the dark dots use the theme's border dark color
        g.setColor(TFTheme.getBorderDarkColor());

        // for each grip position draw the dark dot
        yPos = gripDotSpacing;
        while( yPos < height )
        {
            // Uses the same loop bound as the light dots, so both rows have the same count.
            g.fillRect( gripStartX + grayXOffset, gripStartY + gripDotSpacing
                  * gripCount, 2, 2 );
            yPos = gripStartY + gripDotSpacing * ( gripCount + 3 ) + lightYOffset;
            gripCount++ ;
        }

    // Compares with ==, so the edge lines are drawn only when the theme returns the same Color
    // object for both.
    if(TFTheme.getButtonFaceColor() == TFTheme.getButtonFaceLightColor())
    {
            // Translated so the edge lines follow x and y.
            g.translate(x, y);
            g.setColor(Color.white);
            g.drawLine(0, 0, width-1, 0);

            g.setColor(CommonUtil.LIGHT_GRAY);
            g.drawLine(width-1, 0, width-1, height-1);
            g.drawLine(0, height-1, width-1, height-1);

            g.translate(-x, -y);
    }

    // Restores the caller's colour.
    g.setColor(oldColor);
    }
}
