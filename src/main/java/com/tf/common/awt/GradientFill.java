package com.tf.common.awt;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

public class GradientFill {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 3;

    /**
     * fills gradation to a specified rectangle
     * 
     * @param direction
     *            direction of gradation
     * @param g
     *            Graphics on which the function performs
     * @param x
     *            x location of left-most-top corner of target rectangle
     * @param y
     *            y location of left-most-top corner of target rectangle
     * @param width
     *            width of target rectangle
     * @param height
     *            height of target rectangle
     * @param upperColor
     *            color at which the gradation starts: the left edge for horizontal, the bottom edge for vertical
     * @param underColor
     *            color at which the gradation ends: the right edge for horizontal, the top edge for vertical
     */
    public static void fillGradientRect(int direction, Graphics g, int x, int y, int width, int height,
            Color upperColor, Color underColor) {
        // Throws ClassCastException unless g is a Graphics2D.
        Graphics2D g2d = (Graphics2D) g;

        int upperX = 0, upperY = 0, lowerX = 0, lowerY = 0;

        // With x=10, y=20, width=100, height=40, HORIZONTAL runs from (10,40) to (110,40), and
        // VERTICAL runs from (60,60) up to (60,20). Any other direction leaves both points at
        // (0,0).
        switch (direction) {
        case HORIZONTAL:
            upperX = x;
            upperY = y + height / 2;
            lowerX = x + width;
            lowerY = upperY;
            break;
        case VERTICAL:
            upperX = x + width / 2;
            upperY = y + height;
            lowerX = upperX;
            lowerY = y;
            break;
        }

        Paint oldPaint = g2d.getPaint();
        g2d.setPaint(new GradientPaint(upperX, upperY, upperColor, lowerX, lowerY, underColor));
        g2d.fillRect(x, y, width, height);
        // Restores the caller's paint so the Graphics is left as it was found.
        g2d.setPaint(oldPaint);
    }
}
