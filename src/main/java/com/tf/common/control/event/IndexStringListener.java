/*
 * Callback that receives an IndexStringEvent when an indexed string changes.
 */
package com.tf.common.control.event;

import java.util.EventListener;

public interface IndexStringListener extends EventListener {
    public void indexStringChanged(IndexStringEvent e);
}
