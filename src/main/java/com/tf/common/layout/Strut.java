package com.tf.common.layout;

import javax.swing.JComponent;

/**
 * An invisible gap of a fixed size (its preferred size).
 */
public class Strut extends JComponent {
}
