/*
 * Coverage test that matches the backslash character and nothing else.
 */
package com.tf.common.font;

class BackslashCharacterSet extends CharCoverage {

	public boolean canDisplay(final char ch) {

		return ch == '\\';
	}
}
