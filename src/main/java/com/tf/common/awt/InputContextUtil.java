package com.tf.common.awt;

import java.awt.Component;
import java.awt.im.InputContext;

/**
 * The input method context of the suite's text components and dialogs.
 */
public class InputContextUtil {

    private static InputContext sharedContext;

    /**
     * @return the one input context that the suite's text components and dialogs share, created
     *         on first use
     */
    public static synchronized InputContext getInputContext(Component component) {
        if (sharedContext == null) {
            sharedContext = InputContext.getInstance();
        }
        return sharedContext;
    }
}
