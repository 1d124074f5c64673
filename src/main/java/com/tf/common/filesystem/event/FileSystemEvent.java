package com.tf.common.filesystem.event;

import java.util.EventObject;

/**
 * A FileSystemEvent will be fired when a change to the current filesystem is detected.
 */
public final class FileSystemEvent extends EventObject {

    /**
     * Constructor
     */
    public FileSystemEvent (Object source) {
        super(source);
        // Stores the source again in the inherited field. EventObject already rejects a null
        // source with IllegalArgumentException.
        this.source = source;
    }
    
    /**
     * @return the source of the FileSystemEvent
     */
    public Object getSource() {
        return source;
    }

}
