/*
 * Wraps one help request for the HelpViewer singleton as a Runnable, so it can run on another
 * thread. The constructor chosen decides whether a sub-topic is passed. Errors from the viewer are
 * swallowed, and their trace is printed only when debugging is enabled.
 */
package com.tf.common.manager;

import com.tf.common.debug.Debug;
import com.tf.common.help.HelpViewer;

import java.awt.Component;

class HelpTask implements Runnable {
    private Component component;
    private int helpId;
    private int subTopic;
    private boolean hasSubTopic;
    private final AppletManager appletManager;

    HelpTask(AppletManager appletManager, Component comp, int helpId, int subTopic) {
        this.appletManager = appletManager;
        hasSubTopic = true;
        component = comp;
        this.helpId = helpId;
        this.subTopic = subTopic;
    }

    HelpTask(AppletManager appletManager, Component comp, int helpId) {
        this.appletManager = appletManager;
        hasSubTopic = false;
        component = comp;
        this.helpId = helpId;
    }

    /** {@inheritDoc} */
    public void run() {
        try {
            // hasSubTopic is true only after the four-argument constructor, so subTopic is read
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
