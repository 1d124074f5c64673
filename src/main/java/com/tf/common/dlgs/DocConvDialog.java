/*
 * Modal warning dialog that lists numbered messages and asks whether to continue or cancel. It
 * returns RESULT_CANCEL or RESULT_CONTINUE. Texts come from a resource bundle loaded before the
 * layout is built, and the button listeners write the result through setResult. showDialog fills
 * the messages before packing, shows the dialog, and reads the result once the dialog is hidden.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFUIManager;
import com.tf.common.util.ResourceLoader;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DocConvDialog extends XmlLayoutDialog {

	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_CONTINUE = 1;

	/**
	 * Returned unchanged unless a listener calls setResult before the dialog is hidden, so
	 * closing the window cancels.
	 */
	private int result = RESULT_CANCEL;

	/**
	 * Stays null if loadResources fails, in which case applyTexts fails on its first lookup.
	 */
	private ResourceLoader resources3;

	private JLabel warningLabel;
	private JLabel continueLabel;

	private JTextArea messageArea;

	private JButton continueButton;
	private JButton cancelButton;

	private DocConvDialog(Frame parent) {
		super(parent, true);

		initUI();
	}

	private DocConvDialog(Dialog parent) {
		super(parent, true);

		initUI();
	}

	private int getResult() {
		return result;
	}

	private void initUI() {
		// Must run before applyTexts, which reads every title, label and button text from
		// resources3.
		loadResources();

		String bundleName = "com.tf.common.dlgs.resources.DialogResource";

		ClassLoader loader = this.getClass().getClassLoader();
		loadLayoutWithBundle("com/tf/common/dlgs/ui/TFDocConvDlg.ui", bundleName, loader);

        // The fixed size comes from pack() in showDialog, after the messages have been added.
        setResizable(false);
        
		// warning label.
		this.warningLabel = (JLabel)getNamedItem("IDC_WARNINGLABEL");
		
		// message list.
		JScrollPane jScrollPane1 = (JScrollPane) getNamedItem("IDC_MSGSCROLLPANE");
		// With horizontal scrolling off and word wrap on, long messages break onto new lines
		// instead of widening the area.
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.messageArea = (JTextArea) getNamedItem("IDC_MSGLISTAREA");
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);

		// confirm label.
		this.continueLabel = (JLabel) getNamedItem("IDC_CONTINUELABEL");

		// Cancel button.
		this.cancelButton = (JButton)getNamedItem("IDC_CANCELBUTTON");
		// Cancel and Continue each get their own listener, which presumably stores RESULT_CANCEL
		// and RESULT_CONTINUE respectively.
		cancelButton.addActionListener(new ChoiceZeroListener(this));

		// Continue button.
		this.continueButton = (JButton)getNamedItem("IDC_CONTINUE_BUTTON");
		continueButton.addActionListener(new ChoiceOneListener(this));

		// enable events
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Runs last because it sets text on the components fetched above.
		applyTexts();
	}

	private void loadResources() {
		try {
			// load resources.
			resources3 = ResourceLoader.getLoader("com.tf.common.dlgs.resources.TFDlgsResource", Locale.getDefault(), getClass().getClassLoader());
		} catch (Throwable e) {
			// The failure is only printed. The constructor carries on with resources3 unset.
			System.out.println("load Resource Exception => " + e.toString());
		}
	}

	private void applyTexts() {
		setTitle(resources3.getString("IDMS_DLG_DC_TITLE"));
		String text = resources3.getString("IDMS_DLG_DC_LABEL_WARNING");
		// Wrapping the text in html lets the JLabel render it as HTML, so a long warning can wrap
		// over several lines.
		warningLabel.setText("<html>" + text + "</html>");
		text = resources3.getString("IDMS_DLG_DC_LABEL_CONTINUE");
		continueLabel.setText("<html>" + text + "</html>");
		text = resources3.getString("IDMS_DLG_DC_BUTTON_CANCLE");
		cancelButton.setText(text);
		text = resources3.getString("IDMS_DLG_DC_BUTTON_CONTINUE");
		continueButton.setText(text);
		
	}

	/**
	 * Numbers the entries from 1. For example, {"Macro.", "Pivot"} appends " 1. Macro.\n 2.
	 * Pivot\n". An empty array adds nothing.
	 */
	private void appendMessages(String[] msos){
		for (int i = 0; i < msos.length; i++) {
			messageArea.append(" " + (i + 1) + ". " + msos[i] + "\n");
		}
	}

	public static int showDialog(Component parent, String[] msgs) {
		Window window = getWindowFor(parent);

		DocConvDialog dialog;
		if (window instanceof Frame)
			dialog = new DocConvDialog((Frame)window);
		else
			dialog = new DocConvDialog((Dialog)window);

		// Messages are added before pack() so the packed size accounts for them.
		dialog.appendMessages(msgs);
		dialog.pack();
		
		dialog.setLocationRelativeTo(window);
		dialog.setVisible(true);

		// Holds RESULT_CANCEL unless a button listener changed it before the dialog was hidden.
		return dialog.getResult();
	}
	
	/**
	 * Standalone demo that shows the dialog with three sample messages over a new frame.
	 */
	public static void main(String[] args) {
		TFUIManager.initialize();
		String[] msgs = {
				"Pivot table.",
				"Macro.",
				"Contitional format."
		};
		DocConvDialog.showDialog(new JFrame(), msgs);
	}
	
	/**
	 * Returns the value it assigns.
	 */
	static int setResult(DocConvDialog x, int newVal) {
		return x.result = newVal;
	}
}
