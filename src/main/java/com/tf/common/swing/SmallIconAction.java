package com.tf.common.swing;

import javax.swing.Action;

/**
 * A common interface for an Action that has a small icon.
 */
public interface SmallIconAction extends Action {

	/**
	 * An additional icon key for a disabled small icon.
	 */
	public static final String SMALL_DISABLED_ICON_KEY = "SmallDisabledIcon";
}
