/*
 * Draws a page thumbnail showing how several pages sit on one sheet: a white frame with a shadow,
 * then a grid of numbered cells. The constructor sets portrait, row-major numbering and layout
 * LAYOUT_3. The setters change the layout, orientation, numbering order and enabled flag, and the
 * enabled flag picks black or gray ink. paint draws the frame and calls drawPageLayout, which
 * takes the cell size, margins and steps for the chosen layout and orientation and walks the grid.
 * Only setEnabled repaints, so after the other setters the caller must repaint to show the change.
 */
package com.tf.common.control;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Image pane used to preview page layouts (such as 2 columns, 3 rows, etc.)
 */
public class TFPrintPageImagePane extends JLabel
{
	/**
	 * 2 cells layout
	 */
	public static final int	LAYOUT_0	= 0;
	/**
	 * 1 column, 3 rows layout
	 */
	public static final int	LAYOUT_1	= 1;
	/**
	 * 2 column, 2 rows layout
	 */
	public static final int	LAYOUT_2	= 2;
	/**
	 * 2 column, 3 rows layout
	 */
	public static final int	LAYOUT_3	= 3;
	/**
	 * 3 column, 3 rows layout
	 */
	public static final int	LAYOUT_4	= 4;
	
	/**
	 * Whether not the first flag is true or false
	 */
	public static final boolean	FLAG_TRUE_1	= true;
	
	/**
	 * Whether not the first flag is true or false
	 */
	public static final boolean	FLAG_FALSE_1= false;
	
	/**
	 * Whether not the second flag is true or false
	 */
	public static final boolean	FLAG_TRUE_2	= true;
	
	/**
	 * Whether not the second flag is true or false
	 */
	public static final boolean	FLAG_FALSE_2= false;
	
	/**
	 * Current layout type
	 */
	int		layoutType;
	/**
	 * Whether the image is enabled (black) or disabled (gray)
	 */
	boolean	enabled;
	/**
	 * Reading method flag
	 */
	boolean	rowMajorNumbering;
	/**
	 * True for landscape, false for portrait
	 */
	boolean	landscape;
	/**
	 * Disabled color for the pane
	 */
	Color	disabledColor;
	
	/**
	 * Create the image pane and set the defaults
	 */
	public TFPrintPageImagePane()
	{
		disabledColor = new Color(153, 153, 153);
		layoutType = LAYOUT_3;
		enabled = FLAG_FALSE_1;
		rowMajorNumbering = FLAG_TRUE_1;
		landscape = FLAG_FALSE_2;
	}
	
	/**
	 * Sets the enabled flag
	 */
	public void setEnabled(final boolean enabled)
	{
		// Only the drawing flag is stored; the superclass setEnabled is not called, so the
		// component's own enabled state is left as it was.
		this.enabled = enabled;
		repaint();
	}
	
	/**
	 * Enables row major draw style
	 */
	public void enableRowMajor()
	{
		rowMajorNumbering = FLAG_TRUE_1;
	}
	
	/**
	 * Disables row major draw style, enabling column major
	 */
	public void disableRowMajor()
	{
		rowMajorNumbering = FLAG_FALSE_1;
	}
	
	/**
	 * Enables landscape draw style
	 */
	public void enableLandscape()
	{
		landscape = FLAG_TRUE_2;
	}
	
	/**
	 * Disables landscape draw style, enabling portrait
	 */
	public void disableLandscape()
	{
		landscape = FLAG_FALSE_2;
	}
	
	/**
	 * Sets the layout type desired
	 */
	public void setLayoutType(final int layoutType)
	{
		this.layoutType = layoutType;
	}
	
	public void paint(final Graphics g)
	{
		super.paint(g);
		
		int m_nWidth = getSize().width;
		int m_nHeight = getSize().height;
		
		g.setColor(Color.white);
		g.fillRect(0, 0, m_nWidth, m_nHeight);
		
		if (enabled == FLAG_TRUE_1)
		{
			g.setColor(Color.black);
		}
		else
		{
			g.setColor(disabledColor);
		}
		
		// The frame is two pixels short of the size, so the lines at width-1 and height-1 fall
		// outside it and form a one-pixel shadow on the right and bottom.
		g.drawRect(0, 0, m_nWidth - 2, m_nHeight - 2);
		g.drawLine(m_nWidth - 1, 1, m_nWidth - 1, m_nHeight - 1);
		g.drawLine(m_nWidth - 1, m_nHeight - 1, 1, m_nHeight - 1);
		
		drawPageLayout(g);
	}
	
	/**
	 * A layoutType outside LAYOUT_0 to LAYOUT_4 reaches default and leaves the row and column
	 * counts at zero, so no cells are drawn.
	 */
	public void drawPageLayout(final Graphics g)
	{
		int m_nLeftX = 0;
		int m_nLetfY = 0;
		int m_nWidth = 0;
		int m_nHeight = 0;
		int m_nRealX = 0;
		int m_nRealY = 0;
		int m_nRow = 0;
		int m_nColumn = 0;
		int m_nCell = 0;
		int m_nIncX = 0;
		int m_nIncY = 0;
		
		if (this.enabled == FLAG_TRUE_1)
			g.setColor(Color.black);
		else
			g.setColor(disabledColor);
		
		if (this.landscape == FLAG_FALSE_2)
		{
			switch (this.layoutType)
			{
				case LAYOUT_0:
					m_nLeftX = 11;
					m_nLetfY = 7;
					m_nWidth = 31;
					m_nHeight = 19;
					m_nColumn = 1;
					m_nRow = 2;
					m_nIncX = 0;
					m_nIncY = m_nHeight + 5;
					break;
				case LAYOUT_1:
					m_nLeftX = 5;
					m_nLetfY = 4;
					m_nWidth = 20;
					m_nHeight = 15;
					m_nColumn = 1;
					m_nRow = 3;
					m_nIncX = 0;
					m_nIncY = m_nHeight + 2;
					break;
				case LAYOUT_2:
					m_nLeftX = 5;
					m_nLetfY = 10;
					m_nWidth = 20;
					m_nHeight = 15;
					m_nColumn = 2;
					m_nRow = 2;
					m_nIncX = m_nWidth + 2;
					m_nIncY = m_nHeight + 10;
					break;
				case LAYOUT_3:
					m_nLeftX = 4;
					m_nLetfY = 4;
					m_nWidth = 20;
					m_nHeight = 15;
					m_nColumn = 2;
					m_nRow = 3;
					m_nIncX = m_nWidth + 3;
					m_nIncY = m_nHeight + 2;
					break;
				case LAYOUT_4:
					m_nLeftX = 5;
					m_nLetfY = 6;
					m_nWidth = 12;
					m_nHeight = 13;
					m_nColumn = 3;
					m_nRow = 3;
					m_nIncX = m_nWidth + 3;
					m_nIncY = m_nHeight + 3;
					break;
				default:
					break;
			}
			
			m_nRealX = m_nLeftX;
			m_nRealY = m_nLetfY;
			
			// Cells are visited row by row; x moves by m_nIncX per column and y by m_nIncY per
			// row. For portrait LAYOUT_3 the first row's cells are at (4,4) and (27,4), and the
			// second row's are at (4,21) and (27,21).
			for (int i = 1; i <= m_nRow; i++)
			{
				for (int j = 1; j <= m_nColumn; j++)
				{
					g.drawRect(m_nRealX, m_nRealY, m_nWidth, m_nHeight);
					
					// Row-major numbering counts across each row and column-major counts down each
					// column. In the 2-column, 3-row grid, the cell in row 2, column 1 is numbered
					// 3 when row-major and 2 when column-major.
					if (rowMajorNumbering == FLAG_TRUE_1)
						m_nCell = (i - 1) * m_nColumn + j;
					else
						m_nCell = (j - 1) * m_nRow + i;
					
					// The number sits a third of the way in from the cell's left edge and three
					// quarters of the way down, plus two pixels.
					g.drawString(String.valueOf(m_nCell), m_nRealX + m_nWidth / 3, m_nRealY + m_nHeight * 3 / 4 + 2);
					
					m_nRealX += m_nIncX;
					
					// Portrait LAYOUT_1 has one column and m_nIncX of zero, so x stays on the cell
					// and three text-like lines are drawn to its right at y+3, y+8 and y+13. For
					// the first cell they run from x=30 to x=45.
					if (this.layoutType == LAYOUT_1)
					{
						g.drawLine(m_nRealX + m_nWidth + 5, m_nRealY + 3, m_nRealX + m_nWidth * 2, m_nRealY + 3);
						g.drawLine(m_nRealX + m_nWidth + 5, m_nRealY + 8, m_nRealX + m_nWidth * 2, m_nRealY + 8);
						g.drawLine(m_nRealX + m_nWidth + 5, m_nRealY + 13, m_nRealX + m_nWidth * 2, m_nRealY + 13);
					}
				}
				
				m_nRealY += m_nIncY;
				// Subtracting one full row of steps returns x to the left margin for the next row.
				m_nRealX -= (m_nIncX * m_nColumn);
			}
		}
		else if (landscape == FLAG_TRUE_2)
		{
			// Landscape layouts use their own cell sizes and grids; for example, LAYOUT_0 becomes
			// two cells side by side instead of two stacked.
			switch (this.layoutType)
			{
				case LAYOUT_0:
					m_nLeftX = 5;
					m_nLetfY = 17;
					m_nWidth = 22;
					m_nHeight = 19;
					m_nColumn = 2;
					m_nRow = 1;
					m_nIncX = m_nWidth + 4;
					m_nIncY = 0;
					break;
				case LAYOUT_1:
					m_nLeftX = 3;
					m_nLetfY = 10;
					m_nWidth = 16;
					m_nHeight = 14;
					m_nColumn = 3;
					m_nRow = 1;
					m_nIncX = m_nWidth + 2;
					m_nIncY = 0;
					break;
				case LAYOUT_2:
					m_nLeftX = 6;
					m_nLetfY = 7;
					m_nWidth = 21;
					m_nHeight = 16;
					m_nColumn = 2;
					m_nRow = 2;
					m_nIncX = m_nWidth + 4;
					m_nIncY = m_nHeight + 7;
					break;
				case LAYOUT_3:
					m_nLeftX = 3;
					m_nLetfY = 7;
					m_nWidth = 16;
					m_nHeight = 13;
					m_nColumn = 3;
					m_nRow = 2;
					m_nIncX = m_nWidth + 2;
					m_nIncY = m_nHeight + 10;
					break;
				case LAYOUT_4:
					m_nLeftX = 3;
					m_nLetfY = 3;
					m_nWidth = 16;
					m_nHeight = 14;
					m_nColumn = 3;
					m_nRow = 3;
					m_nIncX = m_nWidth + 2;
					m_nIncY = m_nHeight + 2;
					break;
				default:
					break;
			}
			
			m_nRealX = m_nLeftX;
			m_nRealY = m_nLetfY;
			
			for (int i = 1; i <= m_nRow; i++)
			{
				for (int j = 1; j <= m_nColumn; j++)
				{
					g.drawRect(m_nRealX, m_nRealY, m_nWidth, m_nHeight);
					
					if (rowMajorNumbering == FLAG_TRUE_1)
						m_nCell = (i - 1) * m_nColumn + j;
					else
						m_nCell = (j - 1) * m_nRow + i;
						
					g.drawString(String.valueOf(m_nCell), m_nRealX + m_nWidth / 3, m_nRealY + m_nHeight * 3 / 4 + 2);
					
					m_nRealX += m_nIncX;
					
					// In landscape LAYOUT_1 the cells sit side by side, and x has already moved to
					// the next cell, so the lines are placed back under the cell just drawn. For
					// the first cell x is already 21, so the lines run from 4 to 18 at y 31, 35
					// and 39.
					if (layoutType == LAYOUT_1)
					{
						g.drawLine(m_nRealX - m_nWidth - 1, m_nRealY + m_nHeight + 7, m_nRealX - 3, m_nRealY + m_nHeight + 7);
						g.drawLine(m_nRealX - m_nWidth - 1, m_nRealY + m_nHeight + 11, m_nRealX - 3, m_nRealY + m_nHeight + 11);
						g.drawLine(m_nRealX - m_nWidth - 1, m_nRealY + m_nHeight + 15, m_nRealX - 3, m_nRealY + m_nHeight + 15);
					}
				}
				
				m_nRealY += m_nIncY;
				m_nRealX -= (m_nIncX * m_nColumn);
			}
		}
	}
}
