/*
 * Reacts to a choice in the handouts pane's per-page combo box. It applies the selected index as
 * the preview pane's layout type, then enables or disables the horizontal and vertical orientation
 * radios to suit that layout.
 */
package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandoutsPaneListener implements ActionListener {
    private final TFPsHandoutsPane pane;

    HandoutsPaneListener(TFPsHandoutsPane pane) {
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent ae) {
        int index = TFPsHandoutsPane.getPerPageCombo(pane).getSelectedIndex();
        TFPsHandoutsPane.getCurrentImagePane(pane).setLayoutType(index);
        // the orientation radios only apply to the layouts from index 2 on
        switch (index) {
        // An index outside 0 to 4 matches no case, so both radios keep their current state.
        case 0:
        case 1:
            TFPsHandoutsPane.getHorizontalRadio(pane).setEnabled(false);
            TFPsHandoutsPane.getVerticalRadio(pane).setEnabled(false);
            break;
        case 2:
        case 3:
        case 4:
            TFPsHandoutsPane.getHorizontalRadio(pane).setEnabled(true);
            TFPsHandoutsPane.getVerticalRadio(pane).setEnabled(true);
            break;
        }
        // Repaint so the preview shows the new layout.
        TFPsHandoutsPane.getCurrentImagePane(pane).repaint();
    }
}
