package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.JPanel;

/**
 * ActionPanel is a swing JPanel subclass that adds action listener support
 * and fires action events; it is used by ColorButtonPanel.
 */
public class ActionPanel extends JPanel {

    private String actionCommand;

    public String getActionCommand() {
        return actionCommand;
    }

    public void setActionCommand(String command) {
        actionCommand = command;
    }

    /**
     * Looked up lazily on first use and shared by the add, remove and fire methods as the
     * listener-list key.
     */
    static Class actionListenerClass = null;

    public void addActionListener(ActionListener l) {
        listenerList.add(actionListenerClass == null
                         ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                         : actionListenerClass, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(actionListenerClass == null
                            ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                            : actionListenerClass, l);
    }

    protected void fireAction() {
        fireActionPerformed(getActionCommand());
    }

    protected void fireActionPerformed(String command) {
        EventListener[] listeners = this.listenerList.getListeners(actionListenerClass == null
                ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
                : actionListenerClass);

        ActionEvent event = null;

        // Listeners run last-registered first. The event is built only once, and not at all when
        // there are no listeners.
        for (int i = listeners.length - 1; i >= 0; i--) {
            if (event == null) {
                event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
            }

            ((ActionListener)listeners[i]).actionPerformed(event);
        }
    }

    /**
     * Convert a class name to a class object.
     *
     * @param className a fully qualified class name.
     * @return the Class object.
     * @throws NoClassDefFoundError if the class can't be found.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an unchecked error so callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
