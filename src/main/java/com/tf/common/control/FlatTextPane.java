/*
 * Styled text pane whose font is rebuilt through FontSupport from the look-and-feel's
 * TextPane.font values, whose UI is always wrapped in a FontAwareTextUI, and whose input context
 * comes from InputContextUtil when that returns one.
 */
package com.tf.common.control;

import java.awt.Font;
import java.awt.im.InputContext;

import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.plaf.TextUI;
import javax.swing.text.StyledDocument;

import com.tf.common.awt.InputContextUtil;
import com.tf.common.font.FontSupport;

public class FlatTextPane extends JTextPane {

    public FlatTextPane() {
        super();
        initFont();
    }

    public FlatTextPane(StyledDocument doc) {
        super(doc);

        initFont();
    }

    private void initFont() {
        // Throws NullPointerException if the look and feel defines no TextPane.font.
        Font uiFont = UIManager.getFont("TextPane.font");
        setFont(FontSupport.createFont(uiFont.getName(), uiFont.getStyle(), uiFont.getSize()));
    }
    
    /**
     * Wraps the given UI before installing it.
     */
    public void setUI(TextUI ui){
        super.setUI(new FontAwareTextUI(ui));
    }
    
    public InputContext getInputContext() {
        InputContext inputContext = InputContextUtil.getInputContext(this);

        if (inputContext != null) {
            return inputContext;
        }

        return super.getInputContext();
    }

}
