package com.tf.common.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.Popup;

/** 
 * <p>A wrapper for a Popup that shows and hides the popup and, when hiding it,
 * restores the focus to the owner component.</p> 
 */
class FocusingPopup extends Popup {
	
	/**
	 * One helper dialog for all instances. It is replaced only when it must belong to a different
	 * modal dialog.
	 */
	private static Dialog sharedDialog;
	
	private Popup popup;
	private Component owner;
	
	/**
	 * Create a FocusingPopup that delegates rendering to popup. 
	 */	
	public FocusingPopup(Popup popup, Component owner) {
		this.popup = popup;
		this.owner = owner;
	}	
	
	public void show() {
		this.popup.show();
	}
	
	public void hide() {		
		this.popup.hide();		
		
		// from the owner, go up the tree until you find its window.
		// then briefly focus a shared dialog with a size of 0,0
		// (owned by that window if it is a modal dialog) and
		// return focus to the owner. Only one such dialog is kept.
		Component dialogOrParent = this.owner;
		if (this.owner instanceof JComponent) {
			// Is null when the component is not in a window; the code then takes the non-modal
			// branch.
			dialogOrParent = ((JComponent) this.owner).getTopLevelAncestor();
		} else {
			Component probe = dialogOrParent.getParent();
			// Stops at the first Window, or at the root when there is none.
			while (probe != null && ! (dialogOrParent instanceof Window)) {
				dialogOrParent = probe;
				probe = dialogOrParent.getParent();
			}
		}	
		
		if (dialogOrParent instanceof Dialog && ((Dialog) dialogOrParent).isModal()) {
			// While a modal dialog is showing, a window it does not own would be blocked, so the
			// helper is rebuilt under the current modal dialog and the old one disposed.
			if (sharedDialog == null || sharedDialog.getParent() != dialogOrParent) {
				if (sharedDialog != null) {
					sharedDialog.dispose();
				}
				sharedDialog = new JDialog((Dialog) dialogOrParent);
				sharedDialog.setUndecorated(true);
				sharedDialog.setSize(0,0);
				
				sharedDialog.setVisible(true);
			}
			// Focus passes briefly to the helper, then back to the owner.
			sharedDialog.requestFocus();
			this.owner.requestFocus();
		} else {
			// Any existing helper is reused here, whatever its owner.
			if (sharedDialog == null) {
				sharedDialog = new JDialog();
				sharedDialog.setUndecorated(true);
				sharedDialog.setSize(0,0);
				sharedDialog.setVisible(true);
			}
			sharedDialog.requestFocus();
			this.owner.requestFocus();
		}
	}
}
