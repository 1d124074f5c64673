package com.tf.common.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * SlicedImageIcon is an <code>Icon</code> implementation that cuts up an image
 * and retrieves a single part of the image as an <code>Icon</code>. This allows
 * the creation of an image that represents multiple states of an Icon - i.e. normal,
 * rollover and pressed.
 */
public class SlicedImageIcon implements Icon	{
	
	private static final int STATE_NORMAL = 0;
	private static final int STATE_ROLLOVER = 1;
	private static final int STATE_PRESSED = 2;
	/**
	 * Used with width and height -1, which are then taken from the loaded image.
	 */
	private static final int WHOLE_IMAGE = 4;	
		
	private int state;
	private int width;
	private int height;
	private LazyImage source;
	private boolean loaded = false;
	private Image image;
	
	/**
	 * Same as createSquareStates with the arguments in another order.
	 */
	public static Icon[] createSquareStatesAlt(String name, int size, Class resourceClass) {
		return createStates(name, resourceClass, size, size);
	}
	
	/**
	 * Create a group of Icons, each <i>size</i> square. The first icon is taken from a 
	 * square at 0x0, the second from a square at size, 0 and the third from size*2,0. The format
	 * is <code>[normal][rollover][pressed]</code>.
	 */
	public static Icon[] createSquareStates(String name, Class resourceClass, int size) {
		return createStates(name, resourceClass, size, size);
	}
	
	/**
	 * Create a group of Icons from an image. The first icon is taken from a rect at 0x0, the second from a 
	 * point width, 0 and the third from width*2,0. The format is <code>[normal][rollover][pressed]</code>.
	 */
	public static Icon[] createStates(String name, Class resourceClass, int width, int height) {
		SlicedImageIcon[] icons = new SlicedImageIcon[3];
		// The three icons share one LazyImage, so the file loads at most once.
		LazyImage source = new LazyImage(name, resourceClass);
		icons[0] = new SlicedImageIcon(width, height, STATE_NORMAL, source);
		icons[1] = new SlicedImageIcon(width, height, STATE_ROLLOVER, source);
		icons[2] = new SlicedImageIcon(width, height, STATE_PRESSED, source);
		return icons;
	}
	
	/**
	 * Make an Icon that wraps a whole image, as opposed to extracting individual pieces.
	 */	
	public static Icon createWholeIcon(String name, Class resourceClass) {
		LazyImage source = new LazyImage(name, resourceClass);
		return new SlicedImageIcon(-1, -1, WHOLE_IMAGE, source);
	}
	
	private SlicedImageIcon(int width, int height, int state, LazyImage source) {
		this.state = state;
		this.width = width;
		this.height = height;		
		this.source = source;
	}
	
	/**
	 * Returns the width of this icon.
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		// Image.getWidth(null) returns -1 while the width is unknown. The field then stays
		// negative and is asked again next time.
		if (width < 0) {
			if (! loaded) { loadImage(); }
			width = (image != null) ? image.getWidth(null) : 0;
		}
		return width;
	}

	/**
	 * Returns the height of this icon.
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		if (height < 0) {
			if (! loaded) { loadImage(); }
			height = (image != null) ? image.getHeight(null) : 0;
		}
		return height;
	}

	/**
	 * Paints the icon at the specified location. This uses CropImageFilter to
	 * do lazy cropping of the selected icon.
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (! loaded) { loadImage(); }
		if (image != null) {	
			g.drawImage(image, x, y, c);
		}
	}

	private void loadImage() {
		Image baseImage = source.getImage();
		if (state == WHOLE_IMAGE) {
			image = baseImage;
		} else {
			if (baseImage != null) {
				// Slices sit side by side on row 0. With width 24, rollover starts at x 24 and
				// pressed at x 48.
				CropImageFilter crop = new CropImageFilter(width*state, 0, width, height);
				image = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(baseImage.getSource(), crop));
				if (image != null) {
					// forces the cropped image to load
					new ImageIcon(image);
				}
			}
		}
		// Set even when no image was obtained, so later paints draw nothing and never retry.
		loaded = true;
	}
}
