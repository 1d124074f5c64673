package com.tf.common.control;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * JPanel which returns its preferred size as its maximum size.
 */
class NonStretchPanel extends JPanel {
  private final HsbColorPalette owner;

  NonStretchPanel(HsbColorPalette palette) {
    this.owner = palette;
  }

  /**
   * Keeps BoxLayout from stretching this panel beyond its preferred size.
   */
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }
}
