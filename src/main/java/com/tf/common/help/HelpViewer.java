package com.tf.common.help;

import com.tf.common.manager.LoaderPolicy;

import java.awt.Component;
import java.lang.reflect.Method;

/**
 * This class provides the interface to show the help. It connects proper help viewer
 * implementation.
 */
public abstract class HelpViewer {

    protected static HelpViewer instance;

    public HelpViewer() {
    }

    /**
     * The first instance loaded is cached and reused. If loading fails, the stack trace is
     * printed, null is returned, and the next call tries to load it again.
     */
    public static HelpViewer getInstance() {
        if (instance != null)
            return instance;

        try {
            Class helpClass = LoaderPolicy.getInstance().loadClass3("com.tf.help.TFHelp");
            Method method = helpClass.getMethod("getInstance", new Class[0]);
            instance = (HelpViewer) method.invoke(null, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }

        return instance;
    }

    /**
     * Overridable method to show the help.
     */
    public abstract void showHelp(Component parent, int helpId);

    /**
     * Overridable method to show the help.
     */
    public abstract void showHelp(Component parent, int helpId, int topicId);
}
