/*
 * Arranges children along one axis. layoutContainer first sums the visible children's preferred
 * lengths along the line to find the leftover space. It then walks them again, placing each after
 * the last and widening fillers by an equal share. Constraints come only from addLayoutComponent
 * with a ComponentConstraints object; other children use DEFAULT. Sizes are computed fresh on each
 * call, so there is no state to invalidate.
 */
package com.tf.common.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays out the visible children of a container in add order, in a row (align 0) or a column
 * (align 1), inside the container's insets. Each child gets its preferred length along the
 * line; the children that fill along the line share what is left over. Across the line a
 * child fills the container or is placed by its alignment.
 */
public class ContainerLayout implements LayoutManager2 {
    public static final int ROW = 0;
    public static final int COLUMN = 1;

    /**
     * No fill and alignment 0: the child keeps its preferred size at the top or left of its line.
     */
    private static final ComponentConstraints DEFAULT = new ComponentConstraints(0, -1, -1, 0f, 0f);

    private final Container target;
    private final boolean column;
    /**
     * Keyed by component; entries leave only through removeLayoutComponent.
     */
    private final Map constraints = new HashMap();

    public ContainerLayout(Container target, int align) {
        this.target = target;
        this.column = align == COLUMN;
    }

    public void addLayoutComponent(Component comp, Object cons) {
        if (cons instanceof ComponentConstraints) {
            constraints.put(comp, cons);
        }
    }

    /**
     * Name-based adds carry no constraints, so such children get DEFAULT.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private ComponentConstraints constraintsOf(Component comp) {
        ComponentConstraints c = (ComponentConstraints) constraints.get(comp);
        return c != null ? c : DEFAULT;
    }

    private boolean fillsAlong(ComponentConstraints c) {
        return column ? c.fillsY() : c.fillsX();
    }

    /**
     * Lengths along the line add up and the across size is the largest child's, both plus insets.
     * E.g. a row of children 50x20 and 100x30 with insets of 5 all round gives 160 x 40.
     */
    private Dimension size(Container parent, boolean preferred) {
        int along = 0, across = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component comp = parent.getComponent(i);
            if (!comp.isVisible()) {
                continue;
            }
            Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
            along += column ? d.height : d.width;
            across = Math.max(across, column ? d.width : d.height);
        }
        Insets in = parent.getInsets();
        return column ? new Dimension(across + in.left + in.right, along + in.top + in.bottom)
            : new Dimension(along + in.left + in.right, across + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        // Holds the AWT tree lock so the child list and sizes stay the same between the two
        // passes.
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right;
            int height = parent.getHeight() - in.top - in.bottom;
            int space = column ? height : width;
            int fillers = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component comp = parent.getComponent(i);
                if (comp.isVisible()) {
                    Dimension d = comp.getPreferredSize();
                    space -= column ? d.height : d.width;
                    if (fillsAlong(constraintsOf(comp))) {
                        fillers++;
                    }
                }
            }
            // E.g. a row 300 wide inside the insets, with children preferring 50 and 100 and the
            // second filling, leaves space 150 and extra 150, so the filler gets 250. The division
            // drops remainders: 151 over two fillers gives 75 each. When the children overflow,
            // extra is 0 and they keep their preferred lengths, running past the edge.
            int extra = fillers > 0 ? Math.max(space, 0) / fillers : 0;
            int pos = column ? in.top : in.left;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component comp = parent.getComponent(i);
                if (!comp.isVisible()) {
                    continue;
                }
                ComponentConstraints c = constraintsOf(comp);
                Dimension d = comp.getPreferredSize();
                if (column) {
                    int h = d.height + (c.fillsY() ? extra : 0);
                    // Across the line a non-filling child is capped at the container's inner size.
                    int w = c.fillsX() ? width : Math.min(d.width, width);
                    // The alignment places the child in the spare across space; e.g. width 200, a
                    // child of 50 and xAlign 0.5 put it 75 pixels in.
                    comp.setBounds(in.left + (int) ((width - w) * c.xAlign), pos, w, h);
                    pos += h;
                } else {
                    int w = d.width + (c.fillsX() ? extra : 0);
                    int h = c.fillsY() ? height : Math.min(d.height, height);
                    comp.setBounds(pos, in.top + (int) ((height - h) * c.yAlign), w, h);
                    pos += w;
                }
            }
        }
    }

    /**
     * Reports left/top alignment to enclosing layouts.
     */
    public float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0f;
    }

    public void invalidateLayout(Container target) {
    }
}
