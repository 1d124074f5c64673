package com.tf.common.control;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

import com.tf.common.util.PlatformUtil;

/**
 * Check box menu item with input methods disabled. It takes its accelerator and disabled icon from
 * the Action and listens to it through MenuItemActionPropertyListener. On Mac with Java 1.4 or
 * later it shows no icons.
 */
public class ThemedCheckBoxMenuItem extends JCheckBoxMenuItem {

    /**
     * Creates an initially unselected check box menu item
     * with no text and no icon.
     */
    public ThemedCheckBoxMenuItem() {
        initInputMethods();
    }

    /**
     * Creates an initially unselected check box menu item
     * with an icon.
     *
     * @param icon  the Icon for the checkbox menu item.
     */
    public ThemedCheckBoxMenuItem(Icon icon) {
        super(icon);
        initInputMethods();
    }

    /**
     * Creates an initially unselected check box menu item
     * with text.
     *
     * @param text  the text for the checkbox menu item.
     */
    public ThemedCheckBoxMenuItem(String text) {
        super(text);
        initInputMethods();
    }

    /**
     * Creates a check box menu item where properties are taken from the
     * Action supplied.
     *
     * @param a  the <code>Action</code> for the checkbox menu item.
     */
    public ThemedCheckBoxMenuItem(Action a) {
        super(a);
        initInputMethods();
    }

    /**
     * Creates an initially unselected check box menu item
     * with the specified text and icon.
     *
     * @param text  the text for the checkbox menu item.
     * @param icon  the Icon for the checkbox menu item.
     */
    public ThemedCheckBoxMenuItem(String text, Icon icon) {
        super(text, icon);
        initInputMethods();
    }

    /**
     * Creates a check box menu item with the specified text
     * and selection state.
     *
     * @param text  the text for the checkbox menu item.
     * @param b  the selection state of the checkbox menu item
     */
    public ThemedCheckBoxMenuItem(String text, boolean b) {
        super(text, b);
        initInputMethods();
    }

    /**
     * Creates a check box menu item with the specified text,
     * icon, and selection state.
     *
     * @param text  the text for the checkbox menu item.
     * @param icon  the Icon for the checkbox menu item.
     * @param b  the selection state of the checkbox menu item
     */
    public ThemedCheckBoxMenuItem(String text, Icon icon, boolean b) {
        super(text, icon, b);
        initInputMethods();
    }

    /**
     * Disables the input method mechanism for this menu item.
     */
    private void initInputMethods() {
	// Every constructor calls this, and a new constructor must too.
	enableInputMethods(false);        
    }
    
    /**
     * Set the properties on the menu item from the <code>Action</code>.
     *
     * @param a The action to get the properties from.
     */
    protected void configurePropertiesFromAction(Action a) {  
        super.configurePropertiesFromAction(a);
        
        // A null action clears both the accelerator and the disabled icon.
        KeyStroke ks = (a == null) ? null : 
            (KeyStroke)a.getValue(Action.ACCELERATOR_KEY);
        setAccelerator(ks == null ? null : ks);
        
        // "SmallDisabledIcon" is a custom key rather than an Action constant. Its value must be an
        // Icon, or the cast throws.
        setDisabledIcon((a == null) ? null : 
            (Icon)a.getValue("SmallDisabledIcon"));
    }

    /**
     * Returns the icon used by the component, or null when both
     * PlatformUtil.isMac() and PlatformUtil.isJava14OrLater() hold.
     */    
    public Icon getIcon() {
        // All six icon getters share this test, so under it the item has no icon in any state.
        if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            return null;
        }
        return super.getIcon();
    }
   
    /**
     * Returns the pressed icon, or null when both
     * PlatformUtil.isMac() and PlatformUtil.isJava14OrLater() hold.
     */    
    public Icon getPressedIcon() {
        if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            return null;
        }
        return super.getPressedIcon();
    }

    /**
     * Returns the selected icon, or null when both
     * PlatformUtil.isMac() and PlatformUtil.isJava14OrLater() hold.
     */
    public Icon getSelectedIcon() {
        if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            return null;
        }
        return super.getSelectedIcon();
    }

    /**
     * Returns the rollover icon, or null when both
     * PlatformUtil.isMac() and PlatformUtil.isJava14OrLater() hold.
     */
    public Icon getRolloverIcon() {
        if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            return null;
        }
        return super.getRolloverIcon();
    }

    /**
     * Returns the disabled icon, or null when both
     * PlatformUtil.isMac() and PlatformUtil.isJava14OrLater() hold.
     */
    public Icon getDisabledIcon() {
        if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            return null;
        }
        return super.getDisabledIcon();
    }

    /**
     * Returns the disabled selected icon, or null when both
     * PlatformUtil.isMac() and PlatformUtil.isJava14OrLater() hold.
     */
    public Icon getDisabledSelectedIcon() {
        if(PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            return null;
        }
        return super.getDisabledSelectedIcon();
    }

    /**
     * Creates the listener that tracks property changes of the given action.
     *
     * @param a  the <code>Action</code> the new listener will be added to
     */
    protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
        // Replaces Swing's default action listener for this item.
        return new MenuItemActionBinding(this, this, a);
    }
}
