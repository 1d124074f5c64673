/*
 * Flat button built from an Action that takes focus on hover; setTextVisible shows the action's
 * SHORT_DESCRIPTION as its label or clears the label.
 */
package com.tf.common.control;

import javax.swing.Action;

/*
 * To display text of the action.
 */
class ActionTextMenuItem extends FlatButton {
	private final ActionPopupPanel owner;

	public ActionTextMenuItem(ActionPopupPanel actionPopupPanel,
			Action action) {
		super(action);

		this.owner = actionPopupPanel;

		this.setFocusOnHover(true);
	}

	public void setTextVisible(boolean textVisible) {
		if (textVisible) {
			this.setText((String)this.getAction().
							getValue(Action.SHORT_DESCRIPTION));
		} else {
			this.setText(null);
		}
	}
}
