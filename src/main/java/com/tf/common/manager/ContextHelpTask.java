/*
 * Carries one context-help request to the HelpViewer singleton as a Runnable, so
 * DefaultPlatformManager.showHelp can run each request on a new thread instead of the caller's.
 * Exceptions from the viewer are swallowed, with the trace printed only in debug mode.
 */
package com.tf.common.manager;

import com.tf.common.debug.Debug;
import com.tf.common.help.HelpViewer;

import java.awt.Component;

class ContextHelpTask implements Runnable {
    private Component component;
    private int helpId;
    private int subTopic;
    private boolean hasSubTopic;

    ContextHelpTask(Component comp, int helpId, int subTopic) {
        hasSubTopic = true;
        component = comp;
        this.helpId = helpId;
        this.subTopic = subTopic;
    }

    ContextHelpTask(Component comp, int helpId) {
        hasSubTopic = false;
        component = comp;
        this.helpId = helpId;
    }

    /** {@inheritDoc} */
    public void run() {
        try {
            // hasSubTopic is true only after the three-argument constructor, so subTopic is read
            // only when it was supplied.
            if (hasSubTopic) {
                HelpViewer.getInstance().showHelp(component, helpId, subTopic);
            } else {
                HelpViewer.getInstance().showHelp(component, helpId);
            }
        } catch (Exception t) {
            if (Debug.debugEnabled)
                t.printStackTrace();
        }
    }
}
