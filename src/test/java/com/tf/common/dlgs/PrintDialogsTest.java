/*
 * Drives the write, calc and show print dialogs through their visible controls, finds buttons by
 * their labels, and checks the settings map each dialog collects after Print. The helper whenShown
 * arms a watcher that runs the test's action on the content pane and then presses Print. Nested
 * watchers inside an action handle the file chooser or warning box that pressing Print opens. The
 * last tests call the range parser, range validation, media-size lookup and repeat pageable
 * directly.
 */
package com.tf.common.dlgs;

import static com.tf.common.WindowWatch.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.print.attribute.standard.MediaSize;
import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.tf.common.WindowWatch;
import com.tf.common.control.RepeatPageable;
import com.tf.common.control.TFComboBox;
import com.tf.common.control.TFPsShowPageRangesPane;
import com.tf.common.control.TFPsShowPropertiesPane;
import com.tf.common.control.TFSpinControl;

/** Runs under Xvfb: each print dialog is driven through its controls as a user would. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PrintDialogsTest {
	@AfterEach
	void rethrowWhatADialogThrew() throws Throwable {
		com.tf.common.WindowWatch.rethrow();
	}

	/**
	 * Two printer names offered to every dialog, with "PDF" passed as the current one.
	 */
	private static final Vector<String> PRINTERS = new Vector<>(List.of("PDF", "Office"));

	/**
	 * Returns the first button whose text matches exactly in a depth-first search, and fails the
	 * test when none does.
	 */
	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		throw new AssertionError("no button " + text);
	}

	/** Runs the action on the print dialog of the class once it shows, then presses Print. */
	static void whenShown(Class<? extends XmlLayoutDialog> type, Consumer<Container> action) {
		// The UI delegates are installed before any dialog is built.
		com.tf.common.swing.TFUIManager.initialize();
		WindowWatch.whenShown(type::isInstance, w -> {
			action.accept(((javax.swing.JDialog) w).getContentPane());
			// Print is pressed after the action, so each dialog here must end with isPrintPressed
			// true, unless validation keeps it open for a second press.
			button(((javax.swing.JDialog) w).getContentPane(), "Print").doClick();
		});
	}

	@Test
	void writeDialogGivesPrinterRangeAndCopies() {
		whenShown(PsWritePrintDialog.class, pane -> {
			find(pane, TFComboBox.class).get(0).setSelectedItem("Office");
			button(pane, "Pages:").doClick();
			// Once "Pages:" is chosen, the first editable text field holds the range; "3,2-1" must
			// be collected as "3,1-2,", with the reversed range put in order and a trailing comma
			// added.
			find(pane, JTextField.class).stream().filter(JTextField::isEditable).findFirst().get().setText("3,2-1");
			// Two copies; nothing here touches collation, yet the collected collate must be TRUE.
			find(pane, TFSpinControl.class).get(0).setValue(2.0);
		});
		PsWritePrintDialog d = PsWritePrintDialog.showDialog(null, "PDF", PRINTERS);
		assertTrue(d.isPrintPressed());
		HashMap options = d.collectSettings();
		assertEquals("Office", options.get("printer"));
		assertEquals("User", options.get("range_type"));
		assertEquals(2, options.get("copies"));
		assertEquals(Boolean.TRUE, options.get("collate"));
		assertEquals("3,1-2,", options.get("ranges"));
	}

	@Test
	void printToFileGivesTheChosenPath(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) {
		whenShown(PsWritePrintDialog.class, pane -> {
			button(pane, "Print to file").doClick();
			// This watcher is armed inside the action, before Print is pressed, so it catches the
			// chooser the dialog shows for printing to a file.
			WindowWatch.whenShown(w -> !find(w, javax.swing.JFileChooser.class).isEmpty(), w -> {
				javax.swing.JFileChooser chooser = find(w, javax.swing.JFileChooser.class).get(0);
				chooser.setSelectedFile(new java.io.File(dir.toFile(), "out.ps"));
				chooser.approveSelection();
			});
		});
		PsWritePrintDialog d = PsWritePrintDialog.showDialog(null, "PDF", PRINTERS);
		assertTrue(d.isPrintPressed());
		HashMap options = d.collectSettings();
		assertEquals(Boolean.TRUE, options.get("tofile"));
		assertEquals(new java.io.File(dir.toFile(), "out.ps").getAbsolutePath(),
				new java.io.File((String) options.get("path")).getAbsolutePath());
	}

	@Test
	void allPagesPassValidation() {
		whenShown(PsWritePrintDialog.class, pane -> {
			button(pane, "Pages:").doClick();
			button(pane, "All").doClick();
		});
		PsWritePrintDialog d = PsWritePrintDialog.showDialog(null, "PDF", PRINTERS);
		assertTrue(d.isPrintPressed());
		assertEquals("All", d.collectSettings().get("range_type"));
	}

	@Test
	void calcDialogGivesItsRangeAndSheet() {
		// Pressing "Monochrome" must give color FALSE, while the printer stays "PDF" and the range
		// stays "All".
		whenShown(PsCalcPrintDialog.class, pane -> button(pane, "Monochrome").doClick());
		PsCalcPrintDialog d = PsCalcPrintDialog.showDialog(null, "PDF", PRINTERS);
		assertTrue(d.isPrintPressed());
		HashMap options = d.collectSettings();
		assertEquals("PDF", options.get("printer"));
		assertEquals(Boolean.FALSE, options.get("color"));
		assertEquals("All", options.get("range_type"));
	}

	@Test
	void showDialogWithHandoutsGivesPerPageAndOrder() {
		whenShown(PsShowPrintDialog.class, pane -> {
			button(pane, "Handouts").doClick();
			// The per-page combo is found as the one whose first item is "2"; choosing "6" and
			// then "Vertical" must give per_page 6 and slide_order 0.
			find(pane, TFComboBox.class).stream().filter(c -> c.getItemCount() > 0 && "2".equals(c.getItemAt(0)))
					.findFirst().get().setSelectedItem("6");
			button(pane, "Vertical").doClick();
		});
		PsShowPrintDialog d = PsShowPrintDialog.showDialogWithHandouts(null, "PDF", PRINTERS, false, 0, 9);
		assertTrue(d.isPrintPressed());
		HashMap options = d.collectSettings();
		assertEquals(6, options.get("per_page"));
		assertEquals(0, options.get("slide_order"));
	}

	@Test
	void showDialogWarnsOfABadRangeAndStaysOpen() {
		boolean[] warned = { false };
		whenShown(PsShowPrintDialog.class, pane -> {
			button(pane, "Slides:").doClick();
			JTextField field = find(find(pane, TFPsShowPageRangesPane.class).get(0), JTextField.class).get(0);
			// The open range "2-" makes the inner Print press raise a warning box, which the
			// watcher disposes while the dialog stays open. The field is then corrected, so the
			// outer Print press collects "2-3,".
			field.setText("2-");
			WindowWatch.whenShown(w -> !find(w, javax.swing.JOptionPane.class).isEmpty(), w -> {
				warned[0] = true;
				w.dispose();
			});
			button(pane, "Print").doClick();
			field.setText("2-3");
		});
		PsShowPrintDialog d = PsShowPrintDialog.showDialog(null, "PDF", PRINTERS, 0, 9);
		assertTrue(warned[0], "the range warning is shown");
		assertEquals("2-3,", d.collectSettings().get("ranges"));
	}

	@Test
	void typedRangesAreValidated() throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			com.tf.common.control.TFPsPageRangesPane ranges = new com.tf.common.control.TFPsPageRangesPane();
			// Validation passes straight after reset. Once "Pages:" is chosen, an empty text, a
			// range from 0, a space after a comma and a letter must each throw
			// NumberFormatException, while "1,3-5" passes.
			ranges.reset();
			ranges.validateRange();
			button(ranges, "Pages:").doClick();
			JTextField field = find(ranges, JTextField.class).get(0);
			for (String bad : new String[] { "", "0-2", "1, 2", "a" }) {
				field.setText(bad);
				assertThrows(NumberFormatException.class, ranges::validateRange, bad);
			}
			field.setText("1,3-5");
			ranges.validateRange();
		});
	}

	@Test
	void rangesMediaSizesAndRepeatedPages() {
		// One-based page numbers become zero-based indices in the given order: "User" with
		// "3,5,1-2," gives 2, 4, 0, 1. "All" with "1-3" gives 0, 1, 2, and "Current" with "5"
		// gives 4.
		assertArrayEquals(new int[] { 2, 4, 0, 1 }, TFPsShowPageRangesPane.parsePageRange("User", "3,5,1-2,"));
		assertArrayEquals(new int[] { 0, 1, 2 }, TFPsShowPageRangesPane.parsePageRange("All", "1-3"));
		assertArrayEquals(new int[] { 4 }, TFPsShowPageRangesPane.parsePageRange("Current", "5"));
		assertEquals(MediaSize.ISO.A3, TFPsShowPropertiesPane.mediaSizeFor("ISO A3"));
		// An unknown media name falls back to ISO A4.
		assertEquals(MediaSize.ISO.A4, TFPsShowPropertiesPane.mediaSizeFor("unknown"));

		PageFormat[] formats = { new PageFormat(), new PageFormat(), new PageFormat() };
		Pageable three = new Pageable() {
			public int getNumberOfPages() {
				return 3;
			}

			public PageFormat getPageFormat(int i) {
				return formats[i];
			}

			public Printable getPrintable(int i) {
				return null;
			}
		};
		// Two copies of three pages give six pages. With true the whole run repeats (0,1,2,0,1,2),
		// so page 3 uses format 0. With false each page repeats (0,0,1,1,2,2), so page 3 uses
		// format 1.
		RepeatPageable whole = new RepeatPageable(three, 2, true);
		RepeatPageable each = new RepeatPageable(three, 2, false);
		assertEquals(6, whole.getNumberOfPages());
		assertSame(formats[0], whole.getPageFormat(3));
		assertSame(formats[1], each.getPageFormat(3));
	}
}
