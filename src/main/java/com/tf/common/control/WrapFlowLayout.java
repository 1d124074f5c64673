/*
 * Lays out a menu bar's components left to right, wrapping them into rows that fit the parent's
 * width. The preferred height stacks those rows, while the preferred width is the sum of every
 * visible component's width plus gaps. Placing the components is left to FlowLayout, with the
 * alignment switched to right for right-to-left orientation.
 */
package com.tf.common.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

class WrapFlowLayout extends FlowLayout {
    int horizontalGap;
    int verticalGap;
    private final OemMenuBar owner;

    public WrapFlowLayout(OemMenuBar owner) {
        super(FlowLayout.LEFT, 0, 0);
        this.owner = owner;
        horizontalGap = 0;
        verticalGap = 0;
    }

    // computes the size with the components wrapped into rows that fit the parent's width
    public Dimension preferredLayoutSize(Container container) {
        Dimension dimension;
        synchronized (container.getTreeLock()) {
            dimension = new Dimension(0, 0);
            boolean flag = true;
            int remainder = 0;
            int i = container.getComponentCount();
            int j = (container.getParent()).getSize().width;
            int k = 0;
            Insets insets = container.getInsets();
            // Usable row width is the parent's width minus this container's side insets, so the
            // container must already have a parent.
            int maxWidth = (j - insets.left) - insets.right;
            for (int index = 0; index < i; index++) {
                Component comp = container.getComponent(index);
                if (!comp.isVisible())
                    continue;
                Dimension dim = comp.getPreferredSize();
                if (flag)
                    flag = false;
                else
                    dimension.width += horizontalGap;
                dimension.width += dim.width;
                // Remainder starts at 0, so the first visible component always opens a row. Any
                // component wider than what is left opens a new row and adds the finished row's
                // height. For example, with maxWidth 100 and widths 60 then 50, the remainder
                // after 60 is 40, so 50 wraps.
                if (remainder < dim.width) {
                    dimension.height += k;
                    k = dim.height;
                    if (dim.width > maxWidth)
                        remainder = 0;
                    else
                        remainder = maxWidth - dim.width;
                } else {
                    remainder -= dim.width;
                    k = Math.max(dim.height, k);
                }
            }

            // Adds the last row's height, which the loop never adds.
            dimension.height += k;
            dimension.width += insets.left + insets.right;
            dimension.height += insets.top + insets.bottom;
        }
        return dimension;
    }

    public void layoutContainer(Container container) {
        if (container.getComponentOrientation().isLeftToRight())
            setAlignment(LEFT);
        else
            setAlignment(RIGHT);
        super.layoutContainer(container);
    }
}
