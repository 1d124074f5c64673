package com.tf.common.control;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Preview of three overlapping sheets numbered for one side of duplex printing. frontSide starts
 * false, so back-side numbers show until setFrontSide(true).
 */
public class TFPrintDuplexImagePane extends JPanel
{
	/**
	 * Whether the image is highlighted
	 */
	boolean	highlighted = false;
	/**
	 * Whether odd pages are first
	 */
	boolean	oddFirst = false;
	/**
	 * Whether even pages are first
	 */
	boolean	evenFirst = false;
	/**
	 * Whether front side of back side are first
	 */
	boolean	frontSide;
	/**
	 * A Default On Flag
	 */
	public final boolean DEFAULT_ON = true;
	/**
	 * A Default Off Flag
	 */
	public final boolean DEFAULT_OFF = false;
	
	/**
	 * Paints a visual preamble
	 * @param g Is The Graphics Context
	 */
	public void paint(final Graphics g) 
	{
		super.paint(g);
		
		int m_nWidth = getSize().width;
		int m_nHeight = getSize().height;
				
		if (highlighted)
		{
			g.setColor(Color.black);	
		}
		else
		{
			g.setColor(new Color(153, 153, 153));
		}
		
		drawSheetNumbers(g, 35, 4);
	}

	public void drawSheetNumbers(Graphics g, int x, int y) 
	{
		// Keeps the caller's color (black when highlighted, gray otherwise), because each white
		// fill replaces it.
		Color color = g.getColor();
		final int width = 20;
		final int height = 25;
		
		// Each sheet sits 12 px left and 3 px below the previous one, and the sheet drawn last
		// lies in front.
		for (int i = 0; i < 3; i++, x -=12, y += 3)
		{
			g.setColor(Color.white);
			g.fillRect(x,y,width,height);
			
			g.setColor(color);
			g.drawRect(x,y,width,height);
			g.drawLine(x,y + height + 1,x + width + 1,y + height + 1);
			g.drawLine(x + width + 1,y + 2,x + width + 1,y + height + 1);

			// In draw order the front side shows 1,3,5 with oddFirst, else 5,3,1. The back side
			// shows 2,4,6 with evenFirst, else 6,4,2.
			if (frontSide == true)
			{
				if (oddFirst == true)
				{
					g.drawString(String.valueOf(2 * i + 1),x + width / 2 + 1,y + height * 4 / 5);
				}
				else
				{
					g.drawString(String.valueOf(5 - 2 * i),x + width / 2 + 1,y + height * 4 / 5);
				}
			}
			else if (frontSide == false)
			{
				if (evenFirst == true)
				{
					g.drawString(String.valueOf(2 * i + 2),x + width / 2 + 1,y + height * 4 / 5);
				}
				else
				{
					g.drawString(String.valueOf(6 - 2 * i),x + width / 2 + 1,y + height * 4 / 5);
				}
			}
		}
	}
	
	/**
	 * Sets whether we need to draw from the front side of the paper
	 * @param frontSide Whether the draw styles should reflect that we're on the front side of the paper
	 */
	public void setFrontSide(final boolean frontSide)
	{
		this.frontSide = frontSide;
	}
	
	/**
	 * Sets whether we draw an odd page first
	 * @param oddFirst Whether the draw styles should reflect that we print odd pages first
	 */
	public void setOddFirst(final boolean oddFirst)
	{
		this.oddFirst = oddFirst;
	}
	
	/**
	 * Sets whether we draw an even page first
	 * @param evenFirst Whether the draw styles should reflect that we print even pages first
	 */
	public void setEvenFirst(final boolean evenFirst)
	{
		this.evenFirst = evenFirst;
	}
	
	/**
	 * Does not call super, so the Swing enabled state stays unchanged; only the drawing color
	 * switches.
	 */
	public void setEnabled(final boolean enabled)
	{
		highlighted = enabled;
		repaint();
	}
}
