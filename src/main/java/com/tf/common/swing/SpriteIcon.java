package com.tf.common.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * An icon created from sprite data. For state sprites the format of the data is as follows:
 * Column 0 : normal state
 * Column 1 : rollover state
 * Column 2 : depressed state
 */
public class SpriteIcon implements Icon {
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_ROLLOVER = 1;
	public static final int STATE_PRESSED = 2;
	
	/**
	 * Shared by every icon from one grid, so the image loads once, on the first paint.
	 */
	private LazyBufferedImage source;
	private int row;
	private int column;
	private int tileWidth;
	private int tileHeight;
	
	/**
	 * Creates a grid of Icons by interpreting source data as a grid.
	 * @param name Name of the image resource.
	 * @param resourceClass The class used to load the image resource.
	 * @param rows Number of rows in the sprite.
	 * @param columns Number of columns in the sprite.
	 * @param tileWidth The width of an individual tile.
	 * @param tileHeight The height of an individual tile.
	 * @return An array of Icons. Use x + columns*y to index.
	 */
	public static final Icon[] createGrid(String name, Class resourceClass, int rows, int columns, int tileWidth, int tileHeight) {
		LazyBufferedImage source = new LazyBufferedImage(name, resourceClass, null);
		SpriteIcon image[] = new SpriteIcon[rows*columns];
		for (int y=0;y<rows;y++) {
			for (int x=0; x<columns; x++) {
				// Row y, column x goes to x + columns*y; with 3 columns, row 1 column 2 is index
				// 5.
				image[x + columns*y] = new SpriteIcon(y, x, tileWidth, tileHeight, source);
			}
		}
		return image;
	}
	
	/**
	 * Create 3 icons from a sprite containing different states. The format is:
	 * column 0 = normal, column 1 = rollover, column 2 = pressed
	 */
	public static final Icon[] createStates(String name, Class resourceClass, int tileWidth, int tileHeight) {
		// One row of three columns, so each index equals the matching STATE_* constant.
		return createGrid(name, resourceClass, 1, 3, tileWidth, tileHeight);
	}
	
	/**
	 * Creates a single Icon from source data interpreted as a <i>tileWidth</i>x<i>tileHeight</i> tile.
	 */
	public static final Icon createSingle(String name, Class resourceClass, int tileWidth, int tileHeight) {
		return createGrid(name, resourceClass, 1, 1, tileWidth, tileHeight)[0];
	}
	
	private SpriteIcon(int row, int column, int tileWidth, int tileHeight, LazyBufferedImage lazyImage) {
		this.row = row;
		this.column = column;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.source = lazyImage;
	}
	
	/**
	 * Returns the configured height.
	 */
	public int getIconHeight() { return tileHeight; }

	/**
	 * Returns the configured width.
	 */
	public int getIconWidth() { return tileWidth; }

	/**
	 * Uses Image.drawImage and sizes to paint the correct section of the image.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		BufferedImage image = source.getImage();
		// The source rectangle starts at column*tileWidth, row*tileHeight; with 16-pixel tiles,
		// the rollover column starts at sx 16.
		int sx = column * tileWidth;
		int sy = row * tileHeight;
		g.drawImage(image, x, y, x + tileWidth, y + tileHeight,
			sx, sy, sx+tileWidth, sy+tileHeight, null);
	}	
}
