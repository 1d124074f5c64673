package com.tf.common.control;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.JComponent;

import com.tf.common.awt.HslConverter;
import com.tf.common.control.event.ColorEvent;

/**
 * A swing component that selects a color.
 */
public class ColorPickerBase extends JComponent {

    /**
     * Listener type resolved by name on first use and cached. Add, remove and fire must all use
     * this one key, because EventListenerList matches entries by exact class.
     */
    static Class colorListenerClass;

    /** Converts the given components to a color. */
    static Color hsbToColor(float h, float s, float b) {
        // Each of the three floats must lie in 0..1, or the Color constructor throws
        // IllegalArgumentException.
        float rgb[] = hsbFloats(h, s, b);
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    static float[] rgbFloats(float h, float s, float l) {
        return HslConverter.rgbToHsl(h, s, l);
    }

    static float[] hsbFloats(float h, float s, float b) {
        return HslConverter.hslToRgb(h, s, b);
    }

    /**
     * Has every press and drag of the mouse on this component call pick.
     */
    void pickOnPressAndDrag() {
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { pick(e); }
            public void mouseDragged(MouseEvent e) { pick(e); }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /**
     * Takes the colour at the mouse position; the pickers that call pickOnPressAndDrag override it.
     */
    void pick(MouseEvent e) {
    }

    /**
     * Adds a color listener to be notified when the user has made a new selection.
     *
     * @param l the listener to add
     */
    public void addColorListener(com.tf.common.control.event.ColorListener l) {
        listenerList.add((colorListenerClass == null) ? (colorListenerClass = loadClass("com.tf.common.control.event.ColorListener")) : colorListenerClass, l);
    }

    /**
     * Removes a color listener.
     *
     * @param l the listener to remove
     */
    public void removeColorListener(com.tf.common.control.event.ColorListener l) {
        listenerList.remove((colorListenerClass == null) ? (colorListenerClass = loadClass("com.tf.common.control.event.ColorListener")) : colorListenerClass, l);
    }

    /**
     * Notifies listeners the user has selected a color.
     */
    protected void fireColorSelected(Color color) {
        EventListener[] listeners = listenerList.getListeners((colorListenerClass == null) ? (colorListenerClass = loadClass("com.tf.common.control.event.ColorListener")) : colorListenerClass);
        ColorEvent ce = null;
        // Listeners run last-added first; one shared event is built only if a listener exists, and
        // it reaches each listener's colorChanged.
        for (int i = listeners.length - 1; i >= 0; --i) {
            if (ce == null) {
                ce = new ColorEvent(this, color);
            }
            ((com.tf.common.control.event.ColorListener) listeners[i]).colorChanged(ce);
        }
    }

    /**
     * Notifies listeners the user has selected and highlited a color.
     */
    protected void fireColorHighlighted(Color color) {
        EventListener[] listeners = listenerList.getListeners((colorListenerClass == null) ? (colorListenerClass = loadClass("com.tf.common.control.event.ColorListener")) : colorListenerClass);
        ColorEvent ce = null;
        // Same order as fireColorSelected, but the event reaches each listener's colorSelected.
        for (int i = listeners.length - 1; i >= 0; --i) {
            if (ce == null) {
                ce = new ColorEvent(this, color);
            }
            ((com.tf.common.control.event.ColorListener) listeners[i]).colorSelected(ce);
        }
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the lookup can sit
     * inside field initializers and expressions.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
