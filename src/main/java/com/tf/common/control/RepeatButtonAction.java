package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Timer;

/**
 * Runs a repeat timer while a spin button is held down. The timer starts with a delay of 200 milliseconds, which drops
 * to 50 milliseconds once it has fired.
 */
public class RepeatButtonAction extends AbstractAction implements MouseListener {
    /* Timer for the repetition */
    private Timer repeatTimer;
    /* The spin control */
    private final TFSpinControl spin;

    /**
     * Initialize the values.
     */
    public RepeatButtonAction(TFSpinControl spin) {
        // The constructor sets both the delay and the initial delay to 200 ms.
        this.spin = spin;
        /* Start with a delay of 200 milliseconds */
        repeatTimer = new Timer(200, this);
    }

    /**
     * Get the reference to the repeat timer.
     * 
     * @return Timer which is used to repeat the increment/decrement.
     */
    public Timer getRepeatTimer() {
        return repeatTimer;
    }

    /**
     * If the mouse is clicked then do nothing.
     */
    public void mouseClicked(MouseEvent ke) {
        // Do nothing
    }

    /**
     * If the spin button is pressed then start the repeat timer.
     */
    public void mousePressed(MouseEvent me) {
        // The first tick fires after the 200 ms initial delay.
        repeatTimer.start();
    }

    /**
     * If the spin button is released then stop the repeat timer.
     */
    public void mouseReleased(MouseEvent me) {
        // Stopping keeps the 50 ms delay, but each new press still waits the 200 ms initial delay
        // before its first tick.
        repeatTimer.stop();
    }

    /**
     * If the mouse enters the spin then do nothing.
     */
    public void mouseEntered(MouseEvent me) {
        // Do nothing
    }

    /**
     * If the mouse exits the spin then do nothing.
     */
    public void mouseExited(MouseEvent me) {
        // Do nothing
    }

    /**
     * Shortens the timer's delay to 50 milliseconds.
     */
    public void actionPerformed(ActionEvent ae) {
        // Only the delay between ticks changes; the 200 ms initial delay is kept.
        repeatTimer.setDelay(50);
    }
}
