package com.tf.common.control.laf.windows;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * <p>Windows Look&Feel용 콤보박스 에디터.</p>
 * 
 * <p>항목이 설정되면 에디터의 텍스트 전체를 선택한다.</p>
 *
 */
public class TFWindowsComboBoxUI_JDK14$TFWindowsComboBoxEditor_JDK140 extends BasicComboBoxEditor.UIResource {

	public void setItem(Object anObject) {
		super.setItem(anObject);
		// Selecting all text after every item is set means typing replaces the shown value.
		editor.selectAll();
	}
}
