package com.tf.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 *  To disable LayoutManager
 */
public class EmptyLayout implements LayoutManager {

	/**
	 * Lays out the container in the specified panel.  This is a 
	 * no-op.
	 * @param parent the component which needs to be laid out
	 */
	public void layoutContainer(Container parent) {}

	/**
	 * Adds the specified component with the specified name to
	 * the layout.  This is a no-op.
	 * @param name the name of the component
	 * @param comp the component to be added
	 */
	public void addLayoutComponent(String name, Component comp) {}

	/**
	 * Returns the preferred dimensions for this layout given the 
	 * components in the specified target container.  This is 
	 * a no-op that returns the dimensions <B>(10, 10)</B>
	 * 
	 * @see Container
	 * @param parent the component which needs to be laid out 
	 * @return  the preferred dimensions to lay out the
	 *                         subcomponents of the specified container.
	 */
	public Dimension preferredLayoutSize(Container parent) { return new Dimension(10,10); }

	/**
	 * Returns the minimum dimensions needed to layout the components
	 * contained in the specified target container.  This is a no-op
	 * that returns the dimensions <B>(10, 10)</B>
	 * @param parent the component which needs to be laid out 
	 * @see Container
	 * @return the minimum dimensions to lay out the
	 *                          subcomponents of the specified container.
	 */
	public Dimension minimumLayoutSize(Container parent) { return new Dimension(10,10); }

	/**
	 * Removes the specified component from the layout.  This is a 
	 * no-op.
	 * @param comp the component to remove
	 */
	public void removeLayoutComponent(Component comp) {}
}
