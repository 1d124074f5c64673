package com.tf.common.layout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Components that get the same width (type 1), height (type 2) or both (type 3): reset gives
 * each member the largest preferred size of the group in those directions.
 */
public class ConstraintGroup {
    public static final int WIDTH = 1;
    public static final int HEIGHT = 2;
    public static final int BOTH = 3;

    private final int type;
    private final List members = new ArrayList();

    public ConstraintGroup(int type) {
        this.type = type;
    }

    public void add(JComponent component) {
        members.add(component);
    }

    public void reset() {
        int width = 0, height = 0;
        for (int i = 0; i < members.size(); i++) {
            JComponent c = (JComponent) members.get(i);
            Dimension d = c.getPreferredSize();
            width = Math.max(width, d.width);
            height = Math.max(height, d.height);
        }
        for (int i = 0; i < members.size(); i++) {
            JComponent c = (JComponent) members.get(i);
            Dimension d = c.getPreferredSize();
            c.setPreferredSize(new Dimension((type & WIDTH) != 0 ? width : d.width,
                (type & HEIGHT) != 0 ? height : d.height));
        }
    }
}
