package com.tf.common.control;

import java.awt.AWTEvent;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;

import com.tf.common.swing.SelectableAction;

/**
 * A flat style toggle button.
 */
public class FlatToggleButton extends JToggleButton implements ActionSource,
                                                               ItemListener {
    private static final String UI_CLASS_ID = "FlatToggleButtonUI";
    /**
     * One mouse handler and one focus handler are shared by every toggle button. They act on the
     * event source, so they can hold no per-button state.
     */
    private static final HoverMouseListener mouseHandler =
        new HoverMouseListener();
    private static final FlatFocusListener focusHandler =
        new FlatFocusListener();

    //true if the focus is requested when the mouse is moved into this button
    private boolean focusOnMotion;

    /**
     * Creates an empty toggle button.
     */
    public FlatToggleButton() {
        // No text and no icon. The other constructors pass through here so the listeners are
        // always registered.
        this(null, null);
    }

    /**
     * Creates a toggle button with the specified action and the action's
     * name and icon.
     * @param a
     *            the action for the button
     */
    public FlatToggleButton(Action a) {
        // this() registers the listeners before the action is applied.
        this();
        this.setAction(a);
    }

    /**
     * Creates a button with an icon.
     * @param icon
     *            the Icon image to display on the button
     */
    public FlatToggleButton(Icon icon) {
        this(null, icon);
    }

    /**
     * Creates a button with text.
     * @param text
     *            the text of the button
     */
    public FlatToggleButton(String text) {
        this(text, null);
    }

    /**
     * Creates a button with initial text and an icon.
     * @param text
     *            the text of the button
     * @param icon
     *            the Icon image to display on the button
     */
    public FlatToggleButton(String text, Icon icon) {
        super(text, icon);
        setRolloverEnabled(true);
        addMouseListener(mouseHandler);
        addFocusListener(focusHandler);
        addItemListener(this);
        // Motion-driven focus stays off until setFocusOnMotion(true).
        focusOnMotion = false;
    }

    /**
     * @inheritDoc
     */
    public void itemStateChanged(ItemEvent e) {
        // Selection changes are reported as "selected" property changes on this button only for a
        // SelectableAction. createActionPropertyChangeListener registers its listener on this
        // button, so these events reach it. Other actions get nothing.
        if (getAction() instanceof SelectableAction) {

            if(e.getStateChange() == ItemEvent.SELECTED) {
                firePropertyChange("selected", false, true);
            }

            if(e.getStateChange() == ItemEvent.DESELECTED) {
                firePropertyChange("selected", true, false);
            }
        }
    }

    /**
     * @inheritDoc
     */
    protected void processMouseMotionEvent(MouseEvent e) {
        // Each mouse move requests focus while focusOnMotion is set. The true argument marks the
        // focus change as temporary.
        if (e.getID() == MouseEvent.MOUSE_MOVED && focusOnMotion){
            requestFocusInWindow(true);
        }
        super.processMouseMotionEvent(e);

    }
    public void setFocusOnMotion(boolean value){

        focusOnMotion = value;
        // Enabling the mask makes processMouseMotionEvent receive moves even when no motion
        // listener is registered. Disabling it still leaves delivery to any registered listeners.
        if (focusOnMotion){
            enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }else{
            disableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }
    }
    /*
     * @inheritDoc
     */
    public void setSelected(boolean b) {
        // Calls through only on a real change, so applying the same state again fires nothing.
        if (isSelected() != b) {
            super.setSelected(b);
        }
    }

    /**
     * Specify who renders this class.
     */
    public String getUIClassID() {

        // The look and feel must map this ID to a UI class. Otherwise no delegate can be created.
        return UI_CLASS_ID;
    }

    /**
     * @inheritDoc
     */
    public JToolTip createToolTip() {
        // Every tooltip is a StandardToolTip bound to this button.
        JToolTip tip = new StandardToolTip();
        tip.setComponent(this);
        return tip;
    }

    public Insets getInsets(){

        // Always 2 px on each side. The border's own insets are ignored for layout.
        return new Insets(2, 2, 2, 2);
    }

    /**
     * @inheritDoc
     */
    protected void configurePropertiesFromAction(Action a) {
        // The full default key list is applied first. Text, icon, enabled state and tooltip are
        // then set again.
        configurePropertiesFromAction(a, null);

        Boolean hideActionText =
            (Boolean)getClientProperty("hideActionText");
        // Text is null when there is no action, or when the client property "hideActionText" is
        // Boolean.TRUE. Otherwise it is the action's NAME.
        setText(!(a != null && (hideActionText != Boolean.TRUE))
                ? null
                : (String)a.getValue(Action.NAME));

        setIcon(a != null ? (Icon)a.getValue(Action.SMALL_ICON) : null);
        // A null action leaves the button enabled.
        setEnabled(a != null ? a.isEnabled() : true);

        setToolTipText(a != null
                       ? (String)a.getValue(Action.SHORT_DESCRIPTION)
                       : null);
    }

    /*
     * @inheritDoc
     */
    public boolean acceptsEvent(ActionEvent actionevent) {
        // Every action event is accepted.
        return true;
    }

    /**
     * A null list means all default keys. Null entries and unknown keys are skipped.
     */
    void configurePropertiesFromAction(Action a, String as[]) {
        if (as == null) {
            as = new String[] {
                         Action.MNEMONIC_KEY, Action.NAME,
                         Action.SHORT_DESCRIPTION, Action.SMALL_ICON,
                         Action.ACTION_COMMAND_KEY, "enabled",
                         "selected"
                     };
        }
        for (int i = 0; i < as.length; i++) {
            String s = as[i];
            if (s != null) {
                if (s.equals(Action.MNEMONIC_KEY)) {
                    Integer integer =
                        a != null ? (Integer)a.getValue(s) : null;
                    // A missing mnemonic sets 0, which clears it.
                    setMnemonic(integer != null ? integer.intValue() : 0);
                } else if (s.equals(Action.NAME)) {
                    setText(a != null ? (String)a.getValue(s) : null);
                } else if (s.equals(Action.SHORT_DESCRIPTION)) {
                    setToolTipText(a != null ? (String)a.getValue(s) : null);
                } else if (s.equals(Action.SMALL_ICON)) {
                    setIcon(a != null ? (Icon)a.getValue(s) : null);
                } else if (s.equals(Action.ACTION_COMMAND_KEY)) {
                    setActionCommand(a != null ? (String)a.getValue(s) : null);
                } else if (s.equals("enabled")) {
                    setEnabled(a != null ? a.isEnabled() : true);
                } else if (s.equals("selected") &&
                           a instanceof
                           SelectableAction) {
                    // Applied only for a SelectableAction. Selection stays untouched for any other
                    // action.
                    setSelected(a != null ? ((SelectableAction)a).isSelected() :
                                true);
                }
            }
        }

    }

    /**
     * Creates the PropertyChangeListener to listen for
     * Action property changes.
     * @param a
     *            the Action to listen to
     * @return the PropertyChangeListener
     */
    protected PropertyChangeListener createActionPropertyChangeListener(final Action a) {
        // Swing registers the returned listener on the action. Here it is also added to this
        // button, so it hears the "selected" events from itemStateChanged as well.
        ActionButtonListener actionChangeListener =
            new ActionButtonListener(this, a);
        this.addPropertyChangeListener(actionChangeListener);
        return actionChangeListener;
    }
}
