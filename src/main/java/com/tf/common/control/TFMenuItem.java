/*
 * Menu item that turns off input methods, takes its accelerator and disabled icon from its action,
 * creates a StandardToolTip, and suppresses icons on the Mac with Java 1.4 or later.
 */
package com.tf.common.control;

import com.tf.common.util.PlatformUtil;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;

/**
 * A class for TF Menu Item.
 */
public class TFMenuItem extends JMenuItem {

    public TFMenuItem() {
        super();
        initMenuItem();
    }

    public TFMenuItem(Icon icon) {
        super(icon);
        initMenuItem();
    }

    public TFMenuItem(String text) {
        super(text);
        initMenuItem();
    }

    public TFMenuItem(Action a) {
        super(a);
        initMenuItem();
    }

    public TFMenuItem(String text, Icon icon) {
        super(text, icon);
        initMenuItem();
    }

    public TFMenuItem(String text, int mnemonic) {
        super(text, mnemonic);
        initMenuItem();
    }

    /**
     * Every constructor calls this, so no item routes its key input through an input method.
     */
    private void initMenuItem() {
        enableInputMethods(false);
    }

    protected void configurePropertiesFromAction(Action a) {
        super.configurePropertiesFromAction(a);

        // A null action, or one without an accelerator, clears the accelerator. A missing
        // SmallDisabledIcon value likewise clears the disabled icon, so changing the action leaves
        // no stale value.
        KeyStroke ks = (a == null) ? null : (KeyStroke) a.getValue(
                Action.ACCELERATOR_KEY);
        setAccelerator(ks == null ? null : (KeyStroke) ks);

        setDisabledIcon((a == null) ? null : (Icon) a.getValue(
                "SmallDisabledIcon"));
    }

    public void setIcon(Icon defaultIcon) {
        super.setIcon(defaultIcon);
    }

    public JToolTip createToolTip() {
        // Each call creates a new StandardToolTip bound to this item.
        JToolTip tip = new StandardToolTip();

        tip.setComponent(this);

        return tip;
    }

    /**
     * On the Mac with Java 1.4 or later, an item that has text
     * shows no icon.
     */
    public Icon getIcon() {
        if (PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
            if ((getText() == null) || getText().equals("")) {//$NON-NLS-1$
				return super.getIcon();
			}

            return null;
        }

        return super.getIcon();
    }

    public Icon getPressedIcon() {
        // On that platform the pressed, selected and rollover icons are always null, so the item
        // shows no state-specific icon.
        if (PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
			return null;
		}

        return super.getPressedIcon();
    }

    public Icon getSelectedIcon() {
        if (PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
			return null;
		}

        return super.getSelectedIcon();
    }

    public Icon getRolloverIcon() {
        if (PlatformUtil.isMac() && PlatformUtil.isJava14OrLater()) {
			return null;
		}

        return super.getRolloverIcon();
    }

    public Icon getDisabledIcon() {
        return super.getDisabledIcon();
    }

    public Icon getDisabledSelectedIcon() {
        return super.getDisabledSelectedIcon();
    }

}
