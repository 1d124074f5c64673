/*
 * Abstract unit of work, run through execute with no arguments.
 */
package com.tf.common.manager;

public abstract class Task {
    public abstract void execute();
}
