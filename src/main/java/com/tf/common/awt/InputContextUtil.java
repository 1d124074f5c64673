package com.tf.common.awt;

import java.awt.Component;
import java.awt.im.InputContext;

/**
 * The input method context of the suite's text components and dialogs.
 */
public class InputContextUtil {

    /**
     * @return the context the component should use, or null for the default context of its
     *         window; no input method of the suite's own is installed, so it is always null
     */
    public static InputContext getInputContext(Component component) {
        return null;
    }
}
