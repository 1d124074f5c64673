package com.tf.common.help.event;

/**
 * This class provides listener interface to detect any changes of help menu. The listeners are
 * registered by HelpMenu.addListener() and will be notified by HelpMenu.notifyListeners().
 */
public interface HelpChangeListener {
    /**
     * Called once for each registration every time HelpMenu.notifyListeners runs.
     */
    public void onHelpChanged();
}
