package com.tf.common.control;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;

//The button which shows its action in the ToolBar.
public class ActionToolButton extends FlatButton {

    //The ActionMenuController which holds this button.
    private final ActionMenuController actionHolder;

    //constructor.
    protected ActionToolButton(ActionMenuController actionHolder) {

        this.actionHolder = actionHolder;

        //do not request focus on click.
        this.setRequestFocusEnabled(false);

        //hide its action text.
        this.putClientProperty("hideActionText", Boolean.TRUE);
    }

    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.  The event instance
     * is created if necessary.
     */
    protected void fireActionPerformed(ActionEvent e) {

        // change the source of the action event.
        Object src = actionHolder.owner;

        // The listener list holds class/listener pairs. Walking it backwards by twos notifies the
        // last added listener first, as Swing does.
        Object[] listeners = this.listenerList.getListenerList();
        ActionEvent replaceEvent = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                // One replacement event is built lazily and shared by every listener. None is
                // built when there are no ActionListeners.
                if (replaceEvent == null) {
                    String content = e.getActionCommand();

                    // When the incoming event carries no command, this button's own action command
                    // is used.
                    if (content == null) {
                        content = this.getActionCommand();
                    }

                    // The source is the owner from the ActionMenuController, so listeners see the owner
                    // and not this inner button.
                    replaceEvent =
                        new ActionEvent(src,
                                        ActionEvent.ACTION_PERFORMED,
                                        content,
                                        e.getModifiers());
                }
                ((ActionListener) listeners[i + 1]).actionPerformed(
                    replaceEvent);
            }
        }
    }

    /**
     * set the preferred size.
     */
    public Dimension getPreferredSize() {

        Dimension size = super.getPreferredSize();

        // A null size, or one narrower than 10 px, is replaced by a fixed 20x10.
        if (size == null || size.width < 10) {
            size = new Dimension(20, 10);
        }

        return size;
    }

    public void setAction(Action a) {

        // super set property.
        super.setAction(a);

        // transfer the property
        // from the action holding in the ActionMenuController.

        // name
        String name = actionHolder.owner.getName();
        // Name and icon come from the owner and override what super.setAction copied from the
        // action. A null value keeps the action's value.
        if (name != null) {
            this.setText(name);
        }
        // icon
        Icon icon = actionHolder.owner.getIcon();
        if (icon != null) {
            this.setIcon(icon);
        }

        // tool tip.

        String toolTip = ActionMenuController.getToolTip(actionHolder);

        // Set unconditionally, so a null from getToolTip clears any tooltip the action gave.
        this.setToolTipText(toolTip);
    }
}
