package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * <p>Windows Look&Feel용 콤보박스 팝업.</p>
 *
 */
public class TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup extends WindowsComboBoxUI.WindowsComboPopup {

	private final TFWindowsComboBoxUI_JDK14 ui;
	
	/**
	 * 콤보박스 팝업을 생성한다.
	 *
	 * @param ui
	 * @param combo
	 */
	public TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup(TFWindowsComboBoxUI_JDK14 ui, JComboBox combo) {
		ui.super(combo);
		this.ui = ui;
	}

	/**
	 * 아이템 변경 이벤트와 아이템 포커스 이벤트를 처리하는 리스너를 생성하여 반환한다.
	 *
	 * @return ItemListener 객체
	 */
	protected ItemListener createItemListener() {
		// Only the item listener is replaced, with one that reacts while the popup is visible. All
		// other popup handlers stay inherited.
		return new TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup$TFItemHandler(this);
	}

}
