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

import org.junit.jupiter.api.Test;

/** Runs under Xvfb: a watcher acts on each modal dialog once it shows, as a user would. */
class ModalDialogsTest {

	/** Runs the action on the event thread once a dialog of the class is showing. */
	static <T extends Window> void whenShown(Class<T> type, Consumer<T> action) {
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (type.isInstance(w) && w.isShowing()) {
						SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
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

	static void click(XmlLayoutDialog d, String id) {
		((AbstractButton) d.getNamedItem(id)).doClick();
	}

	@Test
	void documentConversionContinuesOrCancels() {
		whenShown(DocConvDialog.class, d -> {
			assertTrue(((JTextComponent) d.getNamedItem("IDC_MSGLISTAREA")).getText().contains("tables"));
			click(d, "IDC_CONTINUE_BUTTON");
		});
		assertEquals(DocConvDialog.RESULT_CONTINUE, DocConvDialog.showDialog(null, new String[] { "tables", "charts" }));
		whenShown(DocConvDialog.class, d -> click(d, "IDC_CANCELBUTTON"));
		assertEquals(DocConvDialog.RESULT_CANCEL, DocConvDialog.showDialog(null, new String[] { "tables" }));
	}

	@Test
	void conversionWarningTogglesDetailsAndReturnsTheChoice() {
		whenShown(ConvertWarningDialog.class, d -> {
			javax.swing.JComponent detail = (javax.swing.JComponent) d.getNamedItem("detailPanel");
			boolean before = detail.isVisible();
			click(d, "detailButton");
			assertNotEquals(before, detail.isVisible());
			click(d, "okButton");
		});
		assertEquals(ConvertWarningDialog.RESULT_OK, ConvertWarningDialog.showWithCancel(null, "Write", "warning", "details"));
		whenShown(ConvertWarningDialog.class, d -> click(d, "cancelButton"));
		assertEquals(ConvertWarningDialog.RESULT_CANCEL, ConvertWarningDialog.showWithCancel(null, "Write", "warning", "details"));
	}

	@Test
	void dateTimeDialogOffersTodayInEachFormat() {
		whenShown(DateTimeDialog.class, d -> {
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
}
