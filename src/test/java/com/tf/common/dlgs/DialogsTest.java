/*
 * Builds dialogs from layout resources on the event thread and checks the component texts taken
 * from a resource bundle and the relative positions the layout gives them. It also checks the
 * document properties dialog filled from a real file. onEdt carries runtime exceptions and errors
 * out of invokeAndWait, so an assertion that fails there fails the test.
 */
package com.tf.common.dlgs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.io.XFile;

/** Runs under Xvfb: the dialogs are built from their layout files and driven from the test. */
class DialogsTest {
	@TempDir
	Path dir;

	/**
	 * Loads the test layout with the test bundle through this class's loader, then packs the
	 * dialog so its components have sizes before their positions are compared.
	 */
	static class LayoutDialog extends XmlLayoutDialog {
		LayoutDialog() {
			super((java.awt.Frame) null);
			loadLayoutWithBundle("com/tf/common/dlgs/Layout.ui", "com.tf.common.dlgs.resources.DialogResource",
					getClass().getClassLoader());
			pack();
		}
	}

	/**
	 * AssertionError is an Error, so failed assertions are caught as well; each is wrapped in a
	 * checked Exception and rethrown on the test thread.
	 */
	private static void onEdt(Runnable r) throws Exception {
		Exception[] failure = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (RuntimeException | Error e) {
				failure[0] = new Exception(e);
			}
		});
		if (failure[0] != null) throw failure[0];
	}

	/**
	 * Converts the component's location from its parent's coordinates to the content pane's, so
	 * components in different nested panels can be compared.
	 */
	private static java.awt.Point at(Component c, java.awt.Container pane) {
		return SwingUtilities.convertPoint(c.getParent(), c.getLocation(), pane);
	}

	@Test
	void layoutTextBuildsTheComponentsAtTheirPlaces() throws Exception {
		onEdt(() -> {
			LayoutDialog d = new LayoutDialog();
			assertEquals("OK", d.getTitle());
			JLabel label = (JLabel) d.getNamedItem("label");
			JTextField field = (JTextField) d.getNamedItem("field");
			JCheckBox check = (JCheckBox) d.getNamedItem("check");
			JButton ok = (JButton) d.getNamedItem("okButton");
			JButton cancel = (JButton) d.getNamedItem("cancelButton");
			assertEquals("Cancel", label.getText());
			assertEquals("None", check.getText());
			// A string id absent from the bundle shows as "MissingResource", while an unknown
			// component id gives null.
			assertEquals("MissingResource", ((JButton) d.getNamedItem("missing")).getText());
			assertNull(d.getNamedItem("no-such-id"));
			java.awt.Container pane = d.getContentPane();
			assertTrue(at(field, pane).x > at(label, pane).x);
			assertTrue(at(check, pane).y > at(field, pane).y);
			assertTrue(at(ok, pane).y > at(check, pane).y);
			assertTrue(at(cancel, pane).x > at(ok, pane).x);
			assertEquals(ok.getWidth(), cancel.getWidth());
			assertEquals(field.getPreferredSize().width, check.getPreferredSize().width);
			assertEquals(pane.getWidth(), at(cancel, pane).x + cancel.getWidth(), "the glue pushes the buttons right");
			d.dispose();
		});
	}

	@Test
	void documentPropertiesShowTheFilesNameAndSize() throws Exception {
		File file = dir.resolve("report.txt").toFile();
		// 1536 zero bytes are written, so the size field must show the grouped figure 1,536.
		Files.write(file.toPath(), new byte[1536]);
		onEdt(() -> {
			DialogFacade facade = DocumentPropertiesDialog.showFor(null, new XFile(file.getPath()), 0);
			DocumentPropertiesDialog d = facade.target;
			assertEquals("report.txt", ((JTextField) d.getNamedItem("IDC_TXT_FILENAME")).getText());
			assertTrue(((JTextField) d.getNamedItem("IDC_TXT_SIZE")).getText().contains("1,536"));
			assertEquals("Text document", ((JTextField) d.getNamedItem("IDC_TXT_TYPE")).getText());
			assertEquals(3, ((javax.swing.JTabbedPane) d.getNamedItem("IDC_TAB")).getTabCount());
			// Nothing is confirmed in the dialog, so wasConfirmed must be false.
			assertFalse(facade.wasConfirmed());
			d.dispose();
		});
	}
}
