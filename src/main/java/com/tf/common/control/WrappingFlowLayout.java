package com.tf.common.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * This is similar to a FlowLayout, but wraps its components into rows
 * no wider than the toolbar's row width.
 */
class WrappingFlowLayout extends FlowLayout {
    private final ThemeSource owner;
    
    /**
     * Constructor
     */
    public WrappingFlowLayout(ThemeSource owner) {
        // Left-aligned with zero gaps. The row arithmetic below adds no gap between components,
        // which only holds while both gaps stay zero.
        super(FlowLayout.LEFT, 0,0);
        this.owner = owner;
    }

	/**
	 * @see java.awt.LayoutManager#preferredLayoutSize(Container)
	 */
	public Dimension preferredLayoutSize(Container target) {
	    Dimension dim;
	    synchronized (target.getTreeLock()) {
	        dim = new Dimension(0, 0);
	        int nmembers = target.getComponentCount();
	        boolean firstVisibleComponent = true;
	        // ThemeSource.popupXOffset is both the row width used for wrapping and the
	        // smallest preferred width returned.
	        int availableWidth = ThemeSource.popupXOffset;
	        int remainingWidth = 0;
	        int currentHeight = 0;
	        dim.width = ThemeSource.popupXOffset;

	        // Start a new row whenever the next component does not fit
	        for (int i = 0; i < nmembers; i++) {
	            Component m = target.getComponent(i);
	            if (m.isVisible()) {
	                Dimension d = m.getPreferredSize();
	                dim.width = Math.max(dim.width, d.width);
	                // remainingWidth starts at 0, so the first visible component always opens a
	                // row. Opening a row adds the finished row's height. With a row width of 100
	                // and widths 60, 30 and 20, the rows are {60, 30} and {20}.
	                if (remainingWidth < d.width) {
	                    dim.height += currentHeight;
	                    currentHeight = d.height;
	                    // A component wider than the row gets a row to itself. The remaining width
	                    // is set to 0 so the next component starts a new row.
	                    if (d.width > availableWidth) {
	                        remainingWidth = 0;
	                    } else {
	                        remainingWidth = availableWidth - d.width;
	                    }
	                } else {
	                    remainingWidth -= d.width;
	                    currentHeight = Math.max(d.height, currentHeight);
	                }
	            }
	        }
	        // Adds the height of the last, still open row.
	        dim.height += currentHeight;
	        Insets insets = target.getInsets();
	        dim.width += insets.left + insets.right;
	        dim.height += insets.top + insets.bottom;
	    }
	    return dim;
	}
}
