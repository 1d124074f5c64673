package com.tf.common.manager;

/**
 * Callback registered as a session listener.
 */
public interface Callback2 {
    void run();
}
