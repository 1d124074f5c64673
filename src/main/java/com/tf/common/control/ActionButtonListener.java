package com.tf.common.control;

import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

import com.tf.common.swing.SelectableAction;

/**
 * A class that listens for changes to the action that a button is linked to in order to change its state accordingly.
 */
class ActionButtonListener extends ActionBinding {

  /**
   * Constructs the listener for updates to the action.
   */
  ActionButtonListener(AbstractButton item, Action action) {
    super(item, action);
  }

  /**
   * Monitors changes in properties like the name, icon, tooltip, and whether it is enabled or disabled.
   */
  public void propertyChange(PropertyChangeEvent e) {
    String propertyname = e.getPropertyName();
    // getTarget returns null once the button is gone. The listener then removes itself from the
    // action that fired the event.
    AbstractButton item = (AbstractButton) getComponent();
    // the button is gone, so remove this listener
    if (item == null)
      ((Action) e.getSource()).removePropertyChangeListener(this);
    // the action is the model, but the button has the view
    else if (e.getPropertyName().equals(Action.NAME)) {
      // the client can decide to just show icons by setting the property explicitly to true
      Boolean hidetext = (Boolean) item.getClientProperty("hideActionText");
      // Text is shown when hideActionText is unset or is the Boolean.FALSE instance. The ==
      // comparison means any other Boolean, even one holding false, hides it.
      if (hidetext == null || hidetext == Boolean.FALSE) {
        item.setText((String) e.getNewValue());
        item.repaint();
      }
    } else if (e.getPropertyName().equals(Action.SHORT_DESCRIPTION))
      item.setToolTipText((String) e.getNewValue());
    else if (propertyname.equals("enabled")) {
      // The enabled and selected properties are matched by literal name. Their values are unboxed,
      // so a null value throws.
      item.setEnabled(((Boolean) e.getNewValue()));
      item.repaint();
    } else if (propertyname.equals("selected")) {
      // The selected value is also written back to the action, which must be a SelectableAction
      // for this cast to hold.
      Boolean selected = ((Boolean) e.getNewValue());
      ((AbstractButton) item).setSelected(selected);
      ((SelectableAction) getAction()).setSelected(selected.booleanValue());
      item.repaint();
    } else if (e.getPropertyName().equals(Action.SMALL_ICON)) {
      item.setIcon((Icon) e.getNewValue());
      // Icon and mnemonic changes can alter the button's size, so its layout is invalidated too.
      item.invalidate();
      item.repaint();
    } else if (e.getPropertyName().equals(Action.MNEMONIC_KEY)) {
      item.setMnemonic(((Integer) e.getNewValue()).intValue());
      item.invalidate();
      item.repaint();
    } else if (e.getPropertyName().equals(Action.ACTION_COMMAND_KEY)) {
      ((AbstractButton) item).setActionCommand((String) e.getNewValue());
    }
  }
}
