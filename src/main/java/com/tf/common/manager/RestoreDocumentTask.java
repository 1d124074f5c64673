/*
 * Lets a newly created host restore its own document on the Swing event thread, then turns off its
 * window's always-on-top flag. setAlwaysOnTop is found by reflection and used only on Java 1.5 or
 * later, so the class also works on older runtimes. Any lookup or call failure is printed, and
 * only when debugging is on.
 */
package com.tf.common.manager;

import java.lang.reflect.Method;

import com.tf.common.debug.Debug;
import com.tf.common.util.PlatformUtil;

class RestoreDocumentTask implements Runnable
{
  DocumentHost revertible;
  private final JobExecutor owner;

  RestoreDocumentTask(JobExecutor owner, DocumentHost revertible)
  {
    this.owner = owner;
    this.revertible = revertible;
  }

  public void run()
  {
    revertible.restoreDocument();

    if(PlatformUtil.isJava15OrLater() == true)
    {
      // setAlwaysOnTop is called by reflection
      try
      {
        Class windowClass = revertible.getWindow().getClass();
        Method setAlwaysOnTopMethod = windowClass.getMethod("setAlwaysOnTop",
        new Class[]
        {
          boolean.class
        } );
        boolean isAlwaysOnTop = false;
        setAlwaysOnTopMethod.invoke(revertible.getWindow(),
        new Object[]
        {
          new Boolean(isAlwaysOnTop)
        } );
      }
      catch(Exception ex)
      {
        if(Debug.debugEnabled)
        {
          ex.printStackTrace();
        }
      }
    }
  }

} // End class RestoreDocumentTask
