package com.tf.common.layout;

import javax.swing.JComponent;

/**
 * An invisible filler that takes up the space left over in its line.
 */
public class Glue extends JComponent {
}
