/*
 * Carries out one queued ComponentSpec and reports only whether a host took the job, since the
 * real work runs later on the Swing event thread. When a document path is given, it first offers
 * the path to an existing loadable host with the same label. Otherwise it loads the class named by
 * job.title, registers the new host with the AppManager and queues a task that raises the window
 * and then loads or restores a document.
 */
package com.tf.common.manager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.SwingUtilities;

import com.tf.common.debug.Debug;
import com.tf.common.util.WindowRaiser;

/**
 * Runs one ComponentSpec. If a document path is given, it reuses a loadable host with the same
 * label; otherwise it instantiates job.title, which must yield a DocumentHost whose window is
 * not null.
 */
class JobExecutor
{
  private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

  ComponentSpec job = null;
  
  JobExecutor(ComponentSpec job)
  {
    this.job = job;
  }
  
  boolean execute()
  {
    if (Debug.debugEnabled)
    {
      Debug.logMessageTo("AIvkU", job.label + " invoke start.");
    }	

    // First see if we have an existing instance of the app to load document
    if (job.documentPath != null)
    {
      // Searches only hosts registered under this label; in DefaultAppManager a null label matches
      // nothing, so a new host is created.
      DocumentHost docHost = AppManager.getInstance().findLoadable(job.label);
      if (docHost != null)
      {
        SwingUtilities.invokeLater(
          new SetDocumentTask(this, docHost, job.documentPath));
        SwingUtilities.invokeLater(
          new BringToFrontTask(this, docHost));
        // The reuse path returns at once and registers nothing new.
        return true;
      }
    }
    
    Object obj = null;
    boolean success = false;
    
    Object notify = null;
    Window win = null;
    
    DocumentHost docHost = null;
    
    try
    {
      Class c = Class.forName(job.title);
      
      if(Debug.debugEnabled) {
        Debug.logMessageTo("IR", "run:init");
      }
      
      // Needs a public no-argument constructor; any failure here, including an
      // ExceptionInInitializerError from static setup, lands in the catch below.
      obj = c.newInstance();
      
      if(Debug.debugEnabled) {
        Debug.logMessageTo("IR", "run:init:done..");
      }
      
      if (obj instanceof DocumentHost)
      {
        docHost = (DocumentHost)obj;
        win = docHost.getWindow();
        
        if (win != null)
        {
          // Registering under job.label before the window is shown lets a later job for the same
          // label find this host through findLoadable.
          AppManager.getInstance().addDocument(docHost, job.label);
          SwingUtilities.invokeLater(new WindowRaiser(win));
          // Both this branch and the next pass documentPath, so with flagTwo set the task gets the
          // path even when it is null. The host restores its own document only when neither
          // flagTwo nor a path is present.
          if (job.flagTwo)
          {
            SwingUtilities.invokeLater(new SetDocumentTask(this, 
                                                           docHost, job.documentPath));
          }
          else if (job.documentPath != null)
          {
            SwingUtilities.invokeLater(new SetDocumentTask(this, 
                                                           docHost, job.documentPath));
          }
          else 
          {
            SwingUtilities.invokeLater(new RestoreDocumentTask(this, 
                                                               docHost));
          }
          success = true;
        }
        else
        {
          // Throwing sends the unregistered host through the same cleanup as a failed
          // construction.
          throw new RuntimeException("Win is null");
        }
      }
      else
      {
        throw new RuntimeException("obj is not Revertible");
      }
    }
    catch(Throwable t)
    {
      if(Debug.debugEnabled)
      {
        Debug.logMessageTo("IR", "class="+job.title+":excetion="+t);
        t.printStackTrace();
        Debug.logMessageTo("WebtopDebugMessage", "2003.04.10. Show Bug Check");
        
        if( t instanceof ExceptionInInitializerError)
        {
          Debug.logMessageTo("WebtopDebugMessage", "2003.04.10. Show Bug Check >>> ExceptionInInitializerError <<<");
          ((ExceptionInInitializerError) t).getException().printStackTrace();
        }
      }
      
      // Dispose of the loaded object
      if ( docHost != null )
      {
        // Passing true also terminates the host; DefaultAppManager skips this whole call while a
        // cleanup is in progress.
        AppManager.getInstance().removeDocument(docHost, true);
      }
      
      if ( win != null )
      {
        win.dispose();
      }
    }
    
    // Stays false whenever instantiation, the type check, the window check or any queuing step
    // threw.
    return (success);
  }

  
} // End class JobExecutor
