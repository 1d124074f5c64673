/*
 * Runnable that, when run, moves keyboard focus to the owning DateTimeDialog's format list.
 */
package com.tf.common.dlgs;

class FocusRequester implements Runnable {
	private final DateTimeDialog owner;
	
	FocusRequester(DateTimeDialog dateTimeDialog) {
		owner = dateTimeDialog;
	}
	
	public void run() {
		DateTimeDialog.getFormatList(owner).requestFocus();
	}
}
