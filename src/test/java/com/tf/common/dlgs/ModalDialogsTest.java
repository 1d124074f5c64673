/*
 * Shows each modal dialog from the test thread and lets a watcher act on it once it appears, then
 * checks what the static show method returns. Each whenShown must be armed before the blocking
 * call it serves. The after-each hook rethrows failures raised inside a watcher's action. Tests
 * that need no modal loop build the dialog inside invokeAndWait and drive it directly.
 */
package com.tf.common.dlgs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Runs under Xvfb: a watcher acts on each modal dialog once it shows, as a user would. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ModalDialogsTest {
	/**
	 * Runs after every test, so a failure inside a watcher's action fails the test that armed it.
	 */
	@AfterEach
	void rethrowWhatADialogThrew() throws Throwable {
		com.tf.common.WindowWatch.rethrow();
	}


	/** Runs the action on the event thread once a dialog of the class is showing. */
	static <T extends Window> void whenShown(Class<T> type, Consumer<T> action) {
		// Adapts the watcher's window predicate and action to one dialog class, casting the window
		// before passing it on.
		com.tf.common.WindowWatch.whenShown(type::isInstance, w -> action.accept(type.cast(w)));
	}

	/**
	 * Looks the id up in the dialog's layout and clicks the result as a button; an unknown id or
	 * an item that is not a button makes this throw.
	 */
	static void click(XmlLayoutDialog d, String id) {
		((AbstractButton) d.getNamedItem(id)).doClick();
	}

	@Test
	void documentConversionContinuesOrCancels() {
		whenShown(DocConvDialog.class, d -> {
			// The message area must list the names passed to showDialog.
			assertTrue(((JTextComponent) d.getNamedItem("IDC_MSGLISTAREA")).getText().contains("tables"));
			click(d, "IDC_CONTINUE_BUTTON");
		});
		assertEquals(DocConvDialog.RESULT_CONTINUE, DocConvDialog.showDialog(null, new String[] { "tables", "charts" }));
		whenShown(DocConvDialog.class, d -> click(d, "IDC_CANCELBUTTON"));
		assertEquals(DocConvDialog.RESULT_CANCEL, DocConvDialog.showDialog(null, new String[] { "tables" }));
		// A window-closing event, not a button, must also end in RESULT_CANCEL.
		whenShown(DocConvDialog.class, d -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertEquals(DocConvDialog.RESULT_CANCEL, DocConvDialog.showDialog(null, new String[] { "tables" }), "closing the window cancels");
	}

	@Test
	void conversionWarningTogglesDetailsAndReturnsTheChoice() {
		whenShown(ConvertWarningDialog.class, d -> {
			javax.swing.JComponent detail = (javax.swing.JComponent) d.getNamedItem("detailPanel");
			boolean before = detail.isVisible();
			// The details button must flip the detail panel's visibility, whichever state the
			// panel starts in.
			click(d, "detailButton");
			assertNotEquals(before, detail.isVisible());
			click(d, "okButton");
		});
		assertEquals(ConvertWarningDialog.RESULT_OK, ConvertWarningDialog.showWithCancel(null, "Write", "warning", "details"));
		whenShown(ConvertWarningDialog.class, d -> click(d, "cancelButton"));
		assertEquals(ConvertWarningDialog.RESULT_CANCEL, ConvertWarningDialog.showWithCancel(null, "Write", "warning", "details"));
		whenShown(ConvertWarningDialog.class, d -> {
			// Ticking the check box and pressing OK in the variant without cancel must give
			// RESULT_NONE rather than RESULT_OK.
			click(d, "checkBox");
			click(d, "okButton");
		});
		assertEquals(ConvertWarningDialog.RESULT_NONE, ConvertWarningDialog.showWithoutCancel(null, "Write", "warning", "details"));
	}

	@Test
	void dateTimeDialogOffersTodayInEachFormat() {
		whenShown(DateTimeDialog.class, d -> {
			// The list must hold 8 formats; the first is expected to render today's date as
			// yyyy-MM-dd.
			JList list = (JList) d.getNamedItem("formatList");
			assertEquals(8, list.getModel().getSize());
			list.setSelectedIndex(0);
			click(d, "okButton");
		});
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), DateTimeDialog.showDialog(null));
	}

	@Test
	void passwordDialogsReturnTheTypedPassword() {
		whenShown(NewPasswordDialog.class, d -> {
			((JPasswordField) d.getNamedItem("passwordInputField")).setText("secret1");
			((JPasswordField) d.getNamedItem("passwordConfirmField")).setText("secret1");
			click(d, "okButton");
		});
		assertEquals("secret1", NewPasswordDialog.showDialog(null));
		whenShown(OpenPasswordDialog.class, d -> {
			((JPasswordField) d.getNamedItem("passwordInputField")).setText("pw");
			click(d, "okButton");
		});
		assertEquals("pw", OpenPasswordDialog.showDialog(null));
	}

	@Test
	void recoveryDeleteRemovesTheChosenFiles() throws Exception {
		// The files are created in the program's recovery folder, which must already exist for
		// createNewFile to succeed.
		java.io.File folder = new java.io.File(com.tf.common.manager.SystemEnv.getCurrent().getRecoveryPath());
		java.io.File kept = new java.io.File(folder, "kept.doc");
		java.io.File gone = new java.io.File(folder, "gone.doc");
		kept.createNewFile();
		gone.createNewFile();
		SwingUtilities.invokeAndWait(() -> {
			RecoveryDialog d = new RecoveryDialog();
			d.setFiles(new String[] { kept.getPath(), gone.getPath() });
			JList list = (JList) d.getNamedItem("recoveryList");
			// Selecting index 1 picks gone.doc only; pressing delete must remove it from disk and
			// from the list, while kept.doc stays.
			list.setSelectedIndex(1);
			assertArrayEquals(new String[] { gone.getPath() }, d.getSelectedFiles());
			click(d, "deleteButton");
			assertEquals(RecoveryDialog.RESULT_DELETE, d.getResult());
			assertEquals(1, list.getModel().getSize());
			d.dispose();
		});
		assertFalse(gone.exists());
		assertTrue(kept.exists());
	}

	@Test
	void symbolInsertFiresTheChosenCharacter() throws Exception {
		com.tf.common.dlgs.event.TextInputEvent[] chosen = new com.tf.common.dlgs.event.TextInputEvent[1];
		SwingUtilities.invokeAndWait(() -> {
			SymbolDialog d = new SymbolDialog(SymbolDialog.INSERT_MODE);
			// Existing listeners are removed so that only this test's listener receives insert
			// events.
			d.clearListeners();
			d.addSymbolListener(new com.tf.common.dlgs.event.ValueChangeListener() {
				public void onValueAdded(com.tf.common.dlgs.event.TextInputEvent e) { chosen[0] = e; }
				public void onValueRemoved(com.tf.common.dlgs.event.TextInputEvent e) { }
			});
			d.showFor("DejaVu Serif");
			assertEquals("DejaVu Serif", ((javax.swing.JComboBox) d.getNamedItem("IDC_FONT_COMBO")).getSelectedItem());
			// Code 00A9 is inserted first. Typing 00AE into the code field and firing its action
			// must then select the "Latin 1 Supplement" subset before the second insert.
			d.setFontAndCode("DejaVu Serif", "00A9");
			click(d, "IDC_INSERT");
			assertEquals('\u00a9', chosen[0].getKey());
			JTextComponent code = (JTextComponent) d.getNamedItem("IDC_FONT_CODE");
			code.setText("00AE");
			((javax.swing.JTextField) code).postActionEvent();
			assertEquals("Latin 1 Supplement", ((javax.swing.JComboBox) d.getNamedItem("IDC_SUBSET_COMBO")).getSelectedItem());
			click(d, "IDC_INSERT");
			d.dispose();
		});
		assertEquals('\u00ae', chosen[0].getKey());
		assertEquals("DejaVu Serif", chosen[0].getText());
	}

	/**
	 * A task that counts up to steps with a 20 ms sleep for each step. It stops early when
	 * stopRequested is set or the thread is interrupted, and its result code is the count reached.
	 */
	static class CountingTask extends BackgroundTask {
		final int steps;
		/**
		 * Volatile so the test thread reads the final count after the dialog has returned.
		 */
		volatile int done;

		CountingTask(int steps) {
			this.steps = steps;
		}

		public void run() {
			onStart();
			while (done < steps && !stopRequested) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					break;
				}
				done++;
			}
			// onStop is queued on the event thread only after a natural finish; a stopped task
			// leaves ending the dialog to the cancel path.
			if (!stopRequested) {
				SwingUtilities.invokeLater(this::onStop);
			}
		}

		public int getResultCode() {
			return done;
		}
	}

	@Test
	void progressDialogRunsTheTaskAndCancelStopsIt() {
		CountingTask task = new CountingTask(10);
		// Ten steps of 20 ms finish by themselves, so the dialog must return 0 with the count at
		// 10.
		assertEquals(0, ProgressDialog.showDialog(null, "working", task));
		assertEquals(10, task.done);

		// Integer.MAX_VALUE steps never finish in practice, so only the dialog's first button,
		// pressed by the watcher, can end it; the result must then be 1, with stopRequested set.
		CountingTask endless = new CountingTask(Integer.MAX_VALUE);
		whenShown(ProgressDialog.class, d -> com.tf.common.WindowWatch.find(d.getContentPane(), javax.swing.JButton.class).get(0).doClick());
		assertEquals(1, ProgressDialog.showDialog(null, "working", endless));
		assertTrue(endless.stopRequested);
	}

	/** Closes the message box the dialog raises and remembers its text. */
	private static void closeMessageBox(java.util.List<String> messages) {
		// Message boxes are recognised by a class simple name ending in "OptionDialog".
		com.tf.common.WindowWatch.whenShown(w -> w.getClass().getSimpleName().endsWith("OptionDialog"), w -> {
			messages.add(texts((java.awt.Container) w));
			w.dispose();
		});
	}

	/**
	 * Depth-first walk that joins the texts of all labels and text components into one string.
	 */
	private static String texts(java.awt.Container c) {
		StringBuilder all = new StringBuilder();
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof javax.swing.JLabel) all.append(((javax.swing.JLabel) child).getText());
			if (child instanceof JTextComponent) all.append(((JTextComponent) child).getText());
			if (child instanceof java.awt.Container) all.append(texts((java.awt.Container) child));
		}
		return all.toString();
	}

	@Test
	void newPasswordRefusesAMismatchAndAShortPassword() {
		java.util.List<String> messages = new java.util.ArrayList<>();
		whenShown(NewPasswordDialog.class, d -> {
			((JPasswordField) d.getNamedItem("passwordInputField")).setText("abcd");
			((JPasswordField) d.getNamedItem("passwordConfirmField")).setText("abce");
			// A message watcher is armed before each OK press because each refusal raises its own
			// message box: first for the mismatch, then for a two-letter password outside 4 to 8
			// characters.
			closeMessageBox(messages);
			click(d, "okButton");
			((JPasswordField) d.getNamedItem("passwordInputField")).setText("ab");
			((JPasswordField) d.getNamedItem("passwordConfirmField")).setText("ab");
			closeMessageBox(messages);
			click(d, "okButton");
			// After both refusals the dialog must still show, and cancelling makes showDialog
			// return null.
			assertTrue(d.isShowing());
			click(d, "cancelButton");
		});
		assertNull(NewPasswordDialog.showDialog(null));
		assertEquals(2, messages.size());
		assertTrue(messages.get(0).contains("do not match"), messages.get(0));
		assertTrue(messages.get(1).contains("4 to 8"), messages.get(1));
	}
}
