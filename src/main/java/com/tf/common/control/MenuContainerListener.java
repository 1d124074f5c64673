package com.tf.common.control;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JMenu;

/**
 * Watches the menus added to a menu bar and puts a popup listener on each menu's popup.
 */
class MenuContainerListener implements ContainerListener {
    private final OemMenuBar bar;

    MenuContainerListener(OemMenuBar bar) {
        this.bar = bar;
    }

    public void componentAdded(ContainerEvent e) {
        if (e.getChild() instanceof JMenu) {
            ((JMenu) e.getChild()).getPopupMenu().addPopupMenuListener(new PopupInvokerListener(this));
        }
    }

    public void componentRemoved(ContainerEvent e) {
    }
}
