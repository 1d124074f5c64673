package com.tf.common;

import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/** Test helper: acts on a window as soon as it shows, for the modal dialogs the tests drive. */
public final class WindowWatch {
	private WindowWatch() {
	}

	/** Runs the action on the event thread once a showing window matches; gives up after 10 s. */
	public static void whenShown(Predicate<Window> which, Consumer<Window> action) {
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && which.test(w)) {
						SwingUtilities.invokeLater(() -> action.accept(w));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
	}
}
