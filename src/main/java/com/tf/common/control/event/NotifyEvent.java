/*
 * Event that carries only its source, for notifications that need no payload.
 */
package com.tf.common.control.event;

import java.util.EventObject;

public class NotifyEvent extends EventObject {
    public NotifyEvent(Object source) {
        super(source);
    }
}
