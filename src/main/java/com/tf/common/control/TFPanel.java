package com.tf.common.control;

import com.tf.common.awt.GradientFill;
import com.tf.common.control.laf.TFTheme;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel whose background is filled with a gradient between two theme colors, in the style chosen
 * by setPaintMode.
 */
public class TFPanel extends JPanel
{
	/**
	 * Style 1
	 */
	public final static int STYLE_1 = 1;
	/**
	 * Style 2
	 */
	public final static int STYLE_2 = 2;
	/**
	 * Style 3
	 */
	public final static int STYLE_3 = 3;
	/**
	 * Style 4
	 */
	public final static int STYLE_4 = 4;
	/**
	 * Style 5
	 */
	public final static int STYLE_5 = 5;
	/**
	 * Style 6
	 */
	public final static int STYLE_6 = 6;
	/**
	 * Style 7
	 */
	public final static int STYLE_7 = 7;
	/**
	 * Style 8
	 */
	public final static int STYLE_8 = 8;
	/**
	 * Style 9
	 */
	public final static int STYLE_9 = 9;
	/**
	 * Style 10
	 */
	public final static int STYLE_10 = 10;
	
	/**
	 * Default Style
	 */
	public final static int STYLE_DEFAULT = STYLE_1;
	
	/**
	 * Alternative Style 3
	 */
	public final static int STYLE_ALT_3 = 3;
	
	/**
	 * Primary Color
	 */
	private Color primaryColor = null;
	/**
	 * Secondary Color
	 */
	private Color secondaryColor = null;
	
	/**
	 * Theme Used
	 */
	private int themeIndex = 0;
	
	/**
	 * Paint Mode
	 */
	private int paintMode = STYLE_1;
	
	/**
	 * Applies a Theme
	 * @param index The Theme Used
	 */
	public void applyTheme(final int index)
	{
		// Both colors come from the same index, so the gradient runs from one color to itself.
		primaryColor = TFTheme.getToneColor(index);
		secondaryColor = TFTheme.getToneColor(index);
	
		setBackground(primaryColor);
	}
	
	/**
	 * Applies Multiple Themes
	 * @param index1 The Primary Theme Color Used
	 * @param index2 The Secondary Theme Color Used
	 */
	public void applyThemes(final int index1, final int index2)
	{
		primaryColor = TFTheme.getToneColor(index1);
		secondaryColor = TFTheme.getToneColor(index2);
	
		setBackground(primaryColor);
	}
	
	/**
	 * Sets The Paint Mode For This Panel
	 * @param mode Is The Paint Mode Used
	 */
	public void setPaintMode(final int mode)
	{
		// The mode is not checked here; any int is passed on to GradientFill.
		paintMode = mode;
	}
	
	/**
	 * Gets The Primary Color Used By This Panel
	 * @return The Primary Color Used 
	 */
	public Color getPrimaryColor()
	{
		return primaryColor;
	}
	
	/**
	 * Gets The Secondary Color Used By This Panel
	 * @return The Secondary  Color Used 
	 */
	public Color getSecondaryColor()
	{
		return secondaryColor;
	}
	
	public void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		
		// Until a theme is applied both colors are null, and only the plain background painted by
		// super shows.
		if (primaryColor == null || secondaryColor == null) return;
		
		// The secondary color is passed before the primary. Keep that order if this call changes,
		// or the two colors trade places in the fill.
		GradientFill.fillGradientRect(paintMode,g,0,0,getWidth(),getHeight(),secondaryColor,primaryColor);
	}
}
