/*
 * Builds the program's Swing controls on the event thread under a virtual display and checks their
 * painting, layout, popups, state cycles and value limits. Most tests wrap their body in onEdt so
 * that a failure inside invokeAndWait reaches the test thread with its own cause. Tests that show
 * modal dialogs instead arm a WindowWatch action before the blocking call, and the after-each hook
 * rethrows anything that action threw. Actions made by countingAction all add to one static
 * counter, so tests that read it reset it first.
 */
package com.tf.common.control;

import static com.tf.common.WindowWatch.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.tf.common.control.laf.basic.TFBasicToolBarUI;

/** Runs under Xvfb: the controls are built as the programs build them and driven from the test. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ControlsTest {
	/**
	 * Runs after every test, so a failure thrown inside a dialog watcher's action fails the test
	 * that armed it rather than being lost.
	 */
	@AfterEach
	void rethrowWhatADialogThrew() throws Throwable {
		com.tf.common.WindowWatch.rethrow();
	}

	/**
	 * Any throwable from the runnable, assertion errors included, is caught on the event thread
	 * and kept in a one-element array. It is then rethrown as an AssertionError on the calling
	 * thread, so JUnit reports the original cause.
	 */
	private static void onEdt(Runnable r) throws Exception {
		Throwable[] failure = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) throw new AssertionError(failure[0]);
	}

	/**
	 * One shared slot, so counts from different actions add up; tests that read it set it to zero
	 * first.
	 */
	private static int[] counter = new int[1];

	private static Action countingAction(String name) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				counter[0]++;
			}
		};
	}

	/**
	 * Paints into an offscreen ARGB image of the component's current size, so the component must
	 * already have a non-zero width and height, or the BufferedImage constructor throws.
	 */
	private static BufferedImage paint(javax.swing.JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = image.createGraphics();
		c.paint(g);
		g.dispose();
		return image;
	}

	@Test
	void expandButtonLaysOutItsTextInItsOwnBounds() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			ToolBarExpandButton wide = new ToolBarExpandButton(javax.swing.SwingConstants.EAST);
			ToolBarExpandButton narrow = new ToolBarExpandButton(javax.swing.SwingConstants.EAST);
			wide.setText("x");
			narrow.setText("x");
			wide.setSize(80, 80);
			narrow.setSize(11, 23);
			// The wide button is painted first, so any layout state kept from that painting would
			// show up as a difference between the two paintings of the narrow button.
			paint(wide);
			BufferedImage afterWide = paint(narrow);
			BufferedImage again = paint(narrow);
			// Every pixel of the 11 by 23 narrow button must match between its first and second
			// painting.
			for (int x = 0; x < 11; x++)
				for (int y = 0; y < 23; y++)
					assertEquals(again.getRGB(x, y), afterWide.getRGB(x, y), x + "," + y);
		});
	}

	@Test
	void windowThemeFallsBackWithoutATitleColour() throws Exception {
		onEdt(() -> {
			javax.swing.UIDefaults defaults = javax.swing.UIManager.getLookAndFeelDefaults();
			// The theme is set while the title colour key is missing. The finally block puts the
			// saved value back so that later tests see the usual defaults.
			Object title = defaults.remove("InternalFrame.activeTitleBackground");
			try {
				com.tf.common.control.laf.TFTheme.setTheme(com.tf.common.control.laf.TFTheme.THEME_WINDOW);
			} finally {
				defaults.put("InternalFrame.activeTitleBackground", title);
			}
		});
	}

	@Test
	void eachDemoOpensItsWindow() throws Exception {
		// Each runnable calls a class's main method, which is expected to open exactly one new
		// showing frame that has content.
		Runnable[] demos = { () -> FlatButton.main(new String[0]), () -> StatusItem.main(new String[0]),
				() -> TFCheckBox.main(new String[0]), () -> TFSpinControl.main(new String[0]),
				() -> RecentFontPane.main(new String[0]) };
		for (Runnable demo : demos) {
			// Frames that exist before the demo runs are remembered, so only the frame it opens is
			// counted.
			Set<Frame> before = Set.of(Frame.getFrames());
			demo.run();
			// An empty task waits until the event queue has run what main queued, so the new frame
			// is showing before it is looked up.
			SwingUtilities.invokeAndWait(() -> {});
			List<Frame> opened = Arrays.stream(Frame.getFrames()).filter(f -> !before.contains(f) && f.isShowing())
					.collect(Collectors.toList());
			assertEquals(1, opened.size());
			assertTrue(opened.get(0).getComponentCount() > 0);
			((JFrame) opened.get(0)).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			opened.get(0).dispose();
		}
	}

	@Test
	void uiManagerInstallsTheDelegates() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			assertEquals(BasicButtonUI.class, new FlatButton().getUI().getClass());
			assertTrue(new ThemeSource().getUI() instanceof TFBasicToolBarUI);
		});
	}

	@Test
	void swatchClickSetsTheColourAndFiresTheAction() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			// The counter is static and shared, so it is cleared before this test counts.
			counter[0] = 0;
			TFColorChooser chooser = new TFColorChooser(countingAction("colour"));
			JFrame f = new JFrame();
			f.add(chooser);
			f.pack();
			f.setVisible(true);
			ComboArrowButton field = find(chooser, ComboArrowButton.class).get(0);
			// The press is applied to the button model directly, and the button is painted while
			// pressed before it is released. The chooser's popup is expected to be visible
			// afterwards.
			field.getModel().setArmed(true);
			field.getModel().setPressed(true);
			field.paint(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
			field.getModel().setPressed(false);
			ColorChooserPanel popup = chooser.getChooserUI().getPopupMenu();
			assertTrue(popup.isVisible());
			List<ColorSwatch> swatches = find(popup, ColorSwatch.class);
			// Clicking the sixth swatch must close the popup, fire the chooser's action exactly
			// once and leave a selected colour.
			swatches.get(5).doClick();
			assertFalse(popup.isVisible());
			assertEquals(1, counter[0]);
			assertNotNull(chooser.getSelectedColor());
			f.dispose();
		});
	}

	@Test
	void colourDialogReturnsTheColourSetOnItsHsbTab() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			ColorSelectionDialog d = new ColorSelectionDialog((Frame) null);
			HsbColorPalette hsb = find(d.getContentPane(), HsbColorPalette.class).get(0);
			List<JSpinner> spinners = find(hsb, JSpinner.class);
			// The fifth spinner of the HSB tab is set to 255, and the pad is sized and painted,
			// before OK is pressed; the dialog must then report yellow with zero transparency.
			spinners.get(4).setValue(255);
			HueSaturationPad pad = find(hsb, HueSaturationPad.class).get(0);
			pad.setSize(200, 100);
			pad.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
			d.getRootPane().getDefaultButton().doClick();
			assertEquals(ColorSelectionDialog.RESULT_OK, d.getResult());
			assertEquals(Color.yellow, d.getSelectedColor());
			assertEquals(0, d.getTransparency());
		});
		// This half runs on the test thread because showDialog blocks while the dialog is modal,
		// so each whenShown is armed before the call that shows the dialog.
		JFrame owner = new JFrame();
		com.tf.common.WindowWatch.whenShown(w -> w instanceof ColorSelectionDialog,
				w -> ((ColorSelectionDialog) w).getRootPane().getDefaultButton().doClick());
		assertEquals(ColorSelectionDialog.RESULT_OK, ColorSelectionDialog.showDialog(owner, Color.red).getResult());
		// The second call must answer RESULT_CANCEL when its window is closed by a window-closing
		// event, not the OK of the previous call.
		com.tf.common.WindowWatch.whenShown(w -> w instanceof ColorSelectionDialog,
				w -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertEquals(ColorSelectionDialog.RESULT_CANCEL, ColorSelectionDialog.showDialog(owner, Color.red).getResult(),
				"closing the reused dialog cancels");
		owner.dispose();
	}

	@Test
	void narrowedToolbarMovesItemsIntoItsOverflowPopup() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			ThemeSource bar = new ThemeSource();
			// Eight buttons, a separator and a colour chooser are enough that a 150-pixel bar must
			// overflow, while a 2000-pixel bar holds them all.
			for (int i = 0; i < 8; i++) bar.addButton(ThemeSource.DEFAULT_KIND, countingAction("Button " + i));
			bar.addSeparator();
			TFColorChooser chooser = bar.addColorChooser(countingAction("colour"), 8);
			bar.setSize(2000, 30);
			bar.relayoutOverflow();
			// At 2000 pixels no overflow button exists, and the chooser stays a direct child of
			// the bar.
			assertTrue(find(bar, OverflowButton.class).isEmpty());
			assertSame(bar, chooser.getParent());
			bar.setSize(150, 30);
			bar.relayoutOverflow();
			assertEquals(1, find(bar, OverflowButton.class).size());
			// At 150 pixels the chooser moves to another parent, yet the bar's visible-index view
			// still lists it last, so code that indexes visible items sees the original order.
			assertNotSame(bar, chooser.getParent());
			assertSame(chooser, bar.getComponentAtVisibleIndex(bar.getVisibleComponentCount() - 1));
			ToolBarExpandButton expand = find(bar, ToolBarExpandButton.class).get(0);
			// Each width from 60 to 399 must keep the expand button's right edge at least two
			// pixels inside the bar; at width 100, for example, its x plus its width must be at
			// most 98.
			for (int width = 60; width < 400; width++) {
				bar.setSize(width, 30);
				bar.relayoutOverflow();
				bar.doLayout();
				assertTrue(expand.getX() + expand.getWidth() <= width - 2, "expand button inside at width " + width);
			}

			JFrame f = new JFrame();
			// A null layout stops the content pane from resizing the bar, so the 150-pixel width
			// set afterwards is still in effect when the expand button opens the popup.
			f.getContentPane().setLayout(null);
			f.add(bar);
			f.setSize(300, 100);
			f.setVisible(true);
			bar.setSize(150, 30);
			bar.relayoutOverflow();
			expand.doClick();
			// After the relayout the chooser's window ancestor is the overflow popup, so checking
			// that window's visibility checks the popup's.
			java.awt.Window popup = SwingUtilities.getWindowAncestor(chooser);
			assertTrue(popup.isVisible());
			find(popup, ThemedButton.class).get(0).doClick();
			assertFalse(popup.isVisible(), "picking an item closes the popup");
			f.dispose();
		});
	}

	@Test
	void dropDownButtonShowsItsPopupAndTakesThePickedAction() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			Action[] actions = { countingAction("one"), countingAction("two") };
			DropDownButton button = new DropDownButton(actions[0], actions, 1);
			List<ActionEvent> events = new ArrayList<>();
			button.addActionListener(events::add);
			JFrame f = new JFrame();
			f.add(button);
			f.pack();
			f.setVisible(true);
			// The popup is opened through the button's "popupAction" action-map entry, called with
			// a null event.
			button.getActionMap().get("popupAction").actionPerformed(null);
			ActionMenuController ui = (ActionMenuController) button.getUI();
			assertTrue(ui.getPopupMenu().isVisible());
			find(ui.getPopupMenu(), ActionTextMenuItem.class).get(1).doClick();
			assertFalse(ui.getPopupMenu().isVisible());
			// Picking the second menu item must make its action the button's action and fire
			// exactly one action event, whose source is the button itself.
			assertSame(actions[1], button.getButtonAction());
			assertEquals(1, events.size());
			assertSame(button, events.get(0).getSource());
			f.dispose();
		});
	}

	@Test
	void triStateCheckBoxCyclesThroughItsStates() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			TFCheckBox box = new TFCheckBox("tri");
			// Indeterminate mode is switched on before the state is set; from INDETERMINATE, three
			// clicks must give CHECKED, UNCHECKED, then INDETERMINATE again.
			box.setIndeterminate(true);
			box.setState(TFCheckBox.INDETERMINATE);
			int[] seen = new int[3];
			for (int i = 0; i < 3; i++) {
				box.doClick();
				seen[i] = box.getState();
			}
			assertArrayEquals(new int[] { TFCheckBox.CHECKED, TFCheckBox.UNCHECKED, TFCheckBox.INDETERMINATE }, seen);
		});
	}

	@Test
	void spinControlStepsAndStopsAtItsBounds() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			TFSpinControl spin = new TFSpinControl();
			spin.setMinimum(0.0);
			spin.setMaximum(10.0);
			spin.setStep(4.0);
			spin.setValue(0.0);
			double[] seen = new double[4];
			for (int i = 0; i < 4; i++) {
				spin.increment();
				seen[i] = spin.getValue();
			}
			// With step 4 from 0 and maximum 10, the increments give 4, then 8, then 12 clamped to
			// 10, and a further increment stays at 10.
			assertArrayEquals(new double[] { 4, 8, 10, 10 }, seen);
			// From 2, a step of 4 down would reach -2, which clamps to the minimum 0; a second
			// decrement stays at 0.
			spin.setValue(2.0);
			spin.decrement();
			assertEquals(0.0, spin.getValue());
			spin.decrement();
			assertEquals(0.0, spin.getValue());
			assertNotNull(spin.getInputContext());
			// A new text field and the spin control must return the identical input-context
			// object.
			assertSame(new TFTextField().getInputContext(), spin.getInputContext(), "one shared input context");
		});
	}

	@Test
	void optionPaneReturnsTheChosenOption() throws Exception {
		// This test runs on the test thread because selectOption blocks; the watcher clicks the
		// button labelled "No" in the dialog, so the call must return NO_OPTION.
		com.tf.common.swing.TFUIManager.initialize();
		com.tf.common.WindowWatch.whenShown(w -> w instanceof javax.swing.JDialog, w -> {
			for (javax.swing.JButton b : find(w, javax.swing.JButton.class)) {
				if ("No".equals(b.getText())) b.doClick();
			}
		});
		assertEquals(javax.swing.JOptionPane.NO_OPTION, TFOptionPane.selectOption(null, "Save the changes?", "Save",
				javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, null, null));
	}

	@Test
	void hsbTabConvertsBetweenHueSaturationLightnessAndRgb() throws Exception {
		onEdt(() -> {
			HsbColorPalette palette = new HsbColorPalette();
			// All three values lie on 0 to 255 scales: lightness 255 gives white, and lightness
			// 128 with full saturation at hue 0 gives 255, 1, 1.
			palette.setHsb(0, 255, 255);
			assertArrayEquals(new int[] { 255, 255, 255 }, palette.getRgb());
			palette.setHsb(0, 255, 128);
			assertArrayEquals(new int[] { 255, 1, 1 }, palette.getRgb());
			// Pure blue maps to hue 170 (two thirds of 255), saturation 255 and lightness 128.
			palette.setRgb(0, 0, 255);
			assertArrayEquals(new int[] { 170, 255, 128 }, palette.getHsb());
			palette.setRgb(128, 128, 128);
			// A grey with equal channels has zero saturation.
			assertEquals(0, palette.getHsb()[1]);
		});
	}

	@Test
	void comboBoxTakesOnlyItemsItsModelHolds() throws Exception {
		onEdt(() -> {
			com.tf.common.swing.TFUIManager.initialize();
			TFComboBox plain = new TFComboBox(new Object[] { "A4", "A5" });
			TFComboBox validated = new TFComboBox(new LazyListModel(new Object[] { "A4", "A5" }));
			for (TFComboBox box : new TFComboBox[] { plain, validated }) {
				List<ActionEvent> events = new ArrayList<>();
				box.addActionListener(events::add);
				// Selecting "Letter", which neither model holds, is ignored: the selection stays
				// "A5", and only the first call fires an event. The plain array model and the lazy
				// list model must behave alike.
				box.setSelectedItem("A5");
				box.setSelectedItem("Letter");
				assertEquals("A5", box.getSelectedItem());
				assertEquals(1, events.size());
			}
			// Once the lazy model is emptied, even a formerly held item cannot be selected, so the
			// selection is null.
			validated.removeAllItems();
			validated.setSelectedItem("A5");
			assertNull(validated.getSelectedItem());
		});
	}
}
