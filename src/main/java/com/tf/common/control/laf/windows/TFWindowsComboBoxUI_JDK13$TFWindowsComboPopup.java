package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.event.ListDataListener;

/**
 * Windows combo popup that uses its own property and item handlers and creates no list data
 * listener.
 */
public class TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup extends WindowsComboBoxUI.WindowsComboPopup {

	private final TFWindowsComboBoxUI_JDK13 ui;
	
    public TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup(TFWindowsComboBoxUI_JDK13 ui, JComboBox combo) {
        ui.super(combo);
        this.ui = ui;
    }

    /**
     * 콤보 박스의 PropertyChangeListener 객체를 생성하여 반환한다.
     *
     * @return PropertyChangeListener 객체
     */
    protected PropertyChangeListener createPropertyChangeListener() {
        return new TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup$TFPropertyChangeHandler(this);
    }

    /**
     * ListDataListener 객체를 생성하지 않는다.
     *
     * @return null
     */
    protected ListDataListener createListDataListener() {
        // Returning null means the popup builds no list data listener of its own.
        return null;
    }

    /**
     * 아이템 변경 이벤트와 아이템 포커스 이벤트를 처리하는 리스너를 생성하여 반환한다.
     *
     * @return ItemListener 객체
     */
    protected ItemListener createItemListener() {
        return new TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup$TFItemHandler(this);
    }

    /**
     * 콤보 박스 모델의 리스너를 해제한다.
     *
     * @param oldModel 콤보 박스에 설정된 이전 모델
     */
    static void uninstallModelListeners(TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup popup, ComboBoxModel oldModel) {
    	popup.uninstallComboBoxModelListeners(oldModel);
    }

    /**
     * Returns the popup's own list, which must be given each new model.
     */
    static JList getList(TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup popup) {
    	return popup.list;
    }
    
    /**
     * 콤보 박스 모델의 리스너를 설치한다.
     *
     * @param newModel 콤보 박스가 갖는 새로운 모델
     */
    static void installModelListeners(TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup popup, ComboBoxModel newModel) {
    	popup.installComboBoxModelListeners(newModel);
    }
}
