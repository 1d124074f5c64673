package com.tf.common.util;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextField;

/**
 * A text field that is at least as wide as its text, so the text is not cut.
 */
class NoCutTextField extends JTextField {

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		Insets insets = getInsets();
		int textWidth = getFontMetrics(getFont()).stringWidth(getText()) + insets.left + insets.right + 2;
		size.width = Math.max(size.width, textWidth);
		return size;
	}
}
