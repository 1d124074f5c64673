/*
 * Coverage test accepting every character from 0 through 0xFF inclusive.
 */
package com.tf.common.font;

class Latin1CharacterSet extends CharCoverage {

	public boolean canDisplay(final char ch) {

		return ch <= 0xff;
	}
}
