/*
 * Event pairing an integer index with a string value; IndexStringListener.indexStringChanged
 * receives it.
 */
package com.tf.common.control.event;

import java.util.EventObject;

public class IndexStringEvent extends EventObject {
    /**
     * The -1 and null initial values are always overwritten by the only constructor.
     */
    int index = -1;
    String value = null;
        
    public IndexStringEvent(Object source, int index, String value) {
        super(source);
        this.index = index;
        this.value = value;
    }
        
    public int getIndex() {
        return index;
    }
        
    public String getValue() {
        return value;
    }        
}
