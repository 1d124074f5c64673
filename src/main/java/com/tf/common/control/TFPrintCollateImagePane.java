/*
 * Paints a small preview of copy order for printing. In collated mode it draws two stacks of three
 * sheets numbered 3, 2, 1; in uncollated mode it draws three stacks of two sheets, each stack
 * carrying one page number. paint picks the stack positions from the collated flag, and
 * drawCopyPage draws each stack as overlapping sheets shifted left and down.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class TFPrintCollateImagePane extends JPanel 
{
	/**
	 * true if the document is collated, false otherwise
	 */
	boolean	collated	= true;
	
	/**
	 * @param collated Whether or not the document should print in collated order
	 */
	public void setCollated(final boolean collated)
	{
		this.collated = collated;
	}
	
	/**
	 * Draws the preview images
	 * @param g Is The Graphics Context
	 */
	public void paint(final Graphics g) 
	{
		super.paint(g);
		
		if (collated == true)
		{
			g.setColor(new Color(205,205,205));
			
			drawCopyPage(g,32,2,collated,"0"); //$NON-NLS-1$
			drawCopyPage(g,95,2,collated,"0"); //$NON-NLS-1$
		}
		else
		{
			g.setColor(new Color(205,205,205));
			
			drawCopyPage(g,16,7,collated,"1"); //$NON-NLS-1$
			drawCopyPage(g,56,7,collated,"2"); //$NON-NLS-1$
			drawCopyPage(g,96,7,collated,"3"); //$NON-NLS-1$
		}
	}
	
	private void drawCopyPage(final Graphics g, int x, int y, final boolean collated, final String pageNum) 
	{
		int currentLeft = 0;
		final int width = 20;
		final int height = 25;
		final int deltaLeft = -15;
		final int deltaTop = 10;
		int numberOfCopies = 0;
		
		if (collated == true)
		{
			numberOfCopies = 3;
		}
		else
		{
			numberOfCopies = 2;
		}
		
		currentLeft = x;
		
		// The index counts down, so the first sheet, at the top right, gets the highest number and
		// later sheets overlap it. For a collated stack at x=32, y=2 the sheets land at (32,2)
		// labeled 3, (17,12) labeled 2 and (2,22) labeled 1.
		for (int index = numberOfCopies; index > 0; index--)
		{
			g.setColor(Color.white);
			g.fillRect(currentLeft,y,width,height);
			
			g.setColor(Color.black);
			g.drawRect(currentLeft,y,width,height);
			// These two lines sit one pixel past the right and bottom edges and give each sheet a
			// shadow.
			g.drawLine(currentLeft,y + height + 1,
					currentLeft + width + 1,y + height + 1);
			g.drawLine(currentLeft + width + 1,y + 2,
					currentLeft + width + 1,y + height + 1);
			
			if (collated == true)
			{
				g.drawString(String.valueOf(index),currentLeft + width / 2,y + height * 4 / 5);
			}
			else
			{
				g.drawString(pageNum,currentLeft + width / 2,y + height * 4 / 5);
			}
			
			currentLeft += deltaLeft;
			y += deltaTop;
		}
	}
}
