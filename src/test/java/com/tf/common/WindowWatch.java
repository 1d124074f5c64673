package com.tf.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Test helper for the modal dialogs the tests drive: acts on a window as soon as it shows, and
 * finds the components inside it.
 */
public final class WindowWatch {
	private WindowWatch() {
	}

	private static volatile Throwable failure;

	/**
	 * Runs the action on the event thread once a showing window matches; gives up after 10 s. What
	 * the action throws closes the window and is kept for rethrow.
	 */
	public static void whenShown(Predicate<Window> which, Consumer<Window> action) {
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && which.test(w)) {
						// A modal dialog shown from the test thread starts its event loop just after
						// it shows; acting before that can leave a nested dialog, or a close, unseen.
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							return;
						}
						SwingUtilities.invokeLater(() -> {
							try {
								action.accept(w);
							} catch (Throwable e) {
								failure = e;
								w.dispose();
							}
						});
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

	/** Throws, on the test thread, what a watched action threw. */
	public static void rethrow() throws Throwable {
		Throwable thrown = failure;
		failure = null;
		if (thrown != null) throw thrown;
	}

	/** The components of the type inside root, in depth-first order. */
	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}
}
