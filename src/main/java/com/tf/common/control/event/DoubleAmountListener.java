/*
 * Callback that receives a DoubleAmountEvent each time an amount changes.
 */
package com.tf.common.control.event;

import java.util.EventListener;

public interface DoubleAmountListener extends EventListener {
    public void amountChanged(DoubleAmountEvent e);
}
