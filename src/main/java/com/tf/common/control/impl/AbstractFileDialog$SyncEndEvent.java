/*
 * Marker event that the show worker posts after the native dialog closes and the result state is
 * set. runModalLoop returns as soon as it takes this event from the queue. If the event is
 * dispatched instead, it only logs which thread ran it.
 */
package com.tf.common.control.impl;

import com.tf.common.debug.Debug;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

public final class AbstractFileDialog$SyncEndEvent extends AWTEvent implements ActiveEvent {
    public void dispatch() {
        if(Debug.debugEnabled)
            {
                // EventDispatchThread is the AWT event thread's class, so this name check
                // separates the EDT from any other thread.
                if(Thread.currentThread().getClass().getName().equals("java.awt.EventDispatchThread"))
                    Debug.logMessage("[AbstractFileDialog.SyncEvent].dispatch() SyncEndEvent dispatched in EDT...");
                else
                    Debug.logMessage("[AbstractFileDialog.SyncEvent].dispatch() SyncEndEvent dispatched in " + Thread.currentThread().getName());
            }
    }

    /**
     * @param  paramObject  Object
     * @param  paramInt  int
     */
    public AbstractFileDialog$SyncEndEvent(Object paramObject, int paramInt) {
        super(paramObject, paramInt);
    }
}
