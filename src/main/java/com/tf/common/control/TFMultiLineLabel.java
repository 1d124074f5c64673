package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Stacks one JLabel per newline-separated line down the panel. Its preferred size comes from the
 * widest line and the line height, unless a size has been set explicitly.
 */
public class TFMultiLineLabel extends JPanel
{
	/**
	 * Constructs a MultiLineLabel With No Text
	 */
	public TFMultiLineLabel()
	{
		// Passing null leaves labelSize null until the setText call below assigns it.
		this(null);
		// A single blank line keeps a line height for the empty label.
		setText(" "); //$NON-NLS-1$
	}

	/**
	 * Constructs a MultiLineLabel with Text Given
	 * @param lines
	 */
	public TFMultiLineLabel(String lines)
	{
		BoxLayout box = new BoxLayout(this, BoxLayout.Y_AXIS);
		this.setLayout(box);
		setText(lines);
	}

	/**
	 * Sets the Text To Be Used 
	 * @param lines represents the new Text
	 */
	public void setText(String lines)
	{
		removeAll();
		this.labelSize = null;
		this.text = lines;

		if (this.text == null)
		{
			return;
		}

		// Create Label 
		Font font = UIManager.getFont("Label.font").deriveFont(Font.PLAIN); //$NON-NLS-1$
		FontMetrics fontM = Toolkit.getDefaultToolkit().getFontMetrics(font);
		// StringTokenizer skips empty tokens, so blank lines such as "a\n\nb" collapse and are not
		// counted in lineCount.
		StringTokenizer tok = new StringTokenizer(text, "\n"); //$NON-NLS-1$
		int lineCount = tok.countTokens();
		int longLength = 0;
		int lineHeight = 0;
		Dimension labelSize = null;
		JLabel label = null;
		while (tok.hasMoreTokens())
		{
			String s = tok.nextToken();
			label = new JLabel(s);
			label.setFont(font);
			label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			this.add(label);
			longLength = Math.max(longLength, fontM.stringWidth(s));
		}

		// Text with no tokens, such as "\n", adds no labels. The blank label still gives a line
		// height, but lineCount is 0, so the height is 0.
		if (label == null)
		{
			label = new JLabel(" "); //$NON-NLS-1$
		}

		lineHeight = label.getPreferredSize().height;
		// For example, three lines 16 px high whose widest line is 120 px give 120 x 48.
		labelSize = new Dimension(longLength, lineHeight * lineCount);
		this.labelSize = labelSize;

		this.invalidate();
		this.revalidate();
		this.repaint();
	}

	/**
	 * Returns the text used by this MultiLineLabel
	 * @return a String Of This MultiLineLabel's Text 
	 */
	public String getText()
	{
		return this.text;
	}

	public Dimension getPreferredSize()
	{
		// With null text labelSize stays null, so an empty size is returned unless a size was set.
		if(isPreferredSizeSet())
			return super.getPreferredSize();
		else
			return labelSize != null ? labelSize : new Dimension(0, 0);
	}

	String text; // Text in MultiLineLabel
	Dimension labelSize;
}
