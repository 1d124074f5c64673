package com.tf.common.dlgs;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A KeyListener that consumes every key event except ESC.
 */
class KeyConsumer implements KeyListener {
	private final DocumentPropertiesDialog owner;
	
	KeyConsumer(DocumentPropertiesDialog ownerDlg) {
		owner = ownerDlg;
	}
	
	public void keyTyped(KeyEvent e) {
        filterKey(e);
	}
    
	public void keyPressed(KeyEvent e) {
        filterKey(e);
	}
    
	public void keyReleased(KeyEvent e) {
        filterKey(e);
	}
    
    /**
     * If event KeyCode is not ESC, consume the event.
     */
    private void filterKey(KeyEvent e) {
        // Key-typed events always carry VK_UNDEFINED as key code, so every typed character is
        // consumed. Only ESC presses and releases pass through to other listeners.
        int keyCode = e.getKeyCode();
        if (keyCode != KeyEvent.VK_ESCAPE) {
            e.consume();
        }
    }
}
