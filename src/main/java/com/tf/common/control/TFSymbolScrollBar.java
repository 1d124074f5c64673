package com.tf.common.control;

import javax.swing.JScrollBar;

/**
 * A scrollbar that remembers whether its value was last changed by the user
 * or by program logic, so that listeners can respond differently: e.g., the
 * caret's location in a symbol list keeps a symbol location when the
 * scrollbar's value is changed by logic but it must change when user clicks
 * on a symbol.
 */
public class TFSymbolScrollBar extends JScrollBar {
    /**
     * Starts false, so a value never set yet does not count as a user change.
     */
    private boolean userChanged = false;

    /**
     * Creates a scrollbar with default values.
     */
    public TFSymbolScrollBar() {
        super();
    }

    /**
     * Creates a scrollbar with the specified orientation and default values.
     *
     * @param orientation must be either SwingConstants.VERTICAL or
     *                    SwingConstants.HORIZONTAL.
     */
    public TFSymbolScrollBar(int orientation) {
        super(orientation);
    }

    /**
     * Creates a scroll bar with the specified orientation, value, extent,
     * minimum and maximum.
     *
     * @param orientation must be either SwingConstants.VERTICAL or
     *                    SwingConstants.HORIZONTAL.
     * @param value       the position of the knob part of the scroll bar.
     * @param extent      the size of the knob part of the scroll bar. Minimum is
     *                    0, and maximum is maximum value - minimum value.
     * @param min         the minimum value of the scroll bar.
     * @param max         the maximum value of the scroll bar.
     */
    public TFSymbolScrollBar(int orientation, int value, int extent, int min,
                             int max) {
        super(orientation, value, extent, min, max);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Marks the change as made by the user.
     */
    public void setValue(int n) {
        // let the listener know that it is changed by user
        userChanged = true;

        // The flag is set before super.setValue so change listeners fired from inside it already
        // see a user change. Value changes driven by the scrollbar UI also pass through here.
        super.setValue(n);
    }

    /**
     * Changes the scrollbar's value and marks the change as not made by the
     * user.
     *
     * @param value          the new value
     * @param notifyListener not used
     */
    public void setValueSilently(int value, boolean notifyListener) {
        // let the listener know that it is not changed by user
        userChanged = false;

        // Listeners are notified as usual; notifyListener is ignored, and only the flag tells them
        // the change was programmatic.
        super.setValue(value);
    }

    /**
     * Whether the scrollbar's value is changed by user. If it is not, return
     * false.
     *
     * @return Whether the scrollbar's value is changed by user.
     */
    public boolean isUserChanged() {
        return userChanged;
    }

    /**
     * Let the listener know that it is not changed by user.
     *
     * @see        #setValueSilently(int, boolean)
     */
    public void clearUserChanged() {
        // Resets the flag without changing the value or notifying listeners.
        this.userChanged = false;
    }
}
