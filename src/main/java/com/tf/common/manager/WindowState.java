package com.tf.common.manager;

import java.awt.Dimension;
import java.awt.Point;

/**
 * This class saves all information about opening window.
 */
class WindowState {
	
	String title;
	String documentPath;
	Point location;
	Dimension size;
	
	WindowState(String t, String dir,  Point l, Dimension s) {
		title = t;
		documentPath = dir;
		location = l;
		size = s;
	}

}
