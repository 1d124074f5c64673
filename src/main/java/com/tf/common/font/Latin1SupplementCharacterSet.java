/*
 * Coverage accepting 0xA1 through 0xFE, so 0xA0 and 0xFF fall outside.
 */
package com.tf.common.font;

class Latin1SupplementCharacterSet extends CharCoverage {

	public boolean canDisplay(final char ch) {

		return '\u00a1' <= ch && ch <= '\u00fe';
	}
}
