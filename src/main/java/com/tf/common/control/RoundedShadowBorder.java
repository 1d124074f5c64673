/*
 * Fills the whole border area with the UIManager "control" color, then fills a rounded shape inset
 * by 11 pixels in the component's background color, darkened, brightened or left unchanged
 * according to the style. It then draws six outlines of that shape, each shifted further down and
 * lighter, to form a shadow, and finishes the lower edge with two gradient strokes under a
 * separate clip. Every translation is undone, and the clip and composite are restored before the
 * method returns.
 */
package com.tf.common.control;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * <P>Title: RoundedShadowBorder</P>
 * <P>Description: This is a rounded shadow border</P>
 */
public class RoundedShadowBorder implements Border {
    /**
     * Round corner arc size
     */
    private static final int ARC_SIZE = 22;

    /**
     * Lowered border
     */
    public static final int STYLE_LOWERED = 1;

    /**
     * Flat border
     */
    public static final int STYLE_FLAT = 2;

    /**
     * Raised border
     */
    public static final int STYLE_RAISED = 3;

    /**
     * The border is always opaque
     */
    public boolean isBorderOpaque() {
        // This holds because paintBorder fills the full bounds before it draws anything else.
        return true;
    }

    /**
     * Expected to be one of the STYLE constants; any other value falls to the switch default and
     * paints like STYLE_FLAT.
     */
    private int style = STYLE_FLAT;

    /** Rendering hints */
    private static final Map RENDERING_HINTS = new HashMap();

    static {
        // setRenderingHints replaces the graphics' entire hint set with this map, so only
        // antialiasing is requested.
        RENDERING_HINTS.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Constructs the border
     */
    public RoundedShadowBorder() {
        this(STYLE_FLAT);
    }

    /**
     * Constructs the border
     */
    public RoundedShadowBorder(int a_style) {
        style = a_style;
    }

    /**
     * Returns the border insets
     */
    public Insets getBorderInsets(Component c) {
        // The inset is a fixed 10 pixels on every side, whatever the component or style.
        return new Insets(10, 10, 10, 10);
    }

    /**
     * Returns the border insets
     */
    public Insets fillBorderInsets(Component c, Insets insets) {
        // Writes the same values as getBorderInsets into the caller's object and returns that same
        // object.
        insets.bottom = 10;
        insets.right = 10;
        insets.top = 10;
        insets.left = 10;

        return insets;
    }

    /**
     * @see javax.swing.border.Border#paintBorder(Component, Graphics, int, int, int, int)
     */
    public void paintBorder(Component c, Graphics graphics2, int x, int y, int w, int h) {
        Graphics2D g = (Graphics2D)graphics2;
        // The shape leaves 11 pixels on each side; for a 100 by 60 border it spans 78 by 38,
        // starting at (x+11, y+11).
        RoundRectangle2D.Double clipShape = new RoundRectangle2D.Double(x + 11, y + 11,
                                                                        w - ARC_SIZE, h - ARC_SIZE, ARC_SIZE, ARC_SIZE);

        // For a scroll pane, the viewport's view supplies the background color; the scroll pane
        // itself is used when there is no view.
        if (c instanceof JScrollPane) {
            Component view = ((JScrollPane)c).getViewport().getView();
            if (view != null) {
                c = view;
            }
        }

        Color color = null;
        Color shadowColor = null;

        switch (style) {

            case STYLE_LOWERED:
                shadowColor = color = c.getBackground().darker();

                break;

            case STYLE_RAISED:
                shadowColor = color = c.getBackground().brighter();

                break;

            default:
                shadowColor = color = c.getBackground();
        }

        // Paint Background
        shadowColor = UIManager.getColor("control");
        g.setRenderingHints(RENDERING_HINTS);
        // The area outside the rounded shape always gets the UIManager "control" color; the style
        // color fills only the shape.
        g.setColor(shadowColor);
        g.fillRect(x, y, w, h);
        g.setPaint(color);
        g.fill(clipShape);

        // Store initial size
        Shape origClip = g.getClip();
        // Restricts the shadow outlines to the top h-22 rows, intersected with any existing clip,
        // so the bottom band is left for the gradient strokes.
        Rectangle clip2 = new Rectangle(x, y, w, h - ARC_SIZE);

        if (origClip != null) {
            Area area = new Area(origClip);
            Area area2 = new Area(clip2);

            area.intersect(area2);
            graphics2.setClip(area);
        } else {
            graphics2.setClip(clip2);
        }

        //Paint shadow
        double clipShift = 0.65;

        int splitFactor = 5;
        // The first outline has the smallest shift and uses 125, so it is the darkest; the later
        // outlines lighten as they move down.
        int[] shadowColorsArray = new int[] { 125, 160, 180, 215, 232, 242 };

        int red = color.getRed();
        int green = color.getGreen();
        int blue = color.getBlue();

        // Adds up to 6 × 0.65 = 3.9, which is undone in a single translate after the loop.
        double sumShift = 0;
        shadowColor = null;

        // Each pass shifts down 0.65 px and draws the outline darker than the fill by 255 minus
        // the entry. Entry 125 subtracts 130 from red and green and 125 from blue. Color accepts
        // only 0..255, so each component is kept at 0 or above.
        for (int i = 0; i < shadowColorsArray.length; i++) {
            g.translate(0, clipShift);
            sumShift += clipShift;

            int r = Math.max(0, red - (255 - shadowColorsArray[i]));
            int gr = Math.max(0, green - (255 - shadowColorsArray[i]));
            int b = Math.max(0, blue - (255 - shadowColorsArray[i]) + splitFactor);
            Color lineColor = new Color(r, gr, b);
            g.setPaint(lineColor);
            g.draw(clipShape);

            // the middle shadow line's color is used for the bottom gradient
            if (i == shadowColorsArray.length / 2) {
                // With six entries this is index 3 (value 215), so the gradient starts 40 darker
                // than the fill in red and green and 35 darker in blue, never going below 0.
                shadowColor = lineColor;
            }
        }

        g.translate(0, -sumShift);

        // The band is 11 rows tall, from y+h-22 to y+h-11, where the shape's bottom edge and lower
        // corners lie; the strokes below are raised by 0.65 and 1.3, so that edge stays inside the
        // band.
        Rectangle clip = new Rectangle(x, y + (h - ARC_SIZE), w, h - (h - 11));

        if (origClip != null) {
            Area area = new Area(origClip);
            Area area2 = new Area(clip);

            area.intersect(area2);
            graphics2.setClip(area);
        } else {
            graphics2.setClip(clip);
        }

        //Paint last line
        g.translate(0, -clipShift);
        // The gradient runs vertically from the middle shadow shade at the top of the band to
        // white at its bottom.
        g.setPaint(new GradientPaint(0, y + h - ARC_SIZE, shadowColor, 0, y + (h - 11), Color.WHITE));
        g.draw(clipShape);

        Composite origComposite = g.getComposite();

        // Draws a second stroke, 0.65 higher, at half opacity so that it blends with the first.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
        g.translate(0, -clipShift);
        g.setPaint(new GradientPaint(0, y + h - ARC_SIZE, shadowColor, 0, y + (h - 11), Color.WHITE));
        g.draw(clipShape);
        g.setClip(origClip);
        // Cancels both upward shifts of 0.65, so the translation ends where it started.
        g.translate(0, clipShift * 2);
        g.setComposite(origComposite);
    }
}
