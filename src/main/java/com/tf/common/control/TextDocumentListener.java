/*
 * Calls TFTextField.alignField on the field after every insert, removal or attribute change in its
 * document, so the field is realigned after each edit of its text.
 */
package com.tf.common.control;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Re-aligns a text field whenever its text changes.
 */
class TextDocumentListener implements DocumentListener {
    private final TFTextField field;

    TextDocumentListener(TFTextField field) {
        this.field = field;
    }

    public void insertUpdate(DocumentEvent e) { TFTextField.alignField(field); }

    public void removeUpdate(DocumentEvent e) { TFTextField.alignField(field); }

    public void changedUpdate(DocumentEvent e) { TFTextField.alignField(field); }
}
