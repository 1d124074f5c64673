/*
 * Shows a message, a 0 to 100 progress bar and a cancel button while a BackgroundTask runs, and
 * holds that task. The static showDialog picks the Frame or Dialog constructor from the parent's
 * window, sets the message, shows the dialog and returns the progress field. The task is linked
 * back to the dialog through setOwner. refreshProgress copies the task's result code into the bar,
 * and complete fills the bar and hides the dialog. Listeners reach private state only through the
 * static accessors at the end, which set progress and start or stop the task.
 */
package com.tf.common.dlgs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.tf.common.util.ResourceLoader;

/**
 * progress dialog.
 *
 */
public class ProgressDialog extends XmlLayoutDialog {

    /* progress bar */
    private JProgressBar progressBar = new JProgressBar(0, 100);

    /* message labels */
    private JLabel messageLabel = new JLabel();

    /* the background task */
    private BackgroundTask task;

    private volatile boolean cancelled = false;

    /* the progress */
    private int progress = 0;

    /** the resource loader */
    private static ResourceLoader resourceBundle = ResourceLoader.
            getLoader("com.tf.common.dlgs.resources.DialogResource", Locale.getDefault(), ProgressDialog.class.getClassLoader());

    /** the pressed button is cancel */
    public static final int RESULT_CANCEL  = 0;

    /** the pressed button is OK */
    public static final int RESULT_OK = 1;

    /**
     * Creates a progress dialog owned by the given frame.
     */
    private ProgressDialog(Frame owner, BackgroundTask task) {
        // The owner's title becomes the dialog title, so owner must be non-null. setTask runs
        // before buildLayout and needs a non-null task because it calls setOwner on it.
        super(owner, owner.getTitle(), true);
        setTask(task);
        buildLayout();
    }

    /**
     * Creates a progress dialog owned by the given dialog.
     */
    private ProgressDialog(java.awt.Dialog owner, BackgroundTask task) {
        super(owner, owner.getTitle(), true);
        setTask(task);
        buildLayout();
    }

    /**
     * build the layout of this dialog.
     */
    private void buildLayout() {
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());

        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        // Replaces the field's initial label with the one added to the panel, so setMessage
        // changes the visible text; the placeholder text only sizes the first pack.
        messageLabel = new JLabel("Message here...very long long....");
        contentPanel.add(messageLabel);
        // Empty panel used as a spacer between the message and the bar.
        contentPanel.add(new JPanel());
        contentPanel.add(progressBar);

        contentPane.add(contentPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton cancelButton = new JButton(resourceBundle.getString("cancel"));
        cancelButton.addActionListener(new CloseWindowListener(this));
        buttonPanel.add(cancelButton);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        setContentPane(contentPane);
        setResizable(false);
        pack();

        setLocationRelativeTo(getParent());
        addWindowListener(new DialogWindowListener(this));
    }

    private void updateProgress() {
        if (task == null) return;
        task.start();
    }

    private void finish() {
        if (task == null) return;
        task.stop();
    }

    /**
     * set the task.
     */
    public void setTask(BackgroundTask task) {
        this.task = task;
        task.setOwner(this);
    }

    /**
     * set the message.
     */
     public void setMessage(String message) {
         messageLabel.setText(message);
     }


     public void refreshProgress() {
        // The task's result code is used directly as the bar value, and the bar's model clamps it
        // to 0 to 100, so 150 shows as full and -5 as empty.
        int progressValue = task.getResultCode();
        progressBar.setValue(progressValue);
     }

     public void complete() {
         // Leaving indeterminate mode first makes the value 100 draw as a full bar before the
         // dialog hides.
         if(progressBar.isIndeterminate()) {
             progressBar.setIndeterminate(false);
         }
         progressBar.setValue(100);
         setVisible(false);
     }

    /**
     * set whether the progress bar shows the indeterminate mode or not.
     */
    public void setIndeterminate(boolean isIndeterminate) {
        progressBar.setIndeterminate(isIndeterminate);
    }

    private int getProgress() {
        return progress;
    }

    /**
     * show this dialog.
     */
    public static int showDialog(Component parent, String message, BackgroundTask task) {
        Window owner = getWindowFor(parent);
        ProgressDialog dialog;
        // Any owner that is not a Frame is cast to Dialog.
        if (owner instanceof Frame) {
            dialog = new ProgressDialog((Frame) owner, task);
        } else {
            dialog = new ProgressDialog((Dialog) owner, task);
        }
        dialog.setMessage(message);

        // Packs again because the new message can change the label's preferred width.
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);

        // Returns whatever progress holds once setVisible returns; it changes only through
        // setProgress.
        return dialog.getProgress();
    }

    // Accessors used by the dialog's listeners.
    static int setProgress(ProgressDialog progressdialog1, int i)
    {
        // Returns the stored value so a caller can use it in the same expression.
        progressdialog1.progress = i;
        return i;
    }

    static BackgroundTask getTask(ProgressDialog progressdialog1)
    {
        return progressdialog1.task;
    }

    static void callUpdate(ProgressDialog progressdialog1)
    {
        progressdialog1.updateProgress();
    }

    static void callFinish(ProgressDialog progressdialog1)
    {
        progressdialog1.finish();
    }
}
