package com.tf.common.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Keeps the copies pane's collate flag and its preview in step with the collate check box.
 */
class CollateItemListener implements ItemListener {
    private final TFPsCopiesPane pane;

    CollateItemListener(TFPsCopiesPane pane) {
        this.pane = pane;
    }

    public void itemStateChanged(ItemEvent e) {
        pane.collate = e.getStateChange() == ItemEvent.SELECTED;
        pane.collatePreview.setCollated(pane.collate);
        pane.collatePreview.repaint();
    }
}
