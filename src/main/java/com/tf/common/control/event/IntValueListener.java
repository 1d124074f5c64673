/*
 * Callback that receives an IntValueEvent each time an int value changes.
 */
package com.tf.common.control.event;

import java.util.EventListener;

public interface IntValueListener extends EventListener {
    public void intValueChanged(IntValueEvent e);
}
