/*
 * Receives ColorEvent callbacks when a color changes and when one is selected.
 */
package com.tf.common.control.event;

import java.util.EventListener;

public interface ColorListener extends EventListener {
    public void colorChanged(ColorEvent e);
    public void colorSelected(ColorEvent e);
}
