package com.tf.common.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Wrapper for an Icon that pads it with spaces to make it a certain size -
 * centered.
 */
public class PaddedIcon implements Icon {

	/**
	 * May be null; in that case nothing is painted.
	 */
	private Icon icon;

	private int width;

	private int height;

	/**
	 * Creates a PaddedIcon that pads with the icon with the default
	 * size 18x18.
	 *
	 * @param i
	 *           the icon to wrap.
	 */
	public PaddedIcon(Icon i) {
		icon = i;

		width = 18;
		height = 18;
	}

	/**
	 * Creates a PaddedIcon that pads with the icon with the specified
	 * dimensions.
	 *
	 * @param i
	 *           the icon to wrap.
	 * @param w
	 *           the width to use.
	 * @param h
	 *           the height to use.
	 */
	public PaddedIcon(Icon i, int w, int h) {
		icon = i;
		width = w;
		height = h;
	}

	/**
	 * Returns the width of pad size.
	 */
	public int getIconWidth() {
		return width;
	}

	/**
	 * Returns the height of pad size.
	 */
	public int getIconHeight() {
		return height;
	}

	/**
	 * Passes the paint through to the real icon.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (icon == null)
			return;

		int w = icon.getIconWidth();
		// An icon at least as large as the pad is drawn at x and y unshifted, and may extend past
		// the padded area.
		if (w < width) {
			// Integer division puts an odd extra pixel on the right: a 13-wide icon in 18 is
			// shifted by 2.
			x += (width - w) / 2;
		}
		int h = icon.getIconHeight();
		if (h < height) {
			y += (height - h) / 2;
		}
		icon.paintIcon(c, g, x, y);
	}
}
