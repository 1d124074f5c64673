package com.tf.common.swing;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Window helpers for Swing components.
 */
public class SwingWindows {

    /**
     * @return the frame that holds the component (the component itself if it is one), or null
     */
    public static Frame getFrame(Component component) {
        if (component instanceof Frame) {
            return (Frame) component;
        }
        return component == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
    }
}
