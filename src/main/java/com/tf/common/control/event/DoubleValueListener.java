/*
 * Callback that receives a DoubleValueEvent each time a value changes.
 */
package com.tf.common.control.event;

import java.util.EventListener;

public interface DoubleValueListener extends EventListener {
    public void valueChanged(DoubleValueEvent e);
}
