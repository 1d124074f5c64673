/*
 * Holds one compile-time boolean constant, DEBUG, fixed at false.
 */
package com.tf.common.util;

public class Flags {
    public static final boolean DEBUG = false;
}
