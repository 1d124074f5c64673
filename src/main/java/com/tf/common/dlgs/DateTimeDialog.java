/*
 * Modal dialog that offers date/time samples, each made by formatting the current moment with one
 * pattern from a localized resource. showDialog builds it for the caller's window and blocks while
 * it is visible. It then returns whatever selectedFormat holds, a value that only
 * setSelectedFormat changes.
 */
package com.tf.common.dlgs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.ResourceLoader;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Date/Time format choice dialog.
 */
public class DateTimeDialog extends XmlLayoutDialog {
	private JButton okButton;
	private JButton cancelButton;
	private JList formatList;
	
	/**
	 * Stays null unless setSelectedFormat is called before the dialog is hidden.
	 */
	private String selectedFormat;

	private DateTimeDialog(Frame parent) {
		super(parent, true);

		initUI();
	}

	private DateTimeDialog(Dialog parent) {
		super(parent, true);

		initUI();
	}

	private void initUI() {
		ClassLoader loader = this.getClass().getClassLoader();
		loadLayoutWithBundle("com/tf/common/dlgs/ui/TFDateTimeDialog.ui", "com.tf.common.dlgs.resources.DialogResource", loader);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// One listener instance serves both buttons, so it must tell them apart from the event.
		ActionListener cbListener = new ChoiceConfirmListener(this);
		
		okButton = (JButton) getNamedItem("okButton");
		okButton.addActionListener(cbListener);
		getRootPane().setDefaultButton(okButton);

		cancelButton = (JButton) getNamedItem("cancelButton");
		cancelButton.addActionListener(cbListener);
		
		JScrollPane scroll = (JScrollPane) getNamedItem("formatListScrollPane");
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		formatList = (JList) getNamedItem("formatList");
		formatList.setListData(getFormatSamples());
		formatList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first sample, so OK has a choice to confirm as soon as the dialog opens.
		formatList.setSelectedIndex(0);
		formatList.addMouseListener(new DoubleClickButtonListener(this));
		formatList.addListSelectionListener(new SelectionEnableListener(this));
	}

	/**
	 * The base handling runs first. The focus request is queued with invokeLater so that it runs
	 * after the open event has been fully processed.
	 */
	protected void processWindowEvent(final WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			SwingUtilities.invokeLater(new FocusRequester(this));
		}
	}


	/**
	 * Splits the resource string on '|' and formats the current time with each piece as a
	 * SimpleDateFormat pattern in the application locale. For example, two patterns yield two
	 * samples in the same order, so list index i matches the i-th pattern. An invalid pattern
	 * makes SimpleDateFormat throw IllegalArgumentException. The 17 is only the initial capacity.
	 */
	private Vector getFormatSamples() {
		Vector samples = new Vector(17);

		ResourceLoader appMessages= ResourceLoader.getLoader("com.tf.common.dlgs.resources.DocumentSpecificResource"
			, LocaleUtils.getApplicationLocale(), getClass().getClassLoader());
		String sampleFormatRef = appMessages.getString("DateTimeDialog.format");

		StringTokenizer samplesTokens = new StringTokenizer(sampleFormatRef, "|");

		// All samples share one Date, so every entry shows the same moment.
		Date today = new Date();
		while (samplesTokens.hasMoreTokens()) {
			token: {
				String tokenInSampleFormatRef = samplesTokens.nextToken();
				SimpleDateFormat dateFormat = new SimpleDateFormat(tokenInSampleFormatRef, LocaleUtils.getApplicationLocale());
				String sample = dateFormat.format(today);
				samples.add(sample);
			}
		}

		return samples;
	}

	private String getSelectedFormat() {
		return selectedFormat;
	}

	/**
	 * The dialog is modal, so setVisible(true) returns only after the dialog is hidden. A window
	 * that is not a Frame is cast to Dialog, so getWindowFor must yield one of those two types.
	 */
	public static String showDialog(Component parent) {
		Window window = getWindowFor(parent);

		DateTimeDialog dialog;
		if (window instanceof Frame)
			dialog = new DateTimeDialog((Frame) window);
		else
			dialog = new DateTimeDialog((Dialog) window);

		dialog.pack();
		dialog.setLocationRelativeTo(window);
		dialog.setVisible(true);

		return dialog.getSelectedFormat();
	}

	static JButton getOkButton(DateTimeDialog x) {
		return x.okButton;
	}
	/**
	 * Returns the value it assigns.
	 */
	static String setSelectedFormat(DateTimeDialog x, String newVal) {
		return x.selectedFormat = newVal;
	}
	static JList getFormatList(DateTimeDialog x) {
		return x.formatList;
	}
}
