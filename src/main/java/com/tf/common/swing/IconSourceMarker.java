package com.tf.common.swing;

/**
 * Marker class that overloads the constructor in LazyBufferedImage to differentiate
 * between the public & private constructors.
 */
class IconSourceMarker {
	/**
	 * Only the type matters. The package constructor of LazyBufferedImage takes one, and null is
	 * passed.
	 */
	IconSourceMarker() {
		//marker constructor
	}
}
