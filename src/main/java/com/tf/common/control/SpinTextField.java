/*
 * Text field inside a TFSpinControl that lets through only keys fitting a number the control
 * accepts, sends Ctrl+V to the control's own paste, and prefers an input context from
 * InputContextUtil.
 */
package com.tf.common.control;

import com.tf.common.awt.InputContextUtil;

import java.awt.event.KeyEvent;
import java.awt.im.InputContext;

import javax.swing.JTextField;

/*
 * SpinTextField limits the characters that can be
 * entered.
 */
public class SpinTextField extends JTextField {
    private final TFSpinControl spinControl;

    SpinTextField(TFSpinControl spinControl, String text) {
        super(text);

        this.spinControl = spinControl;
    }

    public void processKeyEvent(KeyEvent event) {
		// A disabled field swallows every key event, navigation keys included.
		if (!isEnabled()) {
			return;
		}

		char keyChar = event.getKeyChar();
		int keyCode = event.getKeyCode();

		// check paste operation 
		if (event.getID() == KeyEvent.KEY_PRESSED && event.isControlDown() &&
			(event.getKeyCode() == KeyEvent.VK_V)) {
			((TFSpinControl)getParent()).pasteFromClipboard();
			// A Ctrl+V press goes to the parent's pasteFromClipboard, not to the text field's own
			// paste. The parent must therefore be a TFSpinControl.
			return;
		}

		// Letters and other symbols are dropped for every key event type. Only digits, the
		// control's minus sign and decimal separator, and the editing, arrow and Escape keys pass
		// this test.
		if (Character.isDigit(keyChar) || (keyChar == TFSpinControl.minusSign) ||
				(keyChar == TFSpinControl.decimalSeparator) ||
				(keyCode == KeyEvent.VK_BACK_SPACE) ||
				(keyCode == KeyEvent.VK_HOME) ||
				(keyCode == KeyEvent.VK_END) ||
				(keyCode == KeyEvent.VK_DELETE) ||
				(keyCode == KeyEvent.VK_LEFT) || (keyCode == KeyEvent.VK_RIGHT) ||
				(keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
				(keyCode == KeyEvent.VK_ESCAPE)) {

			//disable 'decimalSeparator' when 'spinControl' is 'IntegerOnly'
			if (spinControl.isIntegerOnly() && (keyChar == TFSpinControl.decimalSeparator)) {
				return;
			}

			//disable 'minusSign' when the minimum value of 'spinControl' is positive
			if ((spinControl.getMinimum() >= 0.0) && (keyChar == TFSpinControl.minusSign)) {
				// For example, a minimum of 0 or 5 blocks the minus sign, while a minimum of -1
				// allows it.
				return;
			}

			super.processKeyEvent(event);
		} else if ((keyCode == KeyEvent.VK_ENTER) || (keyCode == KeyEvent.VK_TAB)) {
			// allow ENTER and TAB
			super.processKeyEvent(event);
		}
    }

	public InputContext getInputContext() {
		// A context from InputContextUtil takes precedence over the component's own context.
		InputContext inputContext = InputContextUtil.getInputContext(this);

		if (inputContext != null) {
			return inputContext;
		}

		return super.getInputContext();
	}
}
