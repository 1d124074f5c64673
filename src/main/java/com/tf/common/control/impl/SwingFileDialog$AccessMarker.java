/*
 * Empty type whose only use is as an extra parameter in the helper classes' delegating
 * constructors.
 */
package com.tf.common.control.impl;

class SwingFileDialog$AccessMarker {
}
