/*
 * Panel whose maximum size is its preferred size, so layouts that respect maximum sizes never
 * stretch it.
 */
package com.tf.common.control;

import java.awt.Dimension;

import javax.swing.JPanel;

class FixedSizePanel extends JPanel {

    private final HsbColorPalette host;

    FixedSizePanel(HsbColorPalette host) {
        this.host = host;
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
