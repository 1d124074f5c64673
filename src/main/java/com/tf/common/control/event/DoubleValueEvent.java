/*
 * Event carrying a double value, fixed at construction, with its source;
 * DoubleValueListener.valueChanged receives it.
 */
package com.tf.common.control.event;

import java.util.EventObject;

public class DoubleValueEvent extends EventObject {
    private double value;
    
    public DoubleValueEvent(Object source , double value) {
        super(source);
        this.value = value;
    }
    
    public double getValue() {
        return value;
    }
}
