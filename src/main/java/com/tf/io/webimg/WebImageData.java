package com.tf.io.webimg;

import java.awt.Image;

/**
 * Holds an image together with its name.
 */
public class WebImageData {
	private String name;
	private Image image;
	
	/**
	 * Neither value is checked for null; both are stored as passed and never replaced.
	 */
	public WebImageData(String name, Image image) {
		this.name  = name;
		this.image = image;
	}
	
	/** Get the name of the image. 
	 * @return name String The name of the image. */
	
	public String getName() {
		return name;
	}
	/** Get the Image object of the image object.
	 * @return Image Get the Image object. */
	
	public Image getImage() {
		return image;
	}
}
