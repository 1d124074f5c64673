/*
 * Callbacks for a value being added or removed, each given a TextInputEvent.
 */
package com.tf.common.dlgs.event;

import java.util.EventListener;

public interface ValueChangeListener extends EventListener
{
  public void onValueAdded(TextInputEvent event);
  public void onValueRemoved(TextInputEvent event);
}
