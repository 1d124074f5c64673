package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A split button: the main button fires its current action, the arrow beside it opens a popup of
 * further actions, and the action picked there becomes the main button's action. Its UI is an
 * ActionMenuController.
 */
public class DropDownButton extends JComponent {
    private Action buttonAction;
    private Icon icon;
    private final boolean dropDownEnabled;
    private final ActionPropertyListener propertyListener = new ActionPropertyListener(this);

    /**
     * @param action the first action of the main button
     * @param actions the actions of the popup
     * @param columns the number of columns of the popup
     */
    public DropDownButton(Action action, Action[] actions, int columns) {
        dropDownEnabled = actions.length > 0;
        setUI(ActionMenuController.create(actions, columns));
        setButtonAction(action);
        getActionMap().put("popupAction", new PopupAction2(this));
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), "popupAction");
    }

    public boolean isDropDownEnabled() {
        return dropDownEnabled;
    }

    /**
     * @return the icon shown instead of the action's, or null
     */
    public Icon getIcon() {
        return icon;
    }

    public Action getButtonAction() {
        return buttonAction;
    }

    /**
     * Makes the action the main button's; the button follows its tooltip and enabled state.
     */
    public void setButtonAction(Action action) {
        if (buttonAction != null) {
            buttonAction.removePropertyChangeListener(propertyListener);
        }
        buttonAction = action;
        action.addPropertyChangeListener(propertyListener);
        setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
        controller().getMainButton().setAction(action);
        setEnabled(action.isEnabled());
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        controller().setToolTip(text);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        controller().getMainButton().setEnabled(enabled);
        controller().arrowButton.setEnabled(enabled);
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    /**
     * Passes the event on to the listeners, with this button as its source.
     */
    protected void fireActionPerformed(ActionEvent e) {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand(), e.getModifiers());
        ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
        for (int i = listeners.length - 1; i >= 0; i--) {
            listeners[i].actionPerformed(event);
        }
    }

    /**
     * Opens the popup of the button unless it is already showing.
     */
    static void showPopupFor(DropDownButton button) {
        if (!button.controller().getPopupMenu().isVisible()) {
            button.controller().togglePopup();
        }
    }

    private ActionMenuController controller() {
        return (ActionMenuController) ui;
    }
}
