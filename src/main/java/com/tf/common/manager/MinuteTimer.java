package com.tf.common.manager;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Useful class for using a Timer with the minute units.
 */
public class MinuteTimer {

    /**
     * The action listener.
     */
    private ActionListener listener;

    /**
     * The delay.
     */
    int delay;

    /**
     * The timer.
     */
    private Timer timer;

    /**
     * Constructs with the action listener and the minutes.
     * 
     * @param listener
     *            ActionListener
     * @param minutes
     *            int
     */
    public MinuteTimer(ActionListener listener, int minutes) {

        this.listener = listener;

        // Minutes are held as milliseconds, e.g. 5 minutes gives 300000. Above 35791 minutes the
        // product exceeds the int range.
        delay = minutes * 60 * 1000;

        createTimer();
    }

    /**
     * Creates the timer.
     */
    private void createTimer() {
        timer = new Timer(delay, listener);
    }

    /**
     * The timer is running or not.
     * 
     * @return boolean
     */
    public final boolean isRunning() {
        return timer.isRunning();
    }

    /**
     * Sets the minutes for the timer.
     * 
     * @param minutes
     *            int
     */
    public void setMinutes(int minutes) {

        delay = minutes * 60 * 1000;

        timer.setDelay(delay);
    }

    /**
     * Gets the minutes for the timer.
     * 
     * @return int
     */
    public int getMinutes() {
        // Exact, because the delay is always a whole number of minutes.
        return delay / (60 * 1000);
    }

    /**
     * Starts the timer.
     */
    public void start() {

        if (isRunning())
            timer.stop();

        // setDelay in setMinutes leaves the initial delay unchanged, so it is set again here. A
        // restart always waits a full period before the first tick.
        timer.setInitialDelay(delay);

        timer.start();
    }

    /**
     * Stops the timer.
     */
    public void stop() {

        if (timer.isRunning())
            timer.stop();
    }
}
