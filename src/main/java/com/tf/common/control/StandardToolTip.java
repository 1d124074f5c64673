package com.tf.common.control;

import javax.swing.JToolTip;

/**
 * The tool tip of the suite's buttons and menus.
 */
public class StandardToolTip extends JToolTip {
}
