package com.tf.common.control;

/**
 * Shows the recent-font pane's demo window (run on the event thread).
 */
class RecentFontRefresher implements Runnable {
    public void run() {
        RecentFontPane.showDemo();
    }
}
