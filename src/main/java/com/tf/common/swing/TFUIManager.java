package com.tf.common.swing;

import com.tf.common.control.laf.TFTheme;
import com.tf.common.util.PlatformUtil;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Sets up the look and feel of the suite's controls: the platform's look and feel (Motif on
 * Linux and other Unix systems), the default theme, and the UI delegates for the class ids that
 * the controls declare.
 */
public class TFUIManager {
    private static final String MOTIF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    private static final String BASIC = "com.tf.common.control.laf.basic.";

    private static boolean initialized;

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            UIManager.setLookAndFeel(PlatformUtil.isWindows() || PlatformUtil.isMac()
                ? UIManager.getSystemLookAndFeelClassName() : MOTIF);
        } catch (Exception e) {
            // the look and feel already set stays
        }
        TFTheme.setTheme(TFTheme.THEME_DEFAULT);
        UIManager.put("FlatButtonUI", "javax.swing.plaf.basic.BasicButtonUI");
        UIManager.put("FlatToggleButtonUI", "javax.swing.plaf.basic.BasicToggleButtonUI");
        UIManager.put("ToolBarUI", BASIC + "TFBasicToolBarUI");
        UIManager.put("ToolBarExpandButtonUI", BASIC + "TFBasicToolBarExpandButtonUI");
        UIManager.put("RadioButtonMenuItemUI", BASIC + "TFBasicRadioButtonMenuItemUI");
        if (MOTIF.equals(UIManager.getLookAndFeel().getClass().getName())) {
            UIManager.put("ComboBoxUI", "com.tf.common.control.laf.motif.TFMotifComboBoxUI_JDK14");
        }
    }

    /**
     * @return a button with the default look and no content
     */
    public static JButton createPlainButton() {
        JButton button = new JButton();
        button.setFocusable(false);
        return button;
    }

    public static JButton createSpinUpButton() {
        return new BasicArrowButton(SwingConstants.NORTH);
    }

    public static JButton createSpinDownButton() {
        return new BasicArrowButton(SwingConstants.SOUTH);
    }

    /**
     * @return true if the platform's own look and feel is in use
     */
    public static boolean isNativeLaf() {
        return UIManager.getLookAndFeel().isNativeLookAndFeel();
    }

    /**
     * @return true if a theme other than the default colours the controls
     */
    public static boolean isThemed() {
        return TFTheme.getTheme() != TFTheme.THEME_DEFAULT;
    }
}
