package com.tf.common.swing;

import com.tf.common.util.PlatformUtil;

import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * TFPopupFactory wraps heavyweight popups on certain platform and Java versions.
 *
 */
public class TFPopupFactory
    extends PopupFactory {


    /**
     * Returns the popup from the superclass, wrapped in a FocusingPopup
     * when it is a heavyweight popup on the matching platform.
     */
    public Popup getPopup(Component owner, Component contents, int x, int y)
                   throws IllegalArgumentException {
        Popup popup = super.getPopup(owner, contents, x, y);
        // Wraps only heavyweight popups on Windows when isJava14() holds and isJava141OrLater()
        // does not; the class is matched by name because that nested class cannot be referenced
        // directly.
        if (PlatformUtil.isWindows() && PlatformUtil.isJava14() && !PlatformUtil.isJava141OrLater()
            && popup.getClass().getName().equals("javax.swing.PopupFactory$HeavyWeightPopup")) {
            popup = new FocusingPopup(popup, owner);
        }
        return popup;
    }
}
