/*
 * Hides a TFSpinControl's popup menu when that menu is canceled, but only if the control's
 * hasItems flag is true; the other two callbacks do nothing.
 */
package com.tf.common.control;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class SpinPopupListener implements PopupMenuListener {
    /** we keep a reference to the enclosing object */
    private final TFSpinControl spinControl;

    SpinPopupListener(TFSpinControl spinControl) {
        this.spinControl = spinControl;
    }
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        // popupMenu is read only while hasItems is true.
        if (spinControl.hasItems) {
            spinControl.popupMenu.setVisible(false);
        }
    }
}
