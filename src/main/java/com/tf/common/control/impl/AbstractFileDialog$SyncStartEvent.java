/*
 * Marker event that runModalLoop recognizes but neither acts on nor dispatches. If the normal
 * event queue dispatches it, the only effect is a log line saying whether the EDT or another named
 * thread ran it.
 */
package com.tf.common.control.impl;

import com.tf.common.debug.Debug;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

public final class AbstractFileDialog$SyncStartEvent extends AWTEvent implements ActiveEvent {
    public void dispatch() {
        if(Debug.debugEnabled)
            {
                // Matching on the class name identifies the AWT event thread without referring to
                // its internal class.
                if(Thread.currentThread().getClass().getName().equals("java.awt.EventDispatchThread"))
                    Debug.logMessage("[AbstractFileDialog.SyncEvent].dispatch() SyncStartEvent dispatched in EDT...");
                else
                    Debug.logMessage("[AbstractFileDialog.SyncEvent].dispatch() SyncStartEvent dispatched in " + Thread.currentThread().getName());
            }
    }

    /**
     * @param  paramObject  Object
     * @param  paramInt  int
     */
    public AbstractFileDialog$SyncStartEvent(Object paramObject, int paramInt) {
        super(paramObject, paramInt);
    }
}
