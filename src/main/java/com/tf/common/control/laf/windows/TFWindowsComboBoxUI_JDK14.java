package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.tf.common.control.laf.IArrowButtonFactory;
import com.tf.common.util.PlatformUtil;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * 1.4 전용 Windows 콤보박스 UI.
 *
 */
public class TFWindowsComboBoxUI_JDK14 extends WindowsComboBoxUI implements IArrowButtonFactory {

	/**
	 * WindowsComboBoxUI_JDK14를 생성한다.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new TFWindowsComboBoxUI_JDK14();
	}
	
	/**
	 * 콤보 박스에서 Popup 을 담당하는 BasicComboPopup 객체를 생성하여 반환한다.
	 *
	 * @return 콤보 팝업
	 */
	protected ComboPopup createPopup() {
		return new TFWindowsComboBoxUI_JDK14$TFWindowsComboPopup(this, comboBox);
	}

	/**
	 * 콤보 박스의 에디터 영역에 대한 에디터를 생성하여 반환한다.
	 *
	 * @return 에디터
	 */
	protected ComboBoxEditor createEditor() {
		// The select-all editor is used only on a 1.4 runtime older than 1.4.1. Every other
		// runtime gets the inherited editor.
		if (PlatformUtil.isJava14() && PlatformUtil.isJava141OrLater() == false)
			return new TFWindowsComboBoxUI_JDK14$TFWindowsComboBoxEditor_JDK140();

		return super.createEditor();
	}

	/**
	 * @return the upArrowButton
	 * @see com.tf.common.control.laf.IArrowButtonFactory#createUpArrowButton()
	 */
	public JButton createUpArrowButton()
	{
		// The up arrow is the inherited combo arrow button.
		return super.createArrowButton();
	}

	/**
	 * @return 항상 null
	 * @see com.tf.common.control.laf.IArrowButtonFactory#createDownArrowButton()
	 */
	public JButton createDownArrowButton()
	{
		// The down and left buttons are always null, so callers of this factory must handle null.
		return null;
	}

	/**
	 * @return 항상 null
	 * @see com.tf.common.control.laf.IArrowButtonFactory#createLeftArrowButton()
	 */
	public JButton createLeftArrowButton()
	{
		return null;
	}
}
