package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import com.tf.common.util.ResourceLoader;

/**
 * The class for showing a pane.
 */
public class TFOptionPane extends JOptionPane {

    /**
     * 3 is outside JOptionPane's option types (-1 to 2). selectOption builds its own Yes, No,
     * Cancel and Yes-to-all buttons for it.
     */
    public static int YES_NO_TO_ALL_OPTION = 3;

    public static int DEFAULT_INPUT_TYPE = 3;

    /**
     * Loaded once, at class initialisation, with the default locale at that moment. The static
     * block below reads the button texts from it.
     */
    private static ResourceLoader resources =
        ResourceLoader.getLoader("com.tf.common.dlgs.resources.DialogResource",
                                 Locale.getDefault(),
                                 TFOptionPane.class.getClassLoader());
    
    //we should set the options' name here!
    static {
        // set the button texts from the dialog resource.
        UIManager.put("OptionPane.okButtonText",
                      resources.getString("TFOptionPane.okButtonText"));
        // UIManager defaults are global. Once this class loads, these texts label the buttons of
        // every JOptionPane in the application, not only these panes.
        UIManager.put("OptionPane.cancelButtonText",
                      resources.getString("TFOptionPane.cancelButtonText"));
        UIManager.put("OptionPane.yesButtonText",
                      resources.getString("TFOptionPane.yesButtonText"));
        UIManager.put("OptionPane.noButtonText",
                      resources.getString("TFOptionPane.noButtonText"));
        // for inner option type.
        UIManager.put("OptionPane.yesToAllButtonText",
                      resources.getString("TFOptionPane.yesToAllButtonText"));
    }

    /**
     * @inheritDoc
     */
    public TFOptionPane(Object message, int messageType, int optionType,
                        Icon icon, Object options[], Object initialValue) {

        super(message, messageType, optionType, icon, options, initialValue);
        // Runs after super so the traversal sets it reads are already in place.
        initFocusKeys();
    }

    /**
     * Put down/right arrow key events to the focus traversal keys.
     */
    private void initFocusKeys() {

        // allow to change the focus using arrow keys.
        // add the keystroke of arrow keys to the focus keys.
        addFocusKey(this, KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                    KeyEvent.VK_RIGHT);
        addFocusKey(this, KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                    KeyEvent.VK_DOWN);
        addFocusKey(this, KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                    KeyEvent.VK_LEFT);
        addFocusKey(this, KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                    KeyEvent.VK_UP);
    }

    private void addFocusKey(Component component, int keysId, int keyCode) {

        // The returned set cannot be modified, so it is copied before adding to it.
        Set keySet = component.getFocusTraversalKeys(keysId);
        Set keyCopied = new HashSet(keySet);

        // add key-stroke.
        keyCopied.add(KeyStroke.getKeyStroke(keyCode, 0));

        // re-set keys.
        component.setFocusTraversalKeys(keysId, keyCopied);
    }

    /**
     * Prompts the user for input with a null parent and a title of "Input"
     * Used statically for quick entry of simple string inputs.
     * @param message -
     *            usually the description of the input required
     * @return - the return value is the String that was input or null if the
     *          dialog was cancelled
     */
    public static String showTextInput(Object message) {
        // A null parent makes the dialog belong to JOptionPane's root frame.
        return TFOptionPane.showTextInput(null, message);
    }

    /**
     * Prompts the user for input with a title of "Input"
     * Used statically for quick entry of simple string inputs.
     * @param parent -
     *            to parent the dialog
     * @param message -
     *            usually the description of the input required
     * @return - the return value is the String that was input or null if the
     *          dialog was cancelled
     */
    public static String showTextInput(Component parent, Object message) {
        // The title is always the fixed "Input" with a question icon.
        return TFOptionPane.showTextInput(parent, message, "Input",
                                          JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Prompts the user for input.
     * Prompts the user for input specifying all arbitrary parameters
     * except a list of input values. Used statically for quick entry of simple
     * string inputs.
     * @param parent -
     *            to parent the dialog box
     * @param message -
     *            usually the description of the input required
     * @param title -
     *            the title of the dialog
     * @param plainMessage -
     *            one of
     *            JOptionPane.QUESTION_MESSAGE, JOptionPane.WARNING_MESSAGE,
     *            JOptionPane.ERROR_MESSAGE, JOptionPane.INFORMATION_MESSAGE,
     * @return the return value is the String that was input or null if the
     *          dialog was cancelled
     */
    public static String showTextInput(Component parent, Object message,
                                       String title, int plainMessage) {
        // With no selection values the pane shows a text field. The result is then the typed
        // String, or null when cancelled.
        return (String)TFOptionPane.promptInput(parent, message, title,
                plainMessage, null, null, null);
    }

    /**
     * Displays a dialog asking for user input.
     * @param parent the parent component for dialog
     * @param message message displayed in the dialog box
     * @param title the title for the dialog
     * @param messageType one of the messaging dialog types
     * @param icon An alternate custom icon to replace the default
     * @param values the array of values the user can choose from
     * @param defaultValue the default value to use for the input
     * @return user's choice from the list
     */
    public static Object promptInput(Component parent, Object message,
                                     String title, int messageType, Icon icon,
                                     Object[] values, Object defaultValue) {
        // The dialog is placed relative to the parent.
        return TFOptionPane.promptInput(parent, message, title, messageType, icon,
                                        values, defaultValue, parent);
    }

    /**
     * Displays a dialog asking for user input.
     * @param parent the parent component for dialog
     * @param message message displayed in the dialog box
     * @param title the title for the dialog
     * @param messageType one of the messaging dialog types
     * @param icon An alternate custom icon to replace the default
     * @param values the array of values the user can choose from
     * @param defaultValue the default value to use for the input
     * @param relativeComp the relative component used to set the location 
     *        of the option pane
     * @return user's choice from the list
     */
    public static Object promptInput(Component parent, Object message,
                                     String title, int messageType, Icon icon,
                                     Object[] values, Object defaultValue,
                                     Component relativeComp) {
        // create a new pane for the dialog
        TFOptionPane pane = new TFOptionPane(message, messageType, 2, icon,
                                           null, null);
        // The pane above uses option type 2, OK_CANCEL_OPTION. wantsInput adds a text field, or a
        // chooser of values when values is non-null.
        pane.setWantsInput(true);
        pane.setSelectionValues(values);
        pane.setInitialSelectionValue(defaultValue);
        JDialog dialog = pane.buildDialog(parent, title, relativeComp);

        pane.selectInitialValue();
        // show() on the modal dialog returns only once it is closed, so the values read below are
        // final.
        dialog.show();

        // Examine the results
        Object value = pane.getInputValue();
        // UNINITIALIZED_VALUE means nothing was committed, as on Cancel or close, and it is mapped
        // to null.
        if (value == JOptionPane.UNINITIALIZED_VALUE)
            return null;
        else
            return value;
    }

    /**
     * Displays an informational message dialog.
     * @param parent the parent component for dialog
     * @param message the Object to display
     */
    public static void showMessage(Component parent, Object message) {
        // Message type 1 is INFORMATION_MESSAGE.
        TFOptionPane.showMessage(parent, message, "Message", 1);
    }

    /**
     * Displays an informational message.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param messageType one of the standard messaging dialogue types
     */
    public static void showMessage(Component parent, Object message,
                                   String title, int messageType) {
        TFOptionPane.showMessage(parent, message, title, messageType, null);
    }

    /**
     * Displays an informational message dialog.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param messageType one of the standard messaging dialog types
     * @param icon An alternate custom icon to replace the default
     */
    public static void showMessage(Component parent, Object message,
                                   String title, int messageType, Icon icon) {
        // Default buttons only. The chosen index is discarded.
        TFOptionPane.selectOption(parent, message, title, JOptionPane.DEFAULT_OPTION,
                                messageType, icon, null, null);
    }

    /**
     * Displays an informational message dialog.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param messageType one of the standard messaging dialog types
     * @param icon An alternate custom icon to replace the default
     * @param relativeComp the relative component used to set the location 
     *        of the option pane
     */
    public static void showMessage(Component parent, Object message,
                                   String title, int messageType, Icon icon,
                                   Component relativeComp) {
        TFOptionPane.selectOption(parent, message, title, JOptionPane.DEFAULT_OPTION,
                                messageType, icon, null, null, relativeComp);
    }

    /**
     * Asks the user to choose an option.
     * @param parent the parent component for dialog
     * @param message the choices available
     */
    public static int selectOption(Component parent, Object message) {
        // Option type 1 is YES_NO_CANCEL_OPTION.
        return TFOptionPane.selectOption(parent, message, "Select an Option", 1);
    }

    /**
     * Asks the user to choose an option.
     * @param parent the parent component for dialog
     * @param message the choices available
     * @param title the title string for the dialog
     * @param selectionType one of standard option dialog option types
     */
    public static int selectOption(Component parent, Object message,
                                   String title, int selectionType) {
        // Message type 3 is QUESTION_MESSAGE.
        return TFOptionPane.selectOption(parent, message, title, selectionType, 3);
    }

    /**
     * Asks the user to choose an option.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param selectionType one of standard option dialog option types
     * @param messageType one of the standard messaging dialog types
     * @return and integer indicating the option chosen or -1 if
     *         the user cancelled the operation
     */
    public static int selectOption(Component parent, Object message,
                                   String title, int selectionType,
                                   int messageType) {
        return TFOptionPane.selectOption(parent, message, title, selectionType,
                                       messageType, null);
    }

    /**
     * Asks the user to choose an option.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param selectionType one of standard option dialog option types
     * @param messageType one of the standard messaging dialog types
     * @param icon An alternate custom icon to replace the default
     * @return and integer indicating the option chosen or -1 if
     *          the user cancelled the operation
     */
    public static int selectOption(Component parent, Object message,
                                   String title, int selectionType,
                                   int messageType, Icon icon) {
        return TFOptionPane.selectOption(parent, message, title, selectionType,
                                       messageType, icon, parent);
    }
    /**
     * Asks the user to choose an option.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param selectionType one of standard option dialog option types
     * @param messageType one of the standard messaging dialog types
     * @param icon An alternate custom icon to replace the default
     * @param relativeComp the relative component used to set the location 
     *        of the option pane
     * @return and integer indicating the option chosen or -1 if
     *          the user cancelled the operation
     */
    public static int selectOption(Component parent, Object message,
                                   String title, int selectionType,
                                   int messageType, Icon icon,
                                   Component relativeComp) {
        // Button order sets the returned index: 0 Yes, 1 No, 2 Cancel, 3 Yes to all. Yes is the
        // default.
        if (selectionType == YES_NO_TO_ALL_OPTION) {
            Object options[] = new Object[] {
                                   UIManager.get("OptionPane.yesButtonText"),
                                   UIManager.get("OptionPane.noButtonText"),
                                   UIManager.get("OptionPane.cancelButtonText"),
                                   UIManager.get("OptionPane.yesToAllButtonText")};
            return TFOptionPane.selectOption(parent, message, title, selectionType,
                                            messageType, icon, options, options[0], 
                                            relativeComp);
        } else {
            return TFOptionPane.selectOption(parent, message, title, selectionType,
                                           messageType, icon, null, null, 
                                           relativeComp);
        }
    }

    public static int selectOption(Component parent, Object message,
                                   String title, int selectionType,
                                   int messageType, Icon icon,
                                   Object options[], Object defaultValue) {
        // The dialog is placed relative to the parent.
        return TFOptionPane.selectOption(parent, message, title, selectionType,
                                       messageType, icon, options, defaultValue,
                                       parent);
    }
    /**
     * Asks the user to choose an option.
     * @param parent the parent component for dialog
     * @param message the Object to display
     * @param title the title string for the dialog
     * @param selectionType one of standard option dialog option types
     * @param messageType one of the standard messaging dialog types
     * @param icon An alternate custom icon to replace the default
     * @param options the array of choices available
     * @param relativeComp the relative component used to set the location 
     *        of the option pane
     * @return and integer indicating the option chosen or -1 if
     *          the user cancelled the operation
     */
    public static int selectOption(Component parent, Object message,
                                   String title, int selectionType,
                                   int messageType, Icon icon,
                                   Object options[], Object defaultValue,
                                   Component relativeComp) {
        TFOptionPane pane = new TFOptionPane(message, messageType, selectionType,
                                           icon, options, defaultValue);
        pane.setInitialValue(defaultValue);
        JDialog dialog = pane.buildDialog(parent, title, relativeComp);

        pane.selectInitialValue();
        dialog.show();

        // Null means the dialog closed without a choice and maps to -1.
        Object selectedValue = pane.getValue();
        if (selectedValue == null)
            return -1;
        // With standard buttons the value is the Integer option constant. Anything else maps to
        // -1.
        if (options == null) {
            if (selectedValue instanceof Integer)
                return ((Integer)selectedValue).intValue();
            return -1;
        }
        // Returns the index of the first option equal to the value, or -1. Every option must be
        // non-null, since equals is called on each one.
        int counter = 0;
        for (int maxCounter = options.length; counter < maxCounter; counter++)
            if (options[counter].equals(selectedValue))
                return counter;

        return -1;
    }

    /**
     * Breaks long lines so a String message fits the screen. Runs only when the whole message is
     * wider than the limit.
     */
    private String wrapMessage(String msg) {

        // For each line in the message, check to see if any line exceeds
        // the max width. If it does, chop it off, and add the remainder
        // back to the string.
        StringBuffer buf = new StringBuffer(msg);

        int i = 0;
        int charWidth = 0;
        // Screen width minus 200 px. A 1280 px screen allows lines up to 1080 px.
        int maxWidth = getToolkit().getScreenSize().width - 200;
        Font font = getFont();
        FontMetrics metrics = getToolkit().getFontMetrics(font);

        String tmp = "";
        if (metrics.stringWidth(msg) > maxWidth) {
            for (i = 0; i < buf.length(); i++) {
                // calculate the width of each character in the position.
                tmp = "";
                tmp += buf.charAt(i);

                // Each character is measured on its own and added to the width of the current
                // line.
                charWidth += metrics.stringWidth(tmp);

                // An existing newline starts a new line, so the running width goes back to zero.
                if (buf.charAt(i) == 0x0a) {
                    charWidth = 0;
                } else {
                    if (charWidth > maxWidth) {
                        // The break goes in before the character that pushed the line past the
                        // limit.
                        buf.insert(i, "\n");
                        charWidth = 0;
                    }
                }
            }
        }

        return buf.toString();
    }

    /**
     * @inheritDoc
     */
    public JDialog createDialog(Component parent, String title){
        // JOptionPane's own dialog creation goes through buildDialog too, with the parent as the
        // location reference.
        return buildDialog(parent, title, parent);
    }

    /**
     * Build a dialog.
     * @param parent the parent component for dialog
     * @param title the title string for the dialog
     * @param relativeComp the relative component used to set the location 
     *        of the option pane
     * @return a JDialog
     */
    public JDialog buildDialog(Component parent, String title, Component relativeComp){
        // The nearest Frame or Dialog ancestor, or the root frame.
        Window windw = findWindow(parent);

        // Only String messages are wrapped. Components and other messages are shown as they are.
        if (getMessage() instanceof String) {
            setMessage(wrapMessage((String)getMessage()));
        }

        JDialog dialog = null;
        // findWindow returns only a Frame, a Dialog or the root frame, so the Dialog cast below
        // holds.
        if (windw instanceof Frame) {
            dialog = new FrameOptionDialog(this, (Frame)windw, title, true);
        } else {
            dialog = new DialogOptionDialog(this, (Dialog)windw, title, true);
        }

        dialog.setResizable(false);

        Container contentPane = dialog.getContentPane();
        // center alignment.
        contentPane.setLayout(new BorderLayout());
        contentPane.add(this, BorderLayout.CENTER);
        // Packed first so the size is known when the dialog is positioned.
        dialog.pack();
        dialog.setLocationRelativeTo(relativeComp);
        dialog.addWindowListener(new DialogWindowListener(this));
        PropertyChangeListener dialogCloseListener = new DialogCloseListener(this, dialog);
        this.addPropertyChangeListener(dialogCloseListener);
        return dialog;
    }

    /**
     * Finds the frame or dialog which contains the component,
     * or the root frame if there is none.
     */
    static Window findWindow(Component component) {
        // A component with no Frame or Dialog ancestor ends at the root frame.
        if (component == null) {
            return JOptionPane.getRootFrame();
        } else if ((component instanceof Frame) ||
                   (component instanceof Dialog)) {

            return (Window)component;
        } else {
            return findWindow(component.getParent());
        }
    }
    
    /**
     * @inheritDoc   
     */
    public void setOptionType(int optionType){
        // Accepts YES_NO_TO_ALL_OPTION besides JOptionPane's four types. Any other value throws.
        if (optionType != JOptionPane.DEFAULT_OPTION
                && optionType != JOptionPane.YES_NO_OPTION
                && optionType != JOptionPane.YES_NO_CANCEL_OPTION
                && optionType != JOptionPane.OK_CANCEL_OPTION
                && optionType != TFOptionPane.YES_NO_TO_ALL_OPTION) {
            throw new RuntimeException("JOptionPane: option type must be one of JOptionPane.DEFAULT_OPTION, JOptionPane.YES_NO_OPTION, JOptionPane.YES_NO_CANCEL_OPTION or JOptionPane.OK_CANCEL_OPTION");
        }
        // Writes the field directly because JOptionPane's own setter rejects 3. The JOptionPane
        // constructor calls this override, which lets 3 through at construction.
        int oldOType = this.optionType;
        this.optionType = optionType;
        // Listeners are told of the new type through the "optionType" property.
        firePropertyChange("optionType", oldOType, this.optionType);
    }
    
}
