/*
 * Routes item-insertion events from the combo box model into the inherited contentsChanged
 * handling, so added items are processed exactly like changed contents.
 */
package com.tf.common.control.laf.windows;

import javax.swing.event.ListDataEvent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * 항목 추가를 내용 변경과 같이 처리하는 ListDataHandler.
 *
 */
public class TFWindowsComboBoxUI_JDK13$TFListDataHandler extends BasicComboBoxUI.ListDataHandler {

	private final TFWindowsComboBoxUI_JDK13 ui;
	
    public TFWindowsComboBoxUI_JDK13$TFListDataHandler(TFWindowsComboBoxUI_JDK13 cmb) {
        cmb.super();
        this.ui = cmb;
    }

    public void intervalAdded(ListDataEvent e) {
        contentsChanged(e);
    }
}
