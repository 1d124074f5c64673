/*
 * Brings a window to the front when run. On Java 1.5 or later it turns always-on-top on and then
 * off through reflection, and otherwise it calls toFront. It then shows the window and refreshes
 * the layout of an ExtendedFrame.
 */
package com.tf.common.util;

import com.tf.common.control.ExtendedFrame;
import com.tf.common.debug.Debug;
import com.tf.common.manager.PlatformManager;

import java.awt.Window;

/**
 * A runnable class to bring a window to front
 * 
 */
public class WindowRaiser implements Runnable {

	/**
	 * Shared by all instances, so only the very first raise in the process counts as the first
	 * run.
	 */
	private static boolean firstRun = true;

	Window window;

	public WindowRaiser(Window window) {
		this.window = window;
	}

	public void run() {

		if (this.window != null) {
			if (PlatformUtil.isJava15OrLater()) {
				try {

					Object[] params = { new Boolean(true) };
					// Reflection lets the class load on JVMs that lack setAlwaysOnTop. Switching
					// it on and then off raises the window without leaving it pinned on top.
					window.getClass().getMethod("setAlwaysOnTop", new Class[] { Boolean.TYPE }).invoke(window, params);
					window.getClass().getMethod("setAlwaysOnTop", new Class[] { Boolean.TYPE }).invoke(window, new Object[] { Boolean.FALSE });

				} catch (Exception e) {
					if (Debug.debugEnabled) {
						e.printStackTrace();
					}
				}
			} else {
				this.window.toFront();
			}
			this.window.setVisible(true);

			Window firstWindow = PlatformManager.getInstance().getFrame();

			// Only on the first run under Windows 9x, while the main frame is hidden, is the
			// window hidden and shown again.
			if (firstWindow != null && !firstWindow.isVisible() && firstRun == true && PlatformUtil.isWin9x() == true) {
				this.window.setVisible(false);
				this.window.setVisible(true);
			}

			firstRun = false;

			if (this.window instanceof ExtendedFrame) {
				ExtendedFrame frame = (ExtendedFrame) this.window;
				frame.onLayoutChanged();
			}

		}
	}
}
