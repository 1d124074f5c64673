package com.tf.common.util;

import com.tf.common.manager.Callback2;

/**
 * Session listener that resets the profile file name of a FoldersPropertyManager.
 */
class MenuContainerListener implements Callback2 {
	private final FoldersPropertyManager manager;

	MenuContainerListener(FoldersPropertyManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.updatePath();
	}
}
