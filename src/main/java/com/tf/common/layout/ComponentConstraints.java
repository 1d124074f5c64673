package com.tf.common.layout;

/**
 * How a component sits in its cell of a ContainerLayout: which ways it stretches (fill, in the
 * GridBagConstraints codes NONE 0, BOTH 1, HORIZONTAL 2, VERTICAL 3) and where it is placed
 * in a direction it does not fill (xAlign, yAlign: 0 left/top to 1 right/bottom).
 */
public class ComponentConstraints {
    public static final int NONE = 0;
    public static final int BOTH = 1;
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 3;

    final int fill;
    final float xAlign;
    final float yAlign;

    /**
     * @param left the left inset given in the layout (the factory has already applied it)
     * @param right the right inset given in the layout (the factory has already applied it)
     */
    public ComponentConstraints(int fill, int left, int right, float xAlign, float yAlign) {
        this.fill = fill;
        this.xAlign = xAlign;
        this.yAlign = yAlign;
    }

    boolean fillsX() {
        return fill == BOTH || fill == HORIZONTAL;
    }

    boolean fillsY() {
        return fill == BOTH || fill == VERTICAL;
    }
}
