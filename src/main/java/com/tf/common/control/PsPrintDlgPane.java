package com.tf.common.control;

import java.awt.Component;
import java.awt.Container;

import com.tf.common.dlgs.XmlLayoutPanel;

/**
 * The base of the print dialogs' panes: a panel built from its layout file, whose components are
 * found by their ids.
 */
public class PsPrintDlgPane extends XmlLayoutPanel {

    /**
     * @return the component of the layout with the id, or null
     */
    public Object getNamedItem(String id) {
        return getItem(id);
    }

    /**
     * Enables or disables the component and everything inside it. The pane itself is set through
     * the panel's own setEnabled, since the panes' overrides call this.
     */
    public void setEnabled(Component c, boolean enabled) {
        if (c == this) {
            super.setEnabled(enabled);
        } else {
            c.setEnabled(enabled);
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                setEnabled(children[i], enabled);
            }
        }
    }
}
