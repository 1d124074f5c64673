/*
 * Callback that receives a NotifyEvent when its source signals a payload-free notification.
 */
package com.tf.common.control.event;

import java.util.EventListener;

public interface NotifyListener extends EventListener {
    public void notified(NotifyEvent e);
}
