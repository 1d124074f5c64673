/*
 * Runs a subclass's run() on a thread made by start(); stop() sets stopRequested and interrupts
 * it, and onStart and onStop report to the owner dialog. setOwner and start must come before the
 * methods that use them.
 */
package com.tf.common.dlgs;

public abstract class BackgroundTask implements Runnable {
	private Thread thread;
    private ProgressDialog owner;

    protected volatile boolean stopRequested = false;

    protected void onStart() {
        owner.refreshProgress();
    }

    protected void onStop() {
        owner.complete();
    }

    void setOwner(ProgressDialog owner) {
        this.owner = owner;
    }

    protected ProgressDialog getOwner() {
        return owner;
    }

    final void start() {
        thread = new Thread(this);
        thread.start();
    }

    final void stop() {
        stopRequested = true;
        thread.interrupt();
    }

    final boolean isRunning() {
        return thread.isAlive();
    }

    public abstract int getResultCode();
}
