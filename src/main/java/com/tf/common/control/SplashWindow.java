package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

/**
 * A fixed-size splash window used by the file dialog factory.
 */
class SplashWindow extends Window {
    /**
     * Set once in the constructor: 295 by 81 pixels.
     */
    private Dimension splashSize = new Dimension(295, 81);

    /**
     * Constructs the window with its fixed size.
     */
    public SplashWindow(Frame owner) {
        super(owner);
        // Pass in the size
        super.setSize(splashSize);

        if (AppletFileDialogFactory.isVerbose()) {
            System.out.println("[FileDialogFactory.SplashWindow] size=" + super.getSize());
        }
    }

    /**
     * Returns the current size.
     */
    public Dimension getPreferredSize() {
        // Returns getSize, so any later setSize changes the preferred size as well.
        return getSize();
    }
}
