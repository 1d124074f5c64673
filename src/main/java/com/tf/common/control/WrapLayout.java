/*
 * Computes the size a left-aligned flow layout needs when its components wrap at the container's
 * current width, so the container can grow taller rather than clip its last components. Before the
 * container has a width, all visible components count as one row. minimumLayoutSize returns the
 * same size.
 */
package com.tf.common.control;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A flow layout whose preferred size wraps the components into rows that fit the container's
 * width.
 */
public class WrapLayout extends FlowLayout {

    /**
     * Left-aligned with no gaps, so getHgap and getVgap below are 0 unless set later.
     */
    public WrapLayout() {
        super(FlowLayout.LEFT, 0, 0);
    }

    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            // A width of 0 means the container is not laid out yet; treating it as unbounded keeps
            // one row.
            int maxWidth = target.getWidth() > 0 ? target.getWidth() : Integer.MAX_VALUE;
            Insets insets = target.getInsets();
            maxWidth -= insets.left + insets.right + getHgap() * 2;
            int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
            for (int i = 0; i < target.getComponentCount(); i++) {
                if (!target.getComponent(i).isVisible()) {
                    continue;
                }
                Dimension d = target.getComponent(i).getPreferredSize();
                // The rowWidth > 0 test puts a component wider than maxWidth on a row of its own.
                // Example: maxWidth 100 and widths 60 and 50 give 60 + 50 = 110 > 100, so 50
                // starts a second row.
                if (rowWidth > 0 && rowWidth + getHgap() + d.width > maxWidth) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            // The last row is never closed inside the loop, so it is counted here.
            width = Math.max(width, rowWidth);
            height += rowHeight;
            return new Dimension(width + insets.left + insets.right + getHgap() * 2,
                height + insets.top + insets.bottom + getVgap() * 2);
        }
    }

    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }
}
