/*
 * Draws each list cell with one shared check box, checked when the cell is selected.
 */
package com.tf.common.dlgs;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders each list entry as a check box.
 * 
 */
public class CheckBoxListRenderer extends JCheckBox implements ListCellRenderer {
    private final RecoveryDialog owner;

    public CheckBoxListRenderer(RecoveryDialog owner) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // Each value must be a String; the same instance is returned for every cell.
        setText((String) value);
        setSelected(isSelected);
        return this;
    }
}
