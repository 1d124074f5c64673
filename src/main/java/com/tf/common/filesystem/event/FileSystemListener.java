package com.tf.common.filesystem.event;

import java.util.EventListener;

/**
 * This is an EventListener which receives the FileSystemEvents.
 */
public interface FileSystemListener extends EventListener {

    /**
     * Called once per fired event, on the thread that fires it.
     */
    public void fileSystemChanged(FileSystemEvent e);

}
