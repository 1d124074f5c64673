package com.tf.common.control;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Description: Popup menu listener that looks up the top-level ancestor of the
 * popup's invoker when the popup is about to become invisible.
 */
class PopupInvokerListener implements PopupMenuListener {
    /** we keep a reference to the enclosing object */
    private final Object owner;

    PopupInvokerListener(Object owner) {
        this.owner = owner;
    }

    /**
     * Only the closing of the popup is handled. Showing and cancelling do nothing here.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        JPopupMenu popup = (JPopupMenu)e.getSource();
        // The invoker must be a JComponent, or this cast throws ClassCastException.
        JComponent invoker = (JComponent)popup.getInvoker();
        Object container = invoker.getTopLevelAncestor();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }
}
