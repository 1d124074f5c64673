package com.tf.common.dlgs;

import com.tf.common.control.TFMultiLineLabel;
import com.tf.common.util.PlatformUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Opening password dialog for file-security.
 */
public class OpenPasswordDialog extends XmlLayoutDialog {
    /**
     * Stays null until setResult is called, and showDialog returns it as is.
     */
    private String result;
    
    private JPasswordField passwordField;
    
    private OpenPasswordDialog(final Frame parent) {
        super(parent, true);
        initComponents();
    }
    
    private OpenPasswordDialog(final Dialog parent) {
        super(parent, true);
        initComponents();
    }

    private void initComponents(){
        loadLayoutWithBundle("com/tf/common/dlgs/ui/TFOpenPasswordDlg.ui", //NOI18N
                    "com.tf.common.dlgs.resources.DialogResource", getClass().getClassLoader()); //NOI18N
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        
        passwordField = (JPasswordField)getNamedItem("passwordInputField"); //NOI18N
        // Input methods are turned off on every platform except Mac OS X, so composed input cannot
        // reach the password field.
        if (!PlatformUtil.isMacOsX()) {
            passwordField.enableInputMethods(false);
        }
        
        ((TFMultiLineLabel)getNamedItem("descMLL")).setText(getResources().getString("TFOpenPasswordDlg.desc")); //NOI18N
        
        final JButton okButton = (JButton)getNamedItem("okButton");
        okButton.addActionListener(new PasswordSubmitListener(this));
        final JRootPane rootPane = getRootPane();
        rootPane.setDefaultButton(okButton);
        
        ((JButton)getNamedItem("cancelButton")).addActionListener(new CloseDialogListener(this));
    }
    
    /**
    * Returns the input password.
    * @return password which is inputed.
    */
    private String getResult() {
        return result;
    }
    
    /**
     * To fire some code only the first time this dialog is shown.
     * @param evt the given window event.
     */
    protected void processWindowEvent(WindowEvent evt) {
        super.processWindowEvent(evt);
        // WINDOW_OPENED fires once. invokeLater defers focusing until the window is shown.
        if ( evt.getID() ==  WindowEvent.WINDOW_OPENED ) {
            SwingUtilities.invokeLater(new FocusPasswordRunnable(this));
        }
    }
    
    /**
     * Show this dialog with the parent frame, and the password will be returned.
     * @param parent the parent
     * @return password string which is inputed
     */
    public static String showDialog(final java.awt.Component parent) {
        final Window owner = getWindowFor(parent);
        final OpenPasswordDialog dlg;
        if (owner instanceof Frame) {
            dlg = new OpenPasswordDialog((Frame) owner);
        } else {
            dlg = new OpenPasswordDialog((Dialog) owner);
        }

        dlg.pack();
        dlg.setLocationRelativeTo(owner);
        // The dialog is modal, so this blocks until it is hidden before the result is read.
        dlg.setVisible(true);
        dlg.dispose();
        
        return dlg.getResult();
    }

    /**
     * Returns the stored value so callers can use it directly.
     */
    static String setResult(OpenPasswordDialog opd, String result) {
        opd.result = result;
        return result;
    }
    
    static JPasswordField getPasswordField(OpenPasswordDialog opd) {
        return opd.passwordField;
    }

}
