package com.tf.common.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.MenuSelectionManager;

/**
 * A popup with one button per action. Clicking a button makes its action the owner's action and
 * fires the owner's event.
 */
class ActionPopupPanel extends PopupMenuOwner implements ActionListener {
    private DropDownButton owner;
    private Action actions[];
    private ActionTextMenuItem[] buttons;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private Dimension size;
    private Point location = new Point();
    private static final int defaultGap = 50;
    private static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    protected ActionPopupPanel(DropDownButton owner, Action[] actions, int columns) {
        this.owner = owner;
        this.actions = actions;
        JPanel contentPanel = new JPanel();
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // lay the buttons out in the given number of columns
        contentPanel.setLayout(new GridLayout(0, columns));
        add(contentPanel);

        // create a button per action and add this as listener
        buttons = new ActionTextMenuItem[this.actions.length];
        for (int i = 0; i < actions.length; i++) {
            // set the label for each button from the action
            buttons[i] = new ActionTextMenuItem(this, actions[i]);
            contentPanel.add(buttons[i]);
            buttons[i].addActionListener(this);
            // Labels start hidden until setLabelVisible(true).
            buttons[i].setTextVisible(false);
            // All buttons share one group, so at most one is selected.
            buttonGroup.add(buttons[i]);
        }
    }

    /**
     * Sets each button's label to be visible or not.
     */
    public void setLabelVisible(boolean hasText) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextVisible(hasText);
        }
    }
    
    /**
     * Sets the enabled state of all the actions. The component itself remains enabled.
     */
    public void setEnabled(boolean enabled) {
        // set each action's system state
        for (int i = 0; i < actions.length; i++)
            actions[i].setEnabled(enabled);
    }

    /**
     * Passes the action of the clicked button to the owner, hides the popup and fires the event on the owner.
     */
    public void actionPerformed(ActionEvent e) {
        // Clears any open menu path before the owner's action is replaced.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        // remove the rollover indicator from the button
        ((AbstractButton) e.getSource()).getModel().setRollover(false);
        // make the clicked button's action the owner's action
        owner.setButtonAction(((AbstractButton) e.getSource()).getAction());
        this.setVisible(false);
        // The owner fires only after its action is replaced and the popup hidden, so listeners see
        // the new action.
        owner.fireActionPerformed(e);
    }

    /**
     * Displays the popup after matching the actions' enabled state to the owner's.
     */
    public void show(Component owner, int loc_x, int loc_y) {
        // The actions' enabled state is matched to the owner on every show.
        this.setEnabled(this.owner.isEnabled());
        super.show(owner, loc_x, loc_y);
    }
}
