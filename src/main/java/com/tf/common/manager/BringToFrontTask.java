/*
 * Brings a document host's window in front of other windows when run; JobExecutor queues it on the
 * Swing event thread right after handing that host a new document.
 */
package com.tf.common.manager;

class BringToFrontTask implements Runnable
{
  private final DocumentHost revertible;
  private final JobExecutor owner;

  BringToFrontTask(JobExecutor owner, DocumentHost revertible)
  {
    this.owner = owner;
    this.revertible = revertible;
  }

  public void run()
  {
    revertible.getWindow().toFront();
  }              
} // End class BringToFrontTask
