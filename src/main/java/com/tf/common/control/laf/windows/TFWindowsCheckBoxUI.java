/*
 * createUI hands back one static TFWindowsCheckBoxUI, so every check box that uses this UI shares
 * the same instance, with painting inherited from WindowsCheckBoxUI.
 */
package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxUI;
import com.tf.common.control.TFCheckBox;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class TFWindowsCheckBoxUI extends WindowsCheckBoxUI {

    private TFCheckBox checkBox = null;
    
    private static final TFWindowsCheckBoxUI sharedInstance = new TFWindowsCheckBoxUI();

    /**
     * Returns the shared instance of TFWindowsCheckBoxUI class.
     */
    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

}
