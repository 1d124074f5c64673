package com.tf.common.control;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that shows the popup of a dropdown button.
 */
class PopupAction2 extends AbstractAction {
    private final DropDownButton popup;

    /**
     * Constructs the action for the passed dropdown button.
     * 
     * @param popup
     *            the dropdown button whose popup is shown
     */
    public PopupAction2(DropDownButton popup) {
        // popupAction becomes the action's NAME value.
        super("popupAction");
        this.popup = popup;
    }

    /**
     * Displays the popup of the dropdown button.
     */
    public void actionPerformed(ActionEvent actionevent) {
        // Delegates to DropDownButton's static helper with the button given at construction.
        DropDownButton.showPopupFor(popup);
    }
}
