/*
 * Keeps one static, process-wide list of file system listeners and notifies each of them
 * synchronously with a single shared event when fireFileSystemEvent is called.
 */
package com.tf.common.filesystem.manager;

import com.tf.common.filesystem.event.FileSystemEvent;
import com.tf.common.filesystem.event.FileSystemListener;

import javax.swing.event.EventListenerList;

public final class FileSystemEventDispatcher {

    private static EventListenerList listeners = new EventListenerList();

    public static void addFileSystemListener(FileSystemListener listener) {
        listeners.add(FileSystemListener.class, listener);
    }
    
    /**
     * Has the same effect as addFileSystemListener; registering a listener twice makes it receive
     * each event twice.
     */
    public static void registerFileSystemListener(FileSystemListener listener) {
        listeners.add(FileSystemListener.class, listener);
    }

    public static void fireFileSystemEvent(Object source) {
        FileSystemEvent fse = new FileSystemEvent(source);
        Object[] listenerList = listeners.getListenerList();
        // Process the listeners last to first.
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            ((FileSystemListener) listenerList[i + 1]).fileSystemChanged(fse);
        }

    }

}
