package com.tf.common.control;

import com.tf.common.control.laf.TFTheme;

import javax.swing.JButton;

/**
 * The delegate of {@link com.tf.common.swing.TFUIManager}
 *
 *
 */
public class TFUIManager {
    /**
     * Initializes the UI.
     */
    public static void initialize() {
        com.tf.common.swing.TFUIManager.initialize();
    }
    
    /**
     * Creates an empty-content button. 
     * 
     * @return Button with default look and no content. 
     */
    public static JButton createPlainButton() {
        return com.tf.common.swing.TFUIManager.createPlainButton();
    }

    /**
     * Creates a spin up button.
     *
     * @return a spin up button.
     */
    public static JButton createSpinUpButton() {
        return com.tf.common.swing.TFUIManager.createSpinUpButton();
    }

    /**
     * Creates a spin down button.
     *
     * @return a spin down button.
     */
    public static JButton createSpinDownButton() {
        return com.tf.common.swing.TFUIManager.createSpinDownButton();
    }

    /**
     * @return true if we use the native theme
     */
    public static boolean isNativeLaf() {
        return com.tf.common.swing.TFUIManager.isNativeLaf();
    }

    /**
     * @return true if we use theme 30
     */
    public static boolean isTheme30() {
        // Unlike the other methods this reads TFTheme directly instead of delegating.
        // TFSpinControl checks it on Mac for a transparent text field background and a wider unit
        // panel.
        if (TFTheme.getTheme() == 30) {
            return true;
        }
        return false;
    }
}
