/*
 * Class loader that sends every class and resource request straight to the system class loader,
 * ignoring any parent and the resolve flag.
 */
package com.tf.common.manager;

import java.io.InputStream;
import java.net.URL;

class SystemClassLoader extends ClassLoader {
	
	/**
	 * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
	 */
	protected Class loadClass(String name, boolean resolve)
		throws ClassNotFoundException {
		
		Class c = null;
		c = findSystemClass(name);
		return c;
	
	}
	
	public InputStream getResourceAsStream(String name) {
		return ClassLoader.getSystemResourceAsStream(name);
	}
	
	public URL getResource(String name) {
		return ClassLoader.getSystemResource(name);
	}
}
