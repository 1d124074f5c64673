package com.tf.common.control;

import java.awt.Dimension;

/**
 * A toolbar expander button.
 */
public class ToolBarExpandButton extends FlatToggleButton {

    private static final String uiClassID = "ToolBarExpandButtonUI";

    /**
     * The look and feel must map this key to a UI delegate.
     */
    public String getUIClassID() {
        return uiClassID;
    }

    public ToolBarExpandButton(int location) {
        super();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFocusTraversable() {
        return false;
    }

    /**
     * Width is 11 px in every size query; only the maximum height is unbounded, so layouts may
     * stretch it vertically only.
     */
    public Dimension getPreferredSize() {
        return new Dimension(11, 23);
    }        /** Returns the minimum dimensions needed in order to show the button as expected. */

    public Dimension getMinimumSize() {
        return new Dimension(11, 23);
    }        /** Returns the maximum dimensions needed in order to show the button as expected. */

    public Dimension getMaximumSize() {
        return new Dimension(11, Integer.MAX_VALUE);
    }        private boolean expanded = false;

}
