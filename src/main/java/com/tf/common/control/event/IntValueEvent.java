/*
 * Event carrying an int value, fixed at construction, with its source; IntValueListener receives
 * it.
 */
package com.tf.common.control.event;

import java.util.EventObject;

public class IntValueEvent extends EventObject {
    private int value;
    
    public IntValueEvent(Object source , int value) {
        super(source);
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
