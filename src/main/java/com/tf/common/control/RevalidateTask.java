package com.tf.common.control;

class RevalidateTask implements Runnable {
    /** we keep a reference to the enclosing object */
    private final TFSpinControl spinControl;

    RevalidateTask(TFSpinControl spinControl) {
        this.spinControl = spinControl;
    }
    
    public void run() {
        // The layout is recomputed before the repaint, so painting sees the new bounds.
        spinControl.invalidate();
        spinControl.validate();
        spinControl.repaint();
    }
}
