/*
 * A JDialog whose constructors pass straight to JDialog. Its only added behaviour is in
 * getInputContext, which asks InputContextUtil for an input context for this dialog before falling
 * back to the standard one.
 */
package com.tf.common.control;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.im.InputContext;

import javax.swing.JDialog;

import com.tf.common.awt.InputContextUtil;

public class ContextDialog extends JDialog {

	public ContextDialog() {
		super();
	}

	public ContextDialog(Dialog owner) {
		super(owner);
	}

	public ContextDialog(Dialog owner, String title) {
		super(owner, title);
	}

	public ContextDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public ContextDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public ContextDialog(Frame owner) {
		super(owner);
	}

	public ContextDialog(Frame owner, String title) {
		super(owner, title);
	}

	public ContextDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public ContextDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}
	
	public InputContext getInputContext() {
		InputContext inputContext = InputContextUtil.getInputContext(this);
		// A null result means the helper supplied no context, so the superclass's default input
		// context is returned instead.
		if (inputContext != null) {
			return inputContext;
		}
		return super.getInputContext();
	}
}
