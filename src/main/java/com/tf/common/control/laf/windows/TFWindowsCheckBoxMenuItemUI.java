/*
 * Sizes and paints check box menu items in a themed style: a light fill with a gradient gutter
 * down the left 23 pixels, a framed check area for selected items, and a framed highlight while
 * armed or rolled over. Both sizing and painting run layoutLabels, which places icon and text with
 * SwingUtilities.layoutCompoundLabel and then positions the accelerator, check and arrow boxes.
 * The results go into static Rectangles shared by the whole class, which resetBounds clears before
 * each pass. getPreferredMenuItemSize stores the widest text and accelerator widths as client
 * properties on the parent, and paintMenuItem reads them back to line up accelerators.
 */
package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxMenuItemUI;
import com.tf.common.awt.GradientFill;
import com.tf.common.control.laf.TFTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

/**
 * Check box menu item UI with a themed gradient gutter and a framed check area.
 */
public class TFWindowsCheckBoxMenuItemUI extends WindowsCheckBoxMenuItemUI {

    /**
     * Extra highlight flag that paintBackground and paintMenuItem treat the same as armed or
     * rollover; only setHighlighted changes it.
     */
    private boolean highlighted = false;
    
    /**
     * Client property keys on the parent container for the widest text and accelerator widths
     * measured so far, so every item in one popup sees the same values.
     */
    static final String MAX_TEXT_WIDTH_KEY = "maxTextWidth";
    static final String MAX_ACC_WIDTH_KEY = "maxAccWidth";

    /**
     * Placed between the modifier names and the key in accelerator labels; it is read once from
     * UIManager, and "+" is used when that default is absent.
     */
    static String acceleratorDelimiter;

    /**
     * Scratch rectangles held by the class, not by each UI, and written by layoutLabels; callers
     * run resetBounds before each layout so one item's values are cleared before the next.
     * viewBounds starts as a Short.MAX_VALUE square so a sizing layout is not clipped.
     */
    static Rectangle emptyBounds;
    static Rectangle iconBounds;
    static Rectangle textBounds;
    static Rectangle accBounds;
    static Rectangle checkBounds;
    static Rectangle arrowBounds;
    static Rectangle viewBounds;
    static Rectangle preferredSize;
    
    static {
        acceleratorDelimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
        if (acceleratorDelimiter == null) {
            acceleratorDelimiter = "+";
        }
        emptyBounds = new Rectangle(0, 0, 0, 0);
        iconBounds = new Rectangle();
        textBounds = new Rectangle();
        accBounds = new Rectangle();
        checkBounds = new Rectangle();
        arrowBounds = new Rectangle();
        viewBounds = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        preferredSize = new Rectangle();
    }

    
    /**
     * A new instance per component, because each UI keeps its own highlight flag and theme colors.
     */
    public static ComponentUI createUI(JComponent c) {
        return new TFWindowsCheckBoxMenuItemUI();
    }


    protected Color borderColor;

    protected Color armedBackground;

    /**
     * The item is made non-opaque so Swing does not fill it, leaving paintBackground to draw it.
     * Theme colors replace the selection colors; armedBackground fills a selected check area while
     * the item is armed, and borderColor frames both the check area and the highlight.
     */
    protected void installDefaults() {
        super.installDefaults();
        menuItem.setOpaque(false);
        selectionForeground = TFTheme.getButtonTextColor();
        acceleratorSelectionForeground = TFTheme.getButtonTextColor();
        selectionBackground = TFTheme.getButtonHighlightColor();
        armedBackground = TFTheme.getFocusColor();
        borderColor = TFTheme.getTextColor();
    }


    /**
     * Sets every scratch rectangle to zero and restores viewBounds to the unbounded square, so
     * layoutLabels starts from empty bounds.
     */
    private void resetBounds() {
        iconBounds.setBounds(emptyBounds);
        textBounds.setBounds(emptyBounds);
        accBounds.setBounds(emptyBounds);
        checkBounds.setBounds(emptyBounds);
        arrowBounds.setBounds(emptyBounds);
        viewBounds.setBounds(0, 0, Short.MAX_VALUE, Short.MAX_VALUE);
        preferredSize.setBounds(emptyBounds);
    }


    /**
     * Lays out against the unbounded viewBounds, joins icon and text bounds, then widens the
     * result for the shared text and accelerator widths, the check gutter, the gaps and the
     * insets. Because layoutLabels gets a null icon here, iconBounds only holds what
     * layoutCompoundLabel gives for no icon.
     */
    protected Dimension getPreferredMenuItemSize(JComponent c, Icon checkIcon, Icon arrowIcon,
                                                 int defaultTextIconGap) {

        JMenuItem b = (JMenuItem) c;
        Icon icon = b.getIcon();
        String text = b.getText();
        KeyStroke accelerator = b.getAccelerator();
        String acceleratorText = "";

        // Builds the label from the modifier text plus the delimiter, then the key name, or the
        // raw key char when the key code is 0; for example Ctrl and S with the default delimiter
        // give Ctrl+S.
        if (accelerator != null) {
            int modifiers = accelerator.getModifiers();
            if (modifiers > 0) {
                acceleratorText = KeyEvent.getKeyModifiersText(modifiers);
                acceleratorText += acceleratorDelimiter;
            }

            int keyCode = accelerator.getKeyCode();
            if (keyCode != 0) {
                acceleratorText += KeyEvent.getKeyText(keyCode);
            } else {
                acceleratorText += accelerator.getKeyChar();
            }
        }

        Font font = b.getFont();
        FontMetrics fm = b.getToolkit().getFontMetrics(font);
        FontMetrics fmAccel = b.getToolkit().getFontMetrics(acceleratorFont);

        resetBounds();

        // The text gap is 0 when there is no text, so an item without text gets no padding between
        // icon and text.
        layoutLabels(fm, text, fmAccel, acceleratorText, null, checkIcon, arrowIcon,
                     b.getVerticalAlignment(), b.getHorizontalAlignment(),
                     b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewBounds,
                     iconBounds, textBounds, accBounds, checkBounds, arrowBounds,
                     ((text == null) ? 0 : defaultTextIconGap), defaultTextIconGap);

        preferredSize.setBounds(textBounds);
        // computeUnion writes into preferredSize and returns it, giving the label's own size.
        preferredSize = SwingUtilities.computeUnion(iconBounds.x, iconBounds.y, iconBounds.width,
                                                    iconBounds.height, preferredSize);

        Container container = menuItem.getParent();

        // share the widest text and accelerator widths through the parent menu
        if (container != null && container instanceof JComponent
            && !(menuItem instanceof JMenu && ((JMenu) menuItem).isTopLevelMenu()) ) {
            // Top-level menus sit in the menu bar and are left out of the shared widths, so they
            // keep their own size.
            JComponent p = (JComponent) container;
            Integer maxTextWidth = (Integer) p.getClientProperty(MAX_TEXT_WIDTH_KEY);
            Integer maxAccWidth = (Integer) p.getClientProperty(MAX_ACC_WIDTH_KEY);

            int wt = maxTextWidth != null ? maxTextWidth.intValue() : 0;
            int wa = maxAccWidth != null ? maxAccWidth.intValue() : 0;

            // The stored text width only grows. With 80 stored, a 60-wide item is widened to 80,
            // while a 95-wide item stores 95; items measured before that keep the smaller value
            // until they are measured again.
            if (preferredSize.width < wt) {
                preferredSize.width = wt;
            } else {
                p.putClientProperty(MAX_TEXT_WIDTH_KEY, new Integer(preferredSize.width));
            }

            // The accelerator maximum also only grows, and the widest accelerator's width is added
            // rather than this item's, so every item reserves the same accelerator column.
            if (accBounds.width > wa) {
                wa = accBounds.width;
                p.putClientProperty(MAX_ACC_WIDTH_KEY, new Integer(accBounds.width));
            }
            preferredSize.width += wa;
            preferredSize.width += defaultTextIconGap;
        }

        // Room for the check box, a gap on each side of it, and the arrow.
        if (isCheckGutterVisible()) {
            preferredSize.width += TFWindowsCheckBoxMenuItemUI.checkBounds.width;
            preferredSize.width += defaultTextIconGap;
            preferredSize.width += defaultTextIconGap;
            preferredSize.width += arrowBounds.width;
        }

        preferredSize.width += 2 * defaultTextIconGap;
        Insets insets = b.getInsets();
        if (insets != null) {
            preferredSize.width += insets.left + insets.right;
            preferredSize.height += insets.top + insets.bottom;
        }

        // keep both dimensions odd
        if (preferredSize.width % 2 == 0) {
            // For example a width of 120 becomes 121 and 121 stays as it is.
            preferredSize.width++;
        }
        if (preferredSize.height % 2 == 0) {
            preferredSize.height++;
        }

        // getSize returns a new Dimension, so callers do not hold on to the shared rectangle.
        return preferredSize.getSize();
    }


    /**
     * Paints in order: background, check area, item icon, text, accelerator, arrow. The font and
     * color are restored at the end, so the Graphics is handed back as it came.
     */
    protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon,
                                 Color background, Color foreground, int defaultTextIconGap) {

        JMenuItem mi = (JMenuItem) c;
        ButtonModel model = mi.getModel();

        int menuWidth = mi.getWidth();
        int menuHeight = mi.getHeight();

        Insets insets = c.getInsets();
        resetBounds();

        // viewBounds becomes the item less its insets; for 200x22 with 2-pixel insets on every
        // side this gives x=2, y=2, width 200-(2+2)=196, height 18.
        viewBounds.setBounds(0, 0, menuWidth, menuHeight);

        viewBounds.x += insets.left;
        viewBounds.y += insets.top;
        viewBounds.width -= (insets.right + viewBounds.x);
        viewBounds.height -= (insets.bottom + viewBounds.y);

        // Save original graphics font
        Font holdf = g.getFont();
        Font f = c.getFont();
        g.setFont(f);

        FontMetrics fm = g.getFontMetrics(f);
        FontMetrics fmAccel = g.getFontMetrics(acceleratorFont);
        KeyStroke accelerator = mi.getAccelerator();
        String acceleratorText = "";

        if (accelerator != null) {
            int modifiers = accelerator.getModifiers();
            if (modifiers > 0) {
                acceleratorText = KeyEvent.getKeyModifiersText(modifiers);
                acceleratorText += acceleratorDelimiter;
            }

            int keyCode = accelerator.getKeyCode();
            if (keyCode != 0) {
                acceleratorText += KeyEvent.getKeyText(keyCode);
            } else {
                acceleratorText += accelerator.getKeyChar();
            }
        }

        // Lays out against the real view bounds so the check, arrow and accelerator sit at the
        // item's edges; the returned text is the same string that was passed in.
        String text = layoutLabels(fm, mi.getText(), fmAccel, acceleratorText, null, checkIcon,
                                   arrowIcon, mi.getVerticalAlignment(), mi.getHorizontalAlignment(),
                                   mi.getVerticalTextPosition(), mi.getHorizontalTextPosition(),
                                   viewBounds, iconBounds, textBounds, accBounds, checkBounds,
                                   arrowBounds,
                                   ((mi.getText() == null) ? 0 : defaultTextIconGap),
                                   defaultTextIconGap);

        // Paint background
        paintBackground(g, mi, background);
        Color holdc = g.getColor();

        // Paint check icon
        if (checkIcon != null) {
            if (model.isArmed() || (c instanceof JMenu && model.isSelected())) {
                g.setColor(foreground);
            } else {
                g.setColor(holdc);
            }
            // Only selected items get the filled, framed check area, in armedBackground while
            // armed, rolled over or highlighted and otherwise in the given background. drawRect
            // with the same size reaches one pixel past the fill on the right and bottom.
            if (isCheckGutterVisible() && model.isSelected()) {
                if (model.isArmed() || model.isRollover() || isHighlighted()) {
                    g.setColor(armedBackground);
                } else {
                    g.setColor(background);
                }
                g.fillRect(checkBounds.x, checkBounds.y, checkBounds.width, checkBounds.height);
                g.setColor(borderColor);
                g.drawRect(checkBounds.x, checkBounds.y, checkBounds.width, checkBounds.height);

                // the check mark is drawn only when the item has no own icon
                Icon miIcon = null;

                miIcon = mi.getIcon();

                // When the item has its own icon, that icon is painted into the check area below
                // instead of the check mark.
                if (miIcon == null) {
                    checkIcon.paintIcon(c, g, checkBounds.x, checkBounds.y);
                }
            }
            g.setColor(holdc);
        }

        // Paint the item icon in the check area

        Icon icon = null;

        if (mi.getIcon() != null) {

            // Chooses the disabled icon, the pressed icon (or the normal icon if none is set), or
            // the normal icon, and draws it at the check area's origin rather than at iconBounds.
            if (!model.isEnabled()) {
                icon = mi.getDisabledIcon();
            } else if (model.isPressed() && model.isArmed()) {
                icon = mi.getPressedIcon();
                if (icon == null) {
                    // Use default icon
                    icon = mi.getIcon();
                }
            } else {
                icon = mi.getIcon();
            }

            if (icon != null) {
                icon.paintIcon(c, g, checkBounds.x, checkBounds.y);
            }
        }

        // Draw the Text
        if (text != null) {
            // HTML text is held as a View in the "html" client property and is rendered into
            // textBounds.
            View v = (View) c.getClientProperty("html");
            if (v != null) {
                v.paint(g, textBounds);
            } else {
                paintText(g, mi, textBounds, text);
            }
        }

        // Paint accelerator text
        if (acceleratorText != null && !acceleratorText.equals("")) {
            // Get the maxAccWidth from the parent to calculate the offset.
            int accOffset = 0;
            // accOffset moves this accelerator left by the gap between the widest stored
            // accelerator and its own width, so all accelerators share a left edge; with a stored
            // 60 and its own 40 it is drawn 20 pixels further left. With no stored value the
            // offset is 0.
            Container parent = menuItem.getParent();
            if (parent != null && parent instanceof JComponent) {
                JComponent p = (JComponent) parent;
                Integer maxValueInt = (Integer) p.getClientProperty(MAX_ACC_WIDTH_KEY);
                int maxValue = maxValueInt != null ? maxValueInt.intValue() : accBounds.width;
                accOffset = maxValue - accBounds.width;
            }

            g.setFont(acceleratorFont);
            // Disabled with no disabledForeground: a brighter copy is drawn, then a darker copy
            // one pixel up and to the left, which gives an etched look.
            if (!model.isEnabled()) {
                // *** paint the acceleratorText disabled
                if (disabledForeground != null) {
                    g.setColor(disabledForeground);
                    BasicGraphicsUtils.drawString(g, acceleratorText, 0, accBounds.x - accOffset,
                                                  accBounds.y + fmAccel.getAscent());
                } else {
                    g.setColor(mi.getBackground().brighter());
                    BasicGraphicsUtils.drawString(g, acceleratorText, 0, accBounds.x - accOffset,
                                                  accBounds.y + fmAccel.getAscent());
                    g.setColor(mi.getBackground().darker());
                    BasicGraphicsUtils.drawString(g, acceleratorText, 0, accBounds.x - accOffset
                                                                         - 1, accBounds.y
                                                                              + fmAccel.getAscent()
                                                                              - 1);
                }
            } else {
                // *** paint the acceleratorText normally
                if (model.isArmed() || (c instanceof JMenu && model.isSelected())) {
                    g.setColor(acceleratorSelectionForeground);
                } else {
                    g.setColor(acceleratorForeground);
                }
                BasicGraphicsUtils.drawString(g, acceleratorText, 0, accBounds.x - accOffset,
                                              accBounds.y + fmAccel.getAscent());
            }
        }

        // Paint the Arrow
        if (arrowIcon != null) {
            if (model.isArmed() || (c instanceof JMenu && model.isSelected())) {
                g.setColor(foreground);
            }

            // The arrow is drawn only where layoutLabels gave arrowBounds a size.
            if (isCheckGutterVisible()) {
                arrowIcon.paintIcon(c, g, arrowBounds.x, arrowBounds.y);
            }
        }
        g.setColor(holdc);
        g.setFont(holdf);
    }


    /**
     * Fills the whole item with the light border color, then a 23-pixel gradient gutter from the
     * left edge. Armed, rolled-over or highlighted items get a bgColor fill and border frame set
     * one pixel in: for width 100 the fill covers x 1 to 97 and the frame reaches x 98.
     */
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {

        ButtonModel model = menuItem.getModel();
        Color oldColor = g.getColor();
        int menuWidth = menuItem.getWidth();
        int menuHeight = menuItem.getHeight();
        g.setColor(TFTheme.getBorderLightColor());
        g.fillRect(0, 0, menuWidth, menuHeight);
        // gradient gutter on the left side
        GradientFill.fillGradientRect(1, g, 0, 0, 23, menuHeight,
                TFTheme.getMenuLightColor(), TFTheme.getMenuColor());

        if (model.isArmed() || model.isRollover() || isHighlighted()) {
            g.setColor(bgColor);
            g.fillRect(1, 1, menuWidth - 3, menuHeight - 3);

            g.setColor(borderColor);
            g.drawRect(1, 1, menuWidth - 3, menuHeight - 3);
        }

        g.setColor(oldColor);
    }


    private void setHighlighted(boolean value) {
        highlighted = value;
    }


    private boolean isHighlighted() {
        return highlighted;
    }


    /**
     * layoutCompoundLabel places icon and text using horizontalGap, and its clipped string is not
     * used. Then the accelerator, check and arrow boxes are sized, and everything is shifted using
     * verticalGap as horizontal padding. Left to right, the check sits at the view's left edge and
     * text moves right by two gaps plus the check width: with gap 4 and check width 13 that is 21.
     * Right to left mirrors this. Without the gutter, the check and arrow bounds keep the zeros
     * from resetBounds.
     */
    private String layoutLabels(FontMetrics fm, String text, FontMetrics fmAccel,
                                String acceleratorText, Icon icon, Icon checkIcon, Icon arrowIcon,
                                int verticalAlignment, int horizontalAlignment,
                                int verticalTextPosition, int horizontalTextPosition,
                                Rectangle viewBounds, Rectangle newIconBounds,
                                Rectangle newTextBounds, Rectangle newAccBounds,
                                Rectangle newCheckBounds, Rectangle newArrowBounds,
                                int horizontalGap, int verticalGap) {

        SwingUtilities.layoutCompoundLabel(menuItem, fm, text, icon, verticalAlignment,
                                           horizontalAlignment, verticalTextPosition,
                                           horizontalTextPosition, viewBounds, newIconBounds,
                                           newTextBounds, horizontalGap);

        // Initialize the shortcut text bounds
        if (acceleratorText != null && !acceleratorText.equals("")) {
            newAccBounds.width = SwingUtilities.computeStringWidth(fmAccel, acceleratorText);
            newAccBounds.height = fmAccel.getHeight();
        } else {
            acceleratorText = "";
            newAccBounds.height = newAccBounds.width = 0;
        }

        // Initialize the bounds from the check and arrow icons if necessary
        if (isCheckGutterVisible()) {
            if (checkIcon != null) {
                newCheckBounds.width = checkIcon.getIconWidth();
                newCheckBounds.height = checkIcon.getIconHeight();
            } else {
                newCheckBounds.height = newCheckBounds.width = 0;
            }

            if (arrowIcon != null) {
                newArrowBounds.width = arrowIcon.getIconWidth();
                newArrowBounds.height = arrowIcon.getIconHeight();
            } else {
                newArrowBounds.height = newArrowBounds.width = 0;
            }
        }

        // Taken before the horizontal shifts; only its y and height are used below, and the shifts
        // do not change them.
        Rectangle labelBounds = newIconBounds.union(newTextBounds);

        if (isLeftToRight5(menuItem)) {
            // Relocate the text and the icon by the gap,
            // Relocate the accelerator outside the label group at the right
            // most position.
            newTextBounds.x += verticalGap;
            newIconBounds.x += verticalGap;
            // With view x 2 and width 196, arrow width 0, gap 4 and an accelerator 40 wide, x =
            // 2+196-0-4-40 = 154, which right-aligns it before the arrow.
            newAccBounds.x = viewBounds.x + viewBounds.width - newArrowBounds.width
                             - verticalGap - newAccBounds.width;

            if (isCheckGutterVisible()) {
                newCheckBounds.x = viewBounds.x;
                // x position of the text is incremented by
                // the gap and the check width
                newTextBounds.x += verticalGap + newCheckBounds.width;
                // x position of the icon is incremented by
                // the check width
                newIconBounds.x += newCheckBounds.width;
                newArrowBounds.x = viewBounds.x + viewBounds.width - verticalGap - newArrowBounds.width;
            }
        
        } else {
            // Relocate the text and the icon by the gap,
            // Relocate the accelerator outside the label group at the left
            // most position.
            newTextBounds.x -= verticalGap;
            newIconBounds.x -= verticalGap;
            newAccBounds.x = viewBounds.x + newArrowBounds.width + verticalGap;

            if (isCheckGutterVisible()) {
                newCheckBounds.x = viewBounds.x + viewBounds.width - newCheckBounds.width;
                newTextBounds.x -= verticalGap + newCheckBounds.width;
                newIconBounds.x -= newCheckBounds.width;
                newArrowBounds.x = viewBounds.x + verticalGap;
            }
        }

        // Center the y positions on the label
        // --Accelerator bounds

        newAccBounds.y = labelBounds.y + labelBounds.height / 2 - newAccBounds.height / 2;

        // --Arrow bounds
        if (isCheckGutterVisible()) {
            // Centers on the label's middle: with label y 3, height 16 and an 8-pixel arrow, y =
            // 3+8-4 = 7.
            newArrowBounds.y = labelBounds.y + labelBounds.height / 2 - newArrowBounds.height / 2;

            // --Check bounds
            newCheckBounds.y = labelBounds.y + labelBounds.height / 2 - newCheckBounds.height / 2;
        }

        return text;

    }


    /**
     * Top-level menus in the menu bar get no check gutter, check area or arrow; every other item
     * gets them.
     */
    private boolean isCheckGutterVisible() {
        if (menuItem instanceof JMenu && (((JMenu) menuItem)).isTopLevelMenu()) {
            return false;
        } else {
            return true;
        }
    }


    static boolean isLeftToRight5(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }
}
