/*
 * Paints a 13-pixel square Motif-style check box icon with colors read from UIManager when the
 * icon is created. paintIcon reduces the button model's pressed, armed and selected flags to one
 * drawing state. It draws a frame and fill when the box paints its border, then shifts two pixels
 * right and calls paintCheckBox or paintBorder. Both helpers translate the Graphics and restore
 * its origin and color afterwards.
 */
package com.tf.common.control.laf.motif;

import com.tf.common.control.TFCheckBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class TFMotifCheckBoxIcon extends TFMotifCheckBoxUI implements Icon {
	final static int iconSize = 13;
	private Color controlColor = UIManager.getColor("control");
	private Color foregroundColor = UIManager.getColor("CheckBox.foreground");
	private Color shadowColor = UIManager.getColor("controlShadow");
	private Color highlightColor = UIManager.getColor("controlHighlight");
	private Color lightShadowColor = UIManager.getColor("controlLightShadow");

	/**
	 * pxWidth is the square's side. With xIn the box gets a control fill with light top-left and
	 * dark bottom-right edges; otherwise it gets a light shadow fill with those edge colors
	 * swapped. xPressed adds an inner bevel. With disabled true only the check mark, if active, is
	 * drawn.
	 */
	public void paintCheckBox(Graphics g, int x, int y, int pxWidth, boolean xPressed, boolean xIn, boolean active, boolean disabled) {
		Color saveColor = g.getColor();
		g.translate(x, y);
		if (!disabled) {
			if (xIn) {
				g.setColor(controlColor);
				g.fillRect(1, 1, pxWidth - 2, pxWidth - 2);
				g.setColor(shadowColor);
			} else {
				g.setColor(lightShadowColor);
				g.fillRect(0, 0, pxWidth, pxWidth);
				g.setColor(highlightColor);
			}
			g.drawLine(1, pxWidth - 1, pxWidth - 2, pxWidth - 1);
			if (xPressed) {
				g.drawLine(2, pxWidth - 2, pxWidth - 3, pxWidth - 2);
				g.drawLine(pxWidth - 2, 2, pxWidth - 2, pxWidth - 1);
				if (xIn) {
					g.setColor(highlightColor);
				} else {
					g.setColor(shadowColor);
				}
				g.drawLine(1, 2, 1, pxWidth - 2);
				g.drawLine(1, 1, pxWidth - 3, 1);
				// Restores the outer bottom edge color so the right edge drawn next matches it.
				if (xIn) {
					g.setColor(shadowColor);
				} else {
					g.setColor(highlightColor);
				}
			}
			g.drawLine(pxWidth - 1, 1, pxWidth - 1, pxWidth - 1); //vertical right
			if (xIn) {
				g.setColor(highlightColor);
			} else {
				g.setColor(shadowColor);
			}
			g.drawLine(0, 1, 0, pxWidth - 1);     //vertical left
			g.drawLine(0, 0, pxWidth - 1, 0);      //horizontal
		}

		// Columns count back from the right edge; with pxWidth 13 the mark spans x=1 to 11 and y=1
		// to 10.
		if (active) {
			g.setColor(foregroundColor);

			//draw the check mark
			g.drawLine(pxWidth - 2, 1, pxWidth - 2, 2);
			g.drawLine(pxWidth - 3, 2, pxWidth - 3, 3);
			g.drawLine(pxWidth - 4, 3, pxWidth - 4, 4);
			g.drawLine(pxWidth - 5, 4, pxWidth - 5, 6);
			g.drawLine(pxWidth - 6, 5, pxWidth - 6, 8);
			g.drawLine(pxWidth - 7, 6, pxWidth - 7, 10);
			g.drawLine(pxWidth - 8, 7, pxWidth - 8, 10);
			g.drawLine(pxWidth - 9, 6, pxWidth - 9, 9);
			g.drawLine(pxWidth - 10, 5, pxWidth - 10, 8);
			g.drawLine(pxWidth - 11, 5, pxWidth - 11, 7);
			g.drawLine(pxWidth - 12, 6, pxWidth - 12, 6);
		}
		g.translate(-x, -y);
		g.setColor(saveColor);
	}

	public void paintBorder(Graphics g, int x, int y, int pxWidth) {
		UIManager.getColor("controlShadow");

		int width = pxWidth;
		int height = pxWidth;
		Color saveColor = g.getColor();
		g.translate(x, y);
		g.setColor(highlightColor);
		g.drawLine(0, 0, 0, height - 1);
		g.drawLine(1, 0, width - 1, 0);
		g.setColor(shadowColor);
		g.drawLine(1, height - 1, width - 1, height - 1);
		g.drawLine(width - 1, height - 1, width - 1, 1);
		g.translate(-x, -y);
		g.setColor(saveColor);

	}

	public int getIconHeight() {
		return iconSize;
	}

	public int getIconWidth() {
		return iconSize;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		TFCheckBox b = (TFCheckBox) c;
		ButtonModel model = b.getModel();
		boolean xBordered = false;
		if (b instanceof JCheckBox) {
			xBordered = b.isBorderPainted();
		}
		boolean xPressed = model.isPressed();
		boolean xRollOver = model.isArmed();
		model.isEnabled();
		boolean isActive = model.isSelected(); //checked
		// While pressed, exactly one of xIn and xOut holds: xIn when armed differs from selected,
		// xOut when they match, so pressed, armed and unselected gives xIn. xPressed is then
		// reused to mean selected and not pressed.
		boolean xIn = ((xPressed && !xRollOver && isActive) || (xPressed && xRollOver && !isActive));
		boolean xOut = ((xPressed && !xRollOver && !isActive) || (xPressed && xRollOver && isActive));
		xPressed = ((!xPressed && xRollOver && isActive) || (!xPressed && !xRollOver && isActive)); //checked

		if (xBordered) {
			g.setColor(shadowColor);
			g.drawRect(x + 2, y, 12, 12);

			if (xOut || xIn) {
				g.setColor(controlColor);
				if (b.getState() == 2) {
					g.setColor(Color.red);
				}
				g.fillRect(x + 3, y + 1, 11, 11);
			}
		}
		x = x + 2;
		// Bordered boxes pass true as disabled, so over the frame only the check mark or nothing
		// is drawn. An unbordered, unselected, unpressed box gets just paintBorder's frame.
		if (xIn) {
			paintCheckBox(g, x, y, iconSize, true, false, false, xBordered);

		} else if (xOut) {
			paintCheckBox(g, x, y, iconSize, true, true, false, xBordered);

		} else if (xPressed) {
			paintCheckBox(g, x, y, iconSize, false, false, true, xBordered);

		} else if (!xBordered) {
			paintBorder(g, x, y, iconSize);
		}
	}

}
