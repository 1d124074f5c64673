package com.tf.common.manager;

import java.util.LinkedList;

import com.tf.common.debug.Debug;

/**
 * Persistent thread that executes queued application jobs.
 * New requests are queued via addJob(); the thread terminates
 * when requestStop() is called.
 *
 */
class JobThread extends Thread {

  static final String BETA_WARNING_MARKER = "_BETA_WARNING_";

  // Linked list containing component specifications
  private LinkedList jobQueue = new LinkedList();

  // Object for synchronizing.
  private Object lock = new Object();
  
  // Object for signalling changes to basic state.
  private Object signal = new Object(); 

  // true if component is to stop.
  private boolean stopped;

  boolean idle = false;

  /**
   * The thread starts from the constructor. Field initializers have already run, so the queue and
   * lock objects exist when run begins.
   */
  JobThread()
  {
    start();
  }

  /** Request that thread stop running. */
  void requestStop() {
    // The loop sees this flag only between jobs or after a wait of at most 5 seconds.
    stopped = true;
    try {
      synchronized (signal) {
        signal.notifyAll();
      }
    } catch (Exception ignored) {
    }
  }

  /** 
   * Add a job (application) to the thread object's queue of jobs.
   *
   * @param job The job specification.
   */
  void addJob(ComponentSpec job)
  {
    if (job == null)
    {
      return;
    }

    synchronized (lock)
    {
      jobQueue.add(job);
    }

    if (Debug.debugEnabled)
    {
      Debug.logMessageTo("EJT", "addJob: appID = " + job.label);
      Debug.logMessageTo("EJT", "addJob: priority = " + job.kind);
      Debug.logMessageTo("EJT", "addJob: mode = " + job.flags);
      Debug.logMessageTo("EJT", "addJob: from Folders? = " + job.flagOne);      
    }

    // Notifying after the add lets a waiting takeNextJob pick the job up at once. A notify sent
    // before the wait is covered by the 5 second timeout.
    synchronized (signal)
    {
      signal.notifyAll();
    }
  }
  
  // JobThread THREAD

  /** Main thread loop. Monitors queue of job requests and acts on it. */
  public void run() 
  {
    while(!stopped)
    {
      ComponentSpec nextJob = takeNextJob();
      if (nextJob != null)
      {
        // Waiters on job.data are woken once the job has run, whether it succeeded or not.
        if (nextJob.data != null)
        {
          synchronized (nextJob.data)
          {
            nextJob.data.notifyAll();
          }
        }
        
        // Requests from Folders are only logged here.
        if (nextJob.flagOne == true)
        {
          if (Debug.debugEnabled)
          {
            Debug.logMessageTo("EJT", "run : Request from Folders complete normally or innormally, "
            + "so hide the glass pane of Folders.");
          }
        }
      }
    }
  }                

  //
  // Private Methods
  //
  
  private ComponentSpec takeNextJob()
  {
    boolean status = true;

    // Wait for a job to be added...
    if (queueEmpty())
    {
      try
      {
        synchronized (signal)
        {
          // The timeout bounds how long a stop request or a missed notify can go unnoticed.
          signal.wait(5000);
        }
      }
      catch (InterruptedException ignored)
      {
        // empty
      }
      
      if (queueEmpty())
      {
        return null;
      }
    }

    ComponentSpec job = null;

    try
    {
      // removeFirst throws when the queue is empty; that case is caught and treated as no job.
      synchronized (lock)
      {
        job = (ComponentSpec)jobQueue.removeFirst();
      }
    }
    catch (RuntimeException ignore)
    {
      // Ignore the exception and return null.
      return null;
    }

    if (job == null)
    {
      return null;
    }

    if (Debug.debugEnabled)
    {
      Debug.logMessageTo("EJT", "execute: appID = " + job.label);
      Debug.logMessageTo("EJT", "execute: priority = " + job.kind);
      Debug.logMessageTo("EJT", "execute: mode = " + job.flags);
    }

    // Launch the job
    PlatformManager.getInstance().dispose();
    // The job runs on this thread, between PlatformManager dispose and refresh. Its success status
    // stays local, and the job is returned either way.
    JobExecutor executor = new JobExecutor(job);
    status = executor.execute();
    PlatformManager.getInstance().refresh();

    return job;
  }

  private boolean queueEmpty()
  {
    synchronized (lock)
    {
      return jobQueue.isEmpty();
    }
  }
} // End class JobThread
