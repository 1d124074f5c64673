/*
 * Condition that runModalLoop polls to decide whether to keep pumping events.
 */
package com.tf.common.control.impl;

public interface AbstractFileDialog$InnerConditional {
	public boolean isPending();
}
