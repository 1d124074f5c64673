/*
 * Invalidates, revalidates and repaints one Swing component when run, so layout is redone before
 * the repaint.
 */
package com.tf.common.util;

import javax.swing.JComponent;

class ValidateRepaintTask implements Runnable {
	
    JComponent component;

    ValidateRepaintTask(JComponent jcomp) {
        component = jcomp;
    }

    public void run() {
        component.invalidate();
        component.validate();
        component.repaint();
    }
}
