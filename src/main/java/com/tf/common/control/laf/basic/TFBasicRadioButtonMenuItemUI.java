/*
 * Measures and paints radio button menu items for this look and feel, drawing the text, the
 * accelerator string, a check box, an optional item icon and a submenu arrow over a themed
 * background with a gradient strip on the left. getPreferredMenuItemSize and paintMenuItem each
 * build the accelerator text, call resetBounds and then call layoutMenuItem, which fills a set of
 * static scratch rectangles that both methods read afterwards. Sizing widens each item to the
 * widest text and accelerator widths stored as client properties on the parent container. Painting
 * reads the stored accelerator width back so that accelerators line up in one column.
 */
package com.tf.common.control.laf.basic;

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
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;
import javax.swing.text.View;

public class TFBasicRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI {

	/**
	 * Client property key on the parent container holding the widest text-plus-icon width recorded
	 * so far among sibling items.
	 */
	static final String	maxTextWidthKey	= "maxTextWidth";
	/**
	 * Client property key on the parent holding the widest accelerator width recorded so far;
	 * sizing writes it and painting reads it to align accelerators.
	 */
	static final String	maxAccWidthKey	= "maxAccWidth";
	/**
	 * Goes between the modifier text and the key text, as in "Ctrl" + "+" + "S"; read from
	 * UIManager once when the class loads, with "+" as the fallback.
	 */
	static String		acceleratorDelimiter;
	/**
	 * Zero template that resetBounds copies into the scratch rectangles.
	 */
	static Rectangle	emptyBounds			= new Rectangle(0, 0, 0, 0);
	/**
	 * Scratch rectangles are static, so every instance shares them; each sizing or painting pass
	 * overwrites them, which is why resetBounds runs before every layout.
	 */
	static Rectangle	iconBounds			= new Rectangle();
	static Rectangle	textBounds			= new Rectangle();
	static Rectangle	acceleratorBounds	= new Rectangle();
	static Rectangle	checkBounds			= new Rectangle();
	static Rectangle	arrowBounds			= new Rectangle();
	/**
	 * 32767 on each side gives the measuring layout a practically unbounded area, so the text is
	 * never clipped while its size is found; painting replaces it with the item's real inner area.
	 */
	static Rectangle	viewBounds			= new Rectangle(32767, 32767);
	static Rectangle	preferredSizeBounds	= new Rectangle();

	/**
	 * Outline color for the check box and for the armed item frame.
	 */
	protected Color		borderColor;
	/**
	 * Check box fill used while the item is armed or rolled over; selectionBackground is used
	 * otherwise.
	 */
	protected Color		armedBackground;

	static {
		acceleratorDelimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
		if (acceleratorDelimiter == null) {
			acceleratorDelimiter = "+";
		}
	}

	public static ComponentUI createUI(JComponent c) {
		return new TFBasicRadioButtonMenuItemUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// With the item non-opaque the base update does not fill the background first;
		// paintBackground covers the whole item instead.
		menuItem.setOpaque(false);

		// These theme colors must be set after super.installDefaults, which would otherwise
		// overwrite them with UIManager defaults.
		selectionForeground = TFTheme.getButtonTextColor();
		acceleratorSelectionForeground = TFTheme.getButtonTextColor();
		selectionBackground = TFTheme.getButtonHighlightColor();
		armedBackground = TFTheme.getFocusColor();

		borderColor = TFTheme.getTextColor();
	}

	/**
	 * Zeroes every scratch rectangle and restores the large view area; layoutMenuItem sets check
	 * and arrow sizes only when the check column is visible, so without this reset a previous
	 * item's sizes would leak into the next layout.
	 */
	private void resetBounds() {
		iconBounds.setBounds(emptyBounds);
		textBounds.setBounds(emptyBounds);
		acceleratorBounds.setBounds(emptyBounds);
		checkBounds.setBounds(emptyBounds);
		arrowBounds.setBounds(emptyBounds);
		viewBounds.setBounds(0, 0, 32767, 32767);
		preferredSizeBounds.setBounds(emptyBounds);
	}

	/**
	 * The check column, which also holds the arrow, is hidden only for top-level menus in a menu
	 * bar; every other item shows it.
	 */
	private boolean isCheckColumnVisible() {
		boolean result = true;
		if (menuItem instanceof JMenu) {
			JMenu menu = (JMenu) menuItem;
			if (menu.isTopLevelMenu()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Lays the item out in an unbounded view, takes the union of the text and icon rectangles,
	 * then adds the shared text and accelerator widths, the check and arrow columns, gaps and
	 * insets, and finally makes both dimensions odd.
	 */
	protected Dimension getPreferredMenuItemSize(JComponent c, Icon checkIcon, Icon arrowIcon, int defaultTextIconGap) {

		JMenuItem b = (JMenuItem) c;

		b.getIcon();
		String text = b.getText();
		KeyStroke accelerator = b.getAccelerator();
		// Accelerator text is modifiers, delimiter, then key, e.g. "Ctrl+S"; a key code of 0 means
		// a typed-character keystroke, so its key char is used instead.
		String acceleratorText = "";

		if (accelerator != null) {
			int modifiers = accelerator.getModifiers();
			if (modifiers > 0) {
				acceleratorText = KeyEvent.getKeyModifiersText(modifiers);
				acceleratorText = acceleratorText + acceleratorDelimiter;
			}

			int keyCode = accelerator.getKeyCode();
			if (keyCode != 0) {
				acceleratorText = acceleratorText + KeyEvent.getKeyText(keyCode);
			} else {
				acceleratorText = acceleratorText + accelerator.getKeyChar();
			}
		}

		Font font = b.getFont();
		FontMetrics fm = b.getToolkit().getFontMetrics(font);
		// Accelerators are measured with acceleratorFont, which can differ from the item font.
		FontMetrics fmAccel = b.getToolkit().getFontMetrics(acceleratorFont);

		// Reset preferredSize.
		resetBounds();
		// Passing a null icon means only the text goes through the compound-label layout; the
		// text-to-icon gap is 0 when there is no text.
		layoutMenuItem(fm, text, fmAccel, acceleratorText, null, checkIcon, arrowIcon, b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewBounds, iconBounds, textBounds, acceleratorBounds, checkBounds, arrowBounds, (text == null ? 0 : defaultTextIconGap), defaultTextIconGap);

		// find the union of the icon and text rects
		preferredSizeBounds.setBounds(textBounds);
		preferredSizeBounds = SwingUtilities.computeUnion(iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height, preferredSizeBounds);

		int maxTextWidth = 0;
		int maxAccWidth = 0;
		Container parent = menuItem.getParent();
		// Top-level menus skip the shared widths so menu bar entries keep their own size.
		if (parent != null && parent instanceof JComponent && !((menuItem instanceof JMenu) && ((JMenu) menuItem).isTopLevelMenu())) {
			JComponent p = (JComponent) parent;
			Integer maxTextWidthInt = (Integer) p.getClientProperty(maxTextWidthKey);
			Integer maxAccWidthInt = (Integer) p.getClientProperty(maxAccWidthKey);
			maxTextWidth = (maxTextWidthInt != null) ? maxTextWidthInt.intValue() : 0;
			maxAccWidth = (maxAccWidthInt != null) ? maxAccWidthInt.intValue() : 0;

			// Items narrower than the recorded maximum widen to it, otherwise they record their
			// own width. With siblings measured at 80, 120 and 100, the third reports 120, while
			// the first keeps 80 until it is measured again.
			if (preferredSizeBounds.width < maxTextWidth) {
				preferredSizeBounds.width = maxTextWidth;
			} else {
				p.putClientProperty(maxTextWidthKey, new Integer(preferredSizeBounds.width));
			}

			// Every item adds the widest accelerator width, so the accelerator column is as wide
			// as the widest one (e.g. 45 even for an item whose own accelerator is 30).
			if (acceleratorBounds.width > maxAccWidth) {
				maxAccWidth = acceleratorBounds.width;
				p.putClientProperty(maxAccWidthKey, new Integer(acceleratorBounds.width));
			}

			preferredSizeBounds.width += maxAccWidth;
			preferredSizeBounds.width += defaultTextIconGap;
		}

		// If there is an arrow/checkbox then factor them in to preferredSize.
		if (isCheckColumnVisible()) {
			// Check column plus a gap on one side, and a gap plus the arrow column on the other.
			preferredSizeBounds.width += checkBounds.width;
			preferredSizeBounds.width += defaultTextIconGap;

			preferredSizeBounds.width += defaultTextIconGap;
			preferredSizeBounds.width += arrowBounds.width;
		}

		// One gap of padding at each end of the item.
		preferredSizeBounds.width += 2 * defaultTextIconGap;

		Insets insets = b.getInsets();
		if (insets != null) {
			preferredSizeBounds.width += insets.left + insets.right;
			preferredSizeBounds.height += insets.top + insets.bottom;
		}

		// if the width is even, bump it up one.
		if (preferredSizeBounds.width % 2 == 0) {
			preferredSizeBounds.width++;
		}

		// if the height is even, bump it up one.
		if (preferredSizeBounds.height % 2 == 0) {
			preferredSizeBounds.height++;
		}

		// getSize returns a new Dimension, so callers do not hold on to the shared static
		// rectangle.
		return preferredSizeBounds.getSize();
	}

	/**
	 * Paints in a fixed order (background, check box, icon, text, accelerator, arrow) and restores
	 * the graphics font and color at the end.
	 */
	@Override
	protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background, Color foreground, int defaultTextIconGap) {

		JMenuItem mi = (JMenuItem) c;
		ButtonModel model = mi.getModel();

		int menuWidth = mi.getWidth();
		int menuHeight = mi.getHeight();

		Insets i = c.getInsets();
		resetBounds();

		// Inner area is the item size minus insets, e.g. a 150x22 item with insets of 2 on each
		// side gives x=2, y=2, width 146, height 18.
		viewBounds.setBounds(0, 0, menuWidth, menuHeight);
		viewBounds.x += i.left;
		viewBounds.y += i.top;
		viewBounds.width -= (i.right + viewBounds.x);
		viewBounds.height -= (i.bottom + viewBounds.y);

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
				acceleratorText = acceleratorText + acceleratorDelimiter;
			}

			int keyCode = accelerator.getKeyCode();
			if (keyCode != 0) {
				acceleratorText = acceleratorText + KeyEvent.getKeyText(keyCode);
			} else {
				acceleratorText = acceleratorText + accelerator.getKeyChar();
			}
		}

		// layoutMenuItem returns its text argument unchanged, so the painted text is not clipped
		// to the available width.
		String text = layoutMenuItem(fm, mi.getText(), fmAccel, acceleratorText, null, checkIcon, arrowIcon, mi.getVerticalAlignment(), mi.getHorizontalAlignment(), mi.getVerticalTextPosition(), mi.getHorizontalTextPosition(), viewBounds, iconBounds, textBounds, acceleratorBounds, checkBounds, arrowBounds, (mi.getText() == null ? 0 : defaultTextIconGap), defaultTextIconGap);

		// Paint the background
		this.paintBackground(g, mi, background);

		Color oldColor = g.getColor();

		// Paint the checkIcon
		if (checkIcon != null) {
			if (model.isArmed() || (c instanceof JMenu && model.isSelected())) {
				g.setColor(foreground);
			} else {
				g.setColor(oldColor);
			}
			// A selected item gets a filled and outlined check box; the check icon is drawn only
			// when the item has no icon, because the item icon is painted at the same checkBounds
			// position.
			if (isCheckColumnVisible() && model.isSelected()) {
				Color rollOverDimBackground = null;
				if (model.isArmed() || (model.isRollover())) {
					rollOverDimBackground = armedBackground;
				} else {
					rollOverDimBackground = selectionBackground;
				}
				g.setColor(rollOverDimBackground);
				g.fillRect(checkBounds.x, checkBounds.y, checkBounds.width, checkBounds.height);
				g.setColor(borderColor);
				g.drawRect(checkBounds.x, checkBounds.y, checkBounds.width, checkBounds.height);

				if (mi.getIcon() == null) {
					checkIcon.paintIcon(c, g, checkBounds.x, checkBounds.y);
				}
			}
			g.setColor(oldColor);
		}

		// Paint the Icon
		if (mi.getIcon() != null) {
			Icon icon;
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
			// HTML text is rendered through the View stored under the "html" client property;
			// plain text goes through paintText.
			View v = (View) c.getClientProperty("html");
			if (v != null) {
				v.paint(g, textBounds);
			} else {
				paintText(g, mi, textBounds, text);
			}
		}

		// accOffset is the shared maximum minus this accelerator's width, and subtracting it from
		// x lines up the left edges: with a maximum of 45 and an own width of 30, the text moves
		// 15 pixels left to where the widest one starts.
		if (acceleratorText != null && !acceleratorText.equals("")) {
			int accOffset = 0;
			Container parent = menuItem.getParent();
			if (parent != null && parent instanceof JComponent) {
				JComponent p = (JComponent) parent;
				Integer maxValueInt = (Integer) p.getClientProperty(maxAccWidthKey);
				int maxValue = (maxValueInt != null) ? maxValueInt.intValue() : acceleratorBounds.width;
				accOffset = maxValue - acceleratorBounds.width;
			}

			g.setFont(acceleratorFont);

			// A disabled accelerator uses disabledForeground when it is set; otherwise it is drawn
			// twice, first brighter and then darker, shifted one pixel up and left, for an etched
			// look.
			if (!model.isEnabled()) {
				// *** paint the acceleratorText disabled
				if (disabledForeground != null) {
					g.setColor(disabledForeground);
					BasicGraphicsUtils.drawString(g, acceleratorText, 0, acceleratorBounds.x - accOffset, acceleratorBounds.y + fmAccel.getAscent());
				} else {
					g.setColor(mi.getBackground().brighter());
					BasicGraphicsUtils.drawString(g, acceleratorText, 0, acceleratorBounds.x - accOffset, acceleratorBounds.y + fmAccel.getAscent());
					g.setColor(mi.getBackground().darker());
					BasicGraphicsUtils.drawString(g, acceleratorText, 0, acceleratorBounds.x - accOffset - 1, acceleratorBounds.y + fmAccel.getAscent() - 1);
				}
			} else {
				// *** paint the acceleratorText normally
				if (model.isArmed() || (c instanceof JMenu && model.isSelected())) {
					g.setColor(acceleratorSelectionForeground);
				} else {
					g.setColor(acceleratorForeground);
				}
				BasicGraphicsUtils.drawString(g, acceleratorText, 0, acceleratorBounds.x - accOffset, acceleratorBounds.y + fmAccel.getAscent());
			}
		}

		// Paint the Arrow
		if (arrowIcon != null) {
			if (model.isArmed() || (c instanceof JMenu && model.isSelected())) {
				g.setColor(foreground);
			}
			// The arrow is drawn only with the check column, because only then does layoutMenuItem
			// give arrowBounds a size and position.
			if (isCheckColumnVisible()) {
				arrowIcon.paintIcon(c, g, arrowBounds.x, arrowBounds.y);
			}
		}

		// Restore original graphics font and color
		g.setColor(oldColor);
		g.setFont(holdf);
	}

	/**
	 * Fills the whole item with the border light color, lays a 23-pixel-wide gradient strip at the
	 * left edge, and for an armed item or a rolled-over menu fills and outlines an inset frame;
	 * e.g. at 150x22 the frame starts at (1,1) with size 147x19.
	 */
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
		ButtonModel model = menuItem.getModel();
		Color oldColor = g.getColor();
		int menuWidth = menuItem.getWidth();
		int menuHeight = menuItem.getHeight();
		// Paint background
		g.setColor(TFTheme.getBorderLightColor());
		g.fillRect(0, 0, menuWidth, menuHeight);
		GradientFill.fillGradientRect(1, g, 0, 0, 23, menuHeight, TFTheme.getMenuLightColor(), TFTheme.getMenuColor());

		// Activate rollover 1-pixel inner border
		if (model.isArmed() || (menuItem instanceof JMenu && model.isRollover())) {
			g.setColor(bgColor);
			g.fillRect(1, 1, menuWidth - 3, menuHeight - 3);
			g.setColor(borderColor);
			g.drawRect(1, 1, menuWidth - 3, menuHeight - 3);
		}
		g.setColor(oldColor);
	}

	/**
	 * Fills the caller's rectangles in place: the compound-label layout places the text within
	 * viewBounds, then accelerator, check and arrow get their sizes, x positions by orientation,
	 * and centered y positions.
	 */
	private String layoutMenuItem(FontMetrics fm, String text, FontMetrics fmAccel, String acceleratorText, Icon icon, Icon checkIcon, Icon arrowIcon, int verticalAlignment, int horizontalAlignment, int verticalTextPosition, int horizontalTextPosition, Rectangle viewBounds, Rectangle iconRect, Rectangle textRect, Rectangle acceleratorBounds, Rectangle checkBounds, Rectangle arrowBounds, int defaultTextIconGap, int menuItemGap) {
		SwingUtilities.layoutCompoundLabel(menuItem, fm, text, icon, verticalAlignment, horizontalAlignment, verticalTextPosition, horizontalTextPosition, viewBounds, iconRect, textRect, defaultTextIconGap);

		// Initialize the accelerator text bounds rectangle. If a null
		// or an empty String was specified we substitute "" here
		// and use 0,0 for its size.
		if (acceleratorText == null || acceleratorText.equals("")) {
			// A null or empty accelerator gets a zero size, so it adds no width anywhere.
			acceleratorBounds.height = acceleratorBounds.width = 0;
			acceleratorText = "";
		} else {
			acceleratorBounds.width = SwingUtilities.computeStringWidth(fmAccel, acceleratorText);
			acceleratorBounds.height = fmAccel.getHeight();
		}

		// Initialize the checkIcon bounds rectangle checkIconRect.

		if (isCheckColumnVisible()) {
			// Check and arrow sizes are set only when the column is visible; otherwise they keep
			// the zeros from resetBounds.
			if (checkIcon != null) {
				checkBounds.width = checkIcon.getIconWidth();
				checkBounds.height = checkIcon.getIconHeight();
			} else {
				checkBounds.height = checkBounds.width = 0;
			}

			// Initialize the arrowIcon bounds rectangle arrowIconRect.

			if (arrowIcon != null) {
				arrowBounds.width = arrowIcon.getIconWidth();
				arrowBounds.height = arrowIcon.getIconHeight();
			} else {
				arrowBounds.height = arrowBounds.width = 0;
			}
		}

		// Compute the union of the icon and text rects, i.e. the
		// rendering rect of the label that will appear in the menuitem.
		Rectangle labelRect = iconRect.union(textRect);

		// Left to right: the accelerator ends one gap before the arrow, e.g. view x 2, width 146,
		// arrow 8, gap 4 and accelerator 30 give x = 2+146-8-4-30 = 106; the text and icon shift
		// right past the check column.
		if (isLeftToRight4(menuItem)) {
			textRect.x += menuItemGap;
			iconRect.x += menuItemGap;

			// Position the Accelerator text rect
			acceleratorBounds.x = viewBounds.x + viewBounds.width - arrowBounds.width - menuItemGap - acceleratorBounds.width;

			if (isCheckColumnVisible()) {
				// Position the check icon rect
				checkBounds.x = viewBounds.x;

				// Position the text and icon rect's
				textRect.x += menuItemGap + checkBounds.width;
				iconRect.x += checkBounds.width;
				// Position the arrow icon rect
				arrowBounds.x = viewBounds.x + viewBounds.width - menuItemGap - arrowBounds.width;
			}
		} else {
			// Right to left mirrors the placement: the check column moves to the right edge, the
			// arrow and accelerator to the left, and the text and icon shift left.
			textRect.x -= menuItemGap;
			iconRect.x -= menuItemGap;

			acceleratorBounds.x = viewBounds.x + arrowBounds.width + menuItemGap;

			if (isCheckColumnVisible()) {
				// Position the check icon rect
				checkBounds.x = viewBounds.x + viewBounds.width - checkBounds.width;

				// Position the text and icon rect's
				textRect.x -= menuItemGap + checkBounds.width;
				iconRect.x -= checkBounds.width;
				// Position the arrow rect
				arrowBounds.x = viewBounds.x + menuItemGap;
			}
		}

		// Align the accelerator text and label text centers
		// vertically.

		acceleratorBounds.y = labelRect.y + (labelRect.height / 2) - (acceleratorBounds.height / 2);

		// Align the arrow icon and textRect centers vertically.

		if (isCheckColumnVisible()) {
			// Centers each column on the label, e.g. a label at y 3 with height 16 and a check
			// icon of height 12 gives 3+8-6 = 5.
			arrowBounds.y = labelRect.y + (labelRect.height / 2) - (arrowBounds.height / 2);

			// Align the check icon and textRect centers vertically.
			checkBounds.y = labelRect.y + (labelRect.height / 2) - (checkBounds.height / 2);
		}

		// Hands back the text exactly as passed in.
		return text;
	}

	/**
	 * Returns true if the component's orientation is left to right.
	 */
	static boolean isLeftToRight4(Component c) {
		return c.getComponentOrientation().isLeftToRight();
	}

}
