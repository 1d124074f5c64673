/*
 * Windows combo box UI that sizes the display area from a TFComboBox prototype value and paints
 * the current value with its own focus and enabled colours. It also supplies its own popup and
 * list-data listener through the factory hooks the base UI calls, passing this UI so the inner
 * handlers bind to it.
 */
package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.tf.common.control.TFComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Windows용 ComboBoxUI 구현 클래스.
 *
 */
public class TFWindowsComboBoxUI_JDK13 extends WindowsComboBoxUI {

	/**
	 * WindowsComboBoxUI_JDK13를 생성한다.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new TFWindowsComboBoxUI_JDK13();
	}

    /**
     * For a TFComboBox with a prototype value, the size is the renderer component's preferred size
     * for that value in the combo box font; in every other case the inherited calculation is used.
     */
    protected Dimension getDisplaySize() {
    	if (comboBox instanceof TFComboBox) {
	        Dimension result = new Dimension();
	
	        ListCellRenderer renderer = comboBox.getRenderer();
	        if (renderer == null) {
	            // Fallback so a combo box without a renderer can still be measured.
	            renderer = new DefaultListCellRenderer();
	        }
	
	        Object prototypeDisplayValue = ((TFComboBox) comboBox).getPrototypeDisplayValue();
	        if (prototypeDisplayValue != null) {
	            Component c = renderer.getListCellRendererComponent(listBox, prototypeDisplayValue, -1, false, false);
	            // The component is added to the value pane only while it is measured and is
	            // removed right after, so the pane keeps no leftover child.
	            currentValuePane.add(c);
	            c.setFont(comboBox.getFont());
	            result = c.getPreferredSize();
	            currentValuePane.remove(c);
	        }
	        else
	            return super.getDisplaySize();
	        return result;
    	}
    	
    	return super.getDisplaySize();
    }

    /**
     * 콤보 박스에서 Popup 을 담당하는 BasicComboPopup 객체를 생성하여 반환한다.
     *
     * @return 콤보 팝업
     */
    protected ComboPopup createPopup() {
        return new TFWindowsComboBoxUI_JDK13$TFWindowsComboPopup(this, comboBox);
    }

    /**
     * ListDataListener 객체를 생성하여 반환한다.
     *
     * @return ListDataListener 객체
     */
    protected ListDataListener createListDataListener() {
        return new TFWindowsComboBoxUI_JDK13$TFListDataHandler(this);
    }

    /**
     * <p>컴포넌트의 대표 값을 paint 한다.</p>
     * 
     * @param g 그래픽 스코프
     * @param bounds 컴포턴트의 영역
     * @param hasFocus 포커스 유무
     */
    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
        ListCellRenderer renderer = comboBox.getRenderer();
        Component c;

        // Index -1 asks for the current-value cell rather than a list row, and the selected look
        // is requested only when the box has focus and the popup is closed.
        if (hasFocus && !isPopupVisible(comboBox)) {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
        }
        else {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
            c.setBackground(UIManager.getColor("ComboBox.background"));
        }
        c.setFont(comboBox.getFont());

        // These colours are set after rendering and override the renderer's choice: selection
        // colours when focused, the combo box's own colours when enabled, and the UIManager
        // disabled colours otherwise.
        if (hasFocus && !isPopupVisible(comboBox)) {
            c.setForeground(listBox.getSelectionForeground());
            c.setBackground(listBox.getSelectionBackground());
        }
        else {
            if (comboBox.isEnabled()) {
                c.setForeground(comboBox.getForeground());
                c.setBackground(comboBox.getBackground());
            }
            else {
                c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
                c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
            }
        }

        // JPanel renderers are validated while painting, so their child layout is done before
        // drawing.
        boolean shouldValidate = false;
        if (c instanceof JPanel) {
            shouldValidate = true;
        }

        currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height, shouldValidate);
    }
}
