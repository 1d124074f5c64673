/*
 * Declares a factory for Swing up, down and left arrow buttons.
 */
package com.tf.common.control.laf;

import javax.swing.JButton;

public interface IArrowButtonFactory {

    public JButton createUpArrowButton();

    public JButton createDownArrowButton();

    public JButton createLeftArrowButton();
}
