/*
 * Holds an image resource name and class, and loads the BufferedImage through ImageResources on
 * the first getImage call, keeping it for every later call.
 */
package com.tf.common.swing;

import com.tf.common.awt.ImageResources;

import java.awt.image.BufferedImage;

/**
 * Reference a BufferedImage that is lazily instantiated
 */
class LazyBufferedImage {
	private BufferedImage image;
	private String name;
	private Class resourceClass;
	
	private LazyBufferedImage(String name, Class resourceClass) {
		this.name = name;
		this.resourceClass = resourceClass;
	}
	
	LazyBufferedImage(String name, Class resourceClass, IconSourceMarker marker) {
		this(name, resourceClass);
	}
				
	public BufferedImage getImage() {
		// A null result is not stored as loaded, so each later call tries the load again.
		if (image == null) {
			image = ImageResources.loadBufferedImage(name, resourceClass);
		}
		return image;
	}	
}
