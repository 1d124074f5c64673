/*
 * Checked exception for manager failures, with an optional message.
 */
package com.tf.common.manager;

public class ManagerException extends Exception {
    public ManagerException() {
        super();
    }
    
    public ManagerException(String message) {
        super(message);
    }
}
