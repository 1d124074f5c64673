/*
 * Event carrying a double amount, fixed at construction, with its source;
 * DoubleAmountListener.amountChanged receives it.
 */
package com.tf.common.control.event;

import java.util.EventObject;

public class DoubleAmountEvent extends EventObject {
    private double amount;
    
    public DoubleAmountEvent(Object source , double amount) {
        super(source);
        this.amount = amount;
    }
    
    public double getAmount() {
        return amount;
    }
}
