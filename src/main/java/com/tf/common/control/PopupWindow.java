package com.tf.common.control;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JWindow;

/**
 * The popup window that holds a tool bar's overflowed items. Choosing an item closes it.
 */
class PopupWindow extends JWindow {
    /** the button that opened the popup */
    Component owner;

    PopupWindow(Window parent) {
        super(parent);
    }

    public Component add(Component c) {
        if (c instanceof AbstractButton) {
            ((AbstractButton) c).addActionListener(new DropdownCloseListener(this));
        }
        return getContentPane().add(c);
    }

    public void remove(Component c) {
        if (c instanceof AbstractButton) {
            ActionListener[] listeners = ((AbstractButton) c).getActionListeners();
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] instanceof DropdownCloseListener) {
                    ((AbstractButton) c).removeActionListener(listeners[i]);
                }
            }
        }
        getContentPane().remove(c);
    }

    /**
     * Shows the popup at the offset from the invoker's top-left corner on the screen.
     */
    void showAt(Component invoker, int x, int y) {
        owner = invoker;
        Point p = invoker.getLocationOnScreen();
        setLocation(p.x + x, p.y + y);
        setVisible(true);
    }
}
