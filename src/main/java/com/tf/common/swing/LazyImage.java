/*
 * Loads an Image through ImageResources on the first getImage call and returns that same result on
 * every later call.
 */
package com.tf.common.swing;

import com.tf.common.awt.ImageResources;

import java.awt.Image;

/**
 * Reference an Image that is lazily instantiated
 */
class LazyImage {
	private boolean loaded = false;
	private Image image;
	private String name;
	private Class resourceClass;

	LazyImage(String name, Class resourceClass) {
		this.name = name;
		this.resourceClass = resourceClass;
	}

	public Image getImage() {
		// The flag, not a null check, ends loading, so a null result is kept and the load runs
		// once.
		if (!loaded) {
			image = ImageResources.loadImageFrom(name, resourceClass);
			loaded = true;
		}
		return image;
	}
}
