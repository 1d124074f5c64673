package com.tf.common.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A layout for the color chooser.
 */
public class ColorChooserLayout implements LayoutManager {

    /** The main color chooser */
    private final ColorChooserDropDownUI panel;

    /**
     * Constructs a layout.
     * @param panel the panel where this layout is used.
     */
    protected ColorChooserLayout(ColorChooserDropDownUI panel) {

        // Holds the chooser, the arrow button and the main button that layoutContainer places.
        this.panel = panel;
    }

    /**
     * @inheritDoc
     */
    public void addLayoutComponent(String name, Component comp) {

    }

    /**
     * @inheritDoc
     */
    public void removeLayoutComponent(Component comp) {

    }

    /**
     * @inheritDoc
     */
    public Dimension preferredLayoutSize(Container chooser) {
        // The container must size itself from a set value or from its UI. A container that asks
        // its layout would recurse back here.
        return chooser.getPreferredSize();
    }

    /**
     * @inheritDoc
     */
    public Dimension minimumLayoutSize(Container chooser) {
        return chooser.getMinimumSize();
    }

    /**
     * add components.
     * <p>This layout has only two components. 
     * One is a click button and the another is the arrow button.
     * @param chooser <strong>TFColorChooser</strong>
     */
    public void layoutContainer(Container chooser) {

        // Only a TFColorChooser can use this layout. Any other container throws
        // ClassCastException.
        TFColorChooser mainPanel = (TFColorChooser) chooser;

        int panelWidth = mainPanel.getWidth();
        int panelHeight = mainPanel.getHeight();

        Insets insets = mainPanel.getInsets();

        // to make the arrow looks like square, 
        // we make its size same to its height.
        int height = panelHeight - (insets.top + insets.bottom);

        int arrowSize;
        
        // With the popup enabled the arrow is square, its width equal to the inner height.
        // Otherwise it takes the arrow button's preferred width.
        if(this.panel.chooser.isPopupEnabled()) {
            arrowSize = height;
        } else {
            arrowSize = this.panel.arrowButton.getPreferredSize().width;
        }
        
        // arrow.
        if (this.panel.arrowButton != null) {
            // The arrow is right-aligned inside the right inset and the main button fills the
            // rest. For example, a 60x22 panel with 1 px insets gives height 20: the arrow at x=39
            // with width 20, the main button at x=1 with width 38.
            this.panel.arrowButton.setBounds(
                panelWidth - (insets.right + arrowSize),
                insets.top, arrowSize, height);
        }
        // main button.
        if (this.panel.mainButton != null) {
            this.panel.mainButton.setBounds(
                insets.left, insets.top,
                panelWidth - (insets.left + insets.right + arrowSize), height);
        }
    }

}
