/*
 * Loads documentPath into a host on the Swing event thread, then turns off its window's
 * always-on-top flag. The path can be null when JobExecutor's flagTwo is set.
 */
package com.tf.common.manager;

import java.lang.reflect.Method;

import com.tf.common.debug.Debug;
import com.tf.common.util.PlatformUtil;

class SetDocumentTask implements Runnable
{
  DocumentHost revertible;
  String documentPath;
  private final JobExecutor owner;

  SetDocumentTask(JobExecutor owner, DocumentHost revertible, String doc)
  {
    this.owner = owner;
    this.revertible = revertible;
    this.documentPath = doc;
  }

  public void run()
  {
    revertible.setDocument(documentPath);
    if(PlatformUtil.isJava15OrLater() == true)
    {
      // setAlwaysOnTop is called by reflection
      try
      {
        // Reflection keeps this working on runtimes where Window has no setAlwaysOnTop. getMethod
        // also finds inherited public methods, so any Window subclass resolves it.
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

} // End class SetDocumentTask
