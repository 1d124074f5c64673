package com.tf.common.control;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Internal listener class.
 */
class FocusedButtonActionListener implements ActionListener {
    private final ColorChooserPanel owner;

    FocusedButtonActionListener(ColorChooserPanel owner) {
        super();

        this.owner = owner;
    }

    /**
     * Re-sends the event as though it came from the focused component. If focus is not on a
     * button, the owner panel is hidden and nothing else happens.
     */
    public void actionPerformed(ActionEvent e) {
        String ac = null;
		ColorSwatch fb = null;

		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.getFocusOwner();
		Object tempObj = focusOwner;

		if (tempObj instanceof AbstractButton) {
			tempObj = ((AbstractButton)tempObj).getActionCommand();
		} else {
			owner.setVisible(false);

			return;
		}

        if (tempObj != null) {
			ac = (String)tempObj;
		}

        // An empty or missing action command marks a palette swatch, so the focus owner must then
        // be a ColorSwatch; the palette handles it as "DefaultColors".
        if ((ac == null) || ac.equals("")) {
            ac = "DefaultColors"; //$NON-NLS-1$ // internal action command
            e.setSource(owner.palette);
            fb = (ColorSwatch)focusOwner;

            ActionEvent dummy = new ActionEvent(fb, e.getID(),
                    ac, e.getWhen(), e.getModifiers());

            owner.palette.onSwatchAction(dummy);
        } else {
			ActionEvent dummy = new ActionEvent(e.getSource(),
                    e.getID(), ac, e.getWhen(), e.getModifiers());

            owner.actionPerformed(dummy);
        }
    }
}
