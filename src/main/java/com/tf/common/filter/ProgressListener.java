package com.tf.common.filter;

/**
 * This is a callback for progress reports. The interface puts no bound on progressValue.
 */
public interface ProgressListener {

    /**
     * Notification for the progress.
     */  
    public void setProgress(int progressValue);
    
}
