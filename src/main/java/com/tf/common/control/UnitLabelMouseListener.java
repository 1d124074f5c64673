/*
 * A mouse press toggles the spin control's popup, but only when the control's hasItems flag is
 * set.
 */
package com.tf.common.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UnitLabelMouseListener extends MouseAdapter {
    private final TFSpinControl spinControl;
    
    UnitLabelMouseListener(TFSpinControl spinControl) {
        this.spinControl = spinControl;
    }

    public void mousePressed(MouseEvent evt) {
        if (spinControl.hasItems) {
            spinControl.togglePopup();
        }
    }
}
