/*
 * Created by the 1.4 popup's item-listener factory with that popup as the argument, so the
 * visibility check always refers to the popup that owns the listener.
 */
package com.tf.common.control.laf.windows;

import java.awt.event.ItemEvent;

import javax.swing.plaf.basic.BasicComboPopup;

/**
 * <p>팝업이 보일 때만 아이템 변경을 처리하는 리스너.</p>
 *
 */
public class TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup$TFItemHandler extends BasicComboPopup.ItemHandler {

	private final TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup popup;
	
	protected TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup$TFItemHandler(TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup p) {
		// The qualified super call binds the inherited inner ItemHandler to that same popup.
		p.super();
		this.popup = p;
	}

	public void itemStateChanged(ItemEvent e) {
		if (popup.isVisible()) {
			super.itemStateChanged(e);
		}
	}
}
