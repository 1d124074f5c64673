/*
 * Asks for a new password twice and hands it back to the caller. showDialog builds the dialog from
 * its XML layout, shows it, reads result after setVisible returns and then disposes it. The button
 * and field listeners are separate classes that reach this dialog's state only through the static
 * accessors at the end. Those accessors expose both fields, run the length-and-match check, map
 * error codes to messages and store the accepted password. result stays null unless setResult is
 * called, so a dialog closed without it returns null.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFMultiLineLabel;
import com.tf.common.util.PlatformUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * New password dialog for file-security.
 */
public class NewPasswordDialog extends XmlLayoutDialog {
    private String result;

    private JPasswordField passwordField;
    private JPasswordField confirmField;

    /**
     * Nonzero codes returned by validatePasswords; 0 means valid.
     */
    private static final int MISMATCH_ERROR = 1;
    private static final int LENGTH_ERROR = 2;
    
    /**
     * One focus listener instance is shared by both fields of every dialog.
     */
    private static final FocusListener selectAllListener = new FocusSelectAllListener();

    private NewPasswordDialog(final Frame parent) {
        super(parent, true);
        initComponents();
    }

    private NewPasswordDialog(final Dialog parent) {
        super(parent, true);
        initComponents();
    }

    private void initComponents(){
        loadLayoutWithBundle("com/tf/common/dlgs/ui/TFNewPasswordDlg.ui", //NOI18N
            "com.tf.common.dlgs.resources.DialogResource", getClass().getClassLoader()); //NOI18N
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        
        passwordField = (JPasswordField)getNamedItem("passwordInputField"); 
        // Off Mac OS X, input methods are disabled so keystrokes go straight into the password
        // field without composition.
        if (!PlatformUtil.isMacOsX()) {
            passwordField.enableInputMethods(false);
        }
        // Enter in the first field fires an action event, which FocusTransferListener handles.
        passwordField.addActionListener(new FocusTransferListener(this));
        passwordField.addFocusListener(selectAllListener);
        
        confirmField = (JPasswordField)getNamedItem("passwordConfirmField"); 
        if (!PlatformUtil.isMacOsX()) {
            confirmField.enableInputMethods(false);
        }
        confirmField.addFocusListener(selectAllListener);
        
        ((TFMultiLineLabel)getNamedItem("descMLL")).setText(getResources().getString("TFNewPasswordDlg.desc")); //NOI18N

        final JButton okButton = (JButton)getNamedItem("okButton");
        final JRootPane rootPane = getRootPane();
        rootPane.setDefaultButton(okButton);
        okButton.addActionListener(new PasswordVerifyListener(this));
        
        ((JButton)getNamedItem("cancelButton")).addActionListener(new HideDialogListener(this));
    }

    /**
     * Length is checked on the first field alone and before matching. For example, abc fails with
     * LENGTH_ERROR whatever the confirmation, and nine characters also fail on length. abcd
     * against abce fails with MISMATCH_ERROR, and abcd against abcd returns 0.
     */
    private int validatePasswords(final char[] passwordFieldCharset, final char[] confirmFieldCharset) {
        if ((passwordFieldCharset.length < 4) || (passwordFieldCharset.length > 8)) {
            return LENGTH_ERROR;
        }

        if (passwordFieldCharset.length != confirmFieldCharset.length) {
            return MISMATCH_ERROR;
        }

        for (int i = 0; i < passwordFieldCharset.length; i++) {
            if (passwordFieldCharset[i] != confirmFieldCharset[i]) {
                return MISMATCH_ERROR;
            }
        }

        return 0;
    }

    /**
     * Codes other than the two errors, including 0, return null.
     */
    private String getErrorMessage(final int errorCode) {
        switch (errorCode) {
        case MISMATCH_ERROR:
            return getString("TFNewPasswordDlg.passwdMismatchErrMesg"); 
        case LENGTH_ERROR:
            return getString("TFNewPasswordDlg.passwdLengthErrMesg"); 
        }
        
        return null;
    }

    private String getResult() {
        return result;
    }

    /**
     * To fire some code only the first time this dialog is shown.
     */
    protected void processWindowEvent(WindowEvent evt) {
        super.processWindowEvent(evt);
        // WINDOW_OPENED is delivered once per window, and invokeLater defers the focus work until
        // the current event has been processed.
        if (evt.getID() == WindowEvent.WINDOW_OPENED) {
            SwingUtilities.invokeLater(new FocusFieldRunnable(this));
        }
    }

    public static String showDialog(final java.awt.Component parent) {
        final Window owner = getWindowFor(parent);
        final NewPasswordDialog dlg;
        // Any owner window that is not a Frame is cast to Dialog.
        if (owner instanceof Frame) {
            dlg = new NewPasswordDialog((Frame)owner);
        } else {
            dlg = new NewPasswordDialog((Dialog)owner);
        }

        dlg.pack();
        dlg.setLocationRelativeTo(owner);
        dlg.setVisible(true);
        
        // The result is read before dispose; it is whatever setResult stored, or null.
        final String password = dlg.getResult();
        dlg.dispose();
        return password;
    }
    
    static JPasswordField getPasswordField(NewPasswordDialog npd) {
        return npd.passwordField;
    }
    
    static JPasswordField getConfirmField(NewPasswordDialog npd) {
        return npd.confirmField;
    }
    
    static int checkPasswords(NewPasswordDialog npd, char[] password, char[] confirm) {
        return npd.validatePasswords(password, confirm);
    }

    static String fetchErrorMessage(NewPasswordDialog npd, int errorCode) {
        return npd.getErrorMessage(errorCode);
    }
    
    /**
     * Returns the stored password so a caller can assign it and use it in one expression.
     */
    static String setResult(NewPasswordDialog npd, String password) {
        npd.result = password;
        return password;
    }
}
