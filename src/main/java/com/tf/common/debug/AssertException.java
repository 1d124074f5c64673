/*
 * Checked exception with no members of its own, thrown and caught by the debug assertion helpers.
 */
package com.tf.common.debug;

public final class AssertException extends Exception {
}
