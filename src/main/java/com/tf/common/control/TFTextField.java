/*
 * Text field that builds its font through FontSupport from the look and feel's TextField.font and
 * wraps each installed UI in FontAwareTextUI. Except on Mac, it aligns its text leading or
 * trailing according to the direction of the first character. setDocument moves a
 * TextDocumentListener from the old document to the new one and clears the new document's
 * run-direction property. alignField gives the package access to the alignment update. Input
 * contexts come from InputContextUtil when it has one.
 */
package com.tf.common.control;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.im.InputContext;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import com.tf.common.awt.InputContextUtil;
import com.tf.common.font.FontSupport;
import com.tf.common.util.PlatformUtil;

public class TFTextField extends JTextField {
    // Not initialised here: setDocument runs from the super constructor before field initialisers.
    private DocumentListener alignListener;
    /**
     * {@inheritDoc}
     */
    public TFTextField() {
        super();
        initFont();
    }

    /**
     * {@inheritDoc}
     */
    public TFTextField(String text) {
        super(text);
        initFont();
    }

    /**
     * {@inheritDoc}
     */
    public TFTextField(int columns) {
        super(columns);
        initFont();
    }

    /**
     * {@inheritDoc}
     */
    public TFTextField(String text, int columns) {
        super(text, columns);
        initFont();
    }

    /**
     * {@inheritDoc}
     */
    public TFTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        initFont();
    }

    /**
     * Initializes the font from the default text field font.
     */
    private void initFont() {
        // Keeps the name, style and size of the look-and-feel font, but lets FontSupport build the
        // instance.
        Font defaultFont = UIManager.getFont("TextField.font");
        setFont(FontSupport.createFont(defaultFont.getName(),
                defaultFont.getStyle(), defaultFont.getSize()));
    }

    /**
     * {@inheritDoc}
     */
    public void setDocument(Document doc) {
        // On the call from the super constructor, alignListener is still null, so nothing is
        // removed.
        Document oldDoc = getDocument();
        if (oldDoc != null && alignListener != null) {
            oldDoc.removeDocumentListener(alignListener);
            alignListener = null;
        }
        super.setDocument(doc);
        // On Mac no listener is installed, so the alignment is never updated from the text.
        if (PlatformUtil.isMac()) {
            return;
        }
        // Removes any fixed run direction from the new document before the alignment listener is
        // attached.
        getDocument().putProperty(TextAttribute.RUN_DIRECTION, null);
        alignListener = new TextDocumentListener(this);
        getDocument().addDocumentListener(alignListener);
    }

    /**
     * Updates horizontal alignment of this text component.
     */
    private void updateHorizontalAlignment() {
        try {
            // Empty text keeps the current alignment.
            if (getDocument().getLength() == 0) {
                return;
            }

            char ch = getDocument().getText(0, 1).charAt(0);
            byte d = Character.getDirectionality(ch);

            // A Hebrew or Arabic first letter gives TRAILING. A Latin letter or a digit gives
            // LEADING, even when right-to-left text follows it.
            if ((d == Character.DIRECTIONALITY_RIGHT_TO_LEFT) ||
                (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) ||
                (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING) ||
                (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE)) {
                // RTL
                setHorizontalAlignment(JTextField.TRAILING);
            } else {
                setHorizontalAlignment(JTextField.LEADING);
            }
        } catch (BadLocationException ble) {
        }
    }

    /**
     * @see javax.swing.JComponent#setUI(javax.swing.plaf.ComponentUI)
     */
    public void setUI(TextUI ui) {
        // Every UI that is set is wrapped, including the one installed during construction.
        super.setUI(new FontAwareTextUI(ui));
    }

    /**
     * {@inheritDoc} Get {@link InputContext} for handling IME.
     */
    public InputContext getInputContext() {
        InputContext inputContext = InputContextUtil.getInputContext(this);
        if (inputContext != null) {
            return inputContext;
        }
        return super.getInputContext();
    }

    /**
     * Method which invokes {@link #updateHorizontalAlignment()}. This can be invoked by other
     * classes in com.tf.common.control package, but cannot be invoked from outside of that package.
     */
    static void alignField(TFTextField field) {
        field.updateHorizontalAlignment();
    }
}
