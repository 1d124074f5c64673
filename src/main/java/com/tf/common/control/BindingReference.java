/*
 * Weakly holds its referent on a queue while strongly keeping an owner, so the owner is still
 * reachable after the referent is collected.
 */
package com.tf.common.control;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class BindingReference extends WeakReference {
    
    private Object owner;
    
    BindingReference(Object binding, ReferenceQueue refQueue, Object owner) {
        super(binding, refQueue);
        this.owner = owner;
    }
    
    /**
     * @return binding owner
     */
    public Object getOwner() {
        return owner;
    }
}
