package com.tf.common.manager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import com.tf.common.debug.Debug;
import com.tf.common.util.CommonUtil;

/**
 * Windows are kept in creation order, so lastElement is the newest. Hosts added without an app id
 * never enter appIdByWindow, so per-app lookups never find them.
 */
class DefaultAppManager extends AppManager
{
  public final static String DEFAULT_APP_NAME = "default";

  private boolean locked = false;
  
  /**
   * Only the protected-list methods synchronize on this manager.
   */
  Vector windows = new Vector();
  Hashtable appIdByWindow = new Hashtable();
  Vector protectedWindows = new Vector();
  String sessionName;
  boolean cleanupInProgress;

  public DefaultAppManager()
  {
    super();
  }

  // Terminate all windows; stops at the first one that does not terminate.
  public boolean terminateAll()
  {
    Object obj;
    // While this flag is set, removeDocument returns at once, so a host calling it during
    // terminate leaves the removal to this loop's iterator.
    cleanupInProgress = true;
    
    Iterator iterator = windows.iterator();
    
    while(iterator.hasNext())
    {
      obj = iterator.next();
      if (obj instanceof DocumentHost)
      {
        DocumentHost doc = (DocumentHost)obj;
        try
        {
          // A non-zero result stops the loop: this window and all later ones stay registered, and
          // false is returned. A thrown exception counts as success, and the window is removed.
          if ( doc.terminate() != 0)
          {
            cleanupInProgress = false;
            return false;
          }
        }
        catch (Throwable t)
        {
          t.printStackTrace();
        }
        
        iterator.remove();
        appIdByWindow.remove(doc);        
      }
    }

    cleanupInProgress = false;
    return true;
  }
  
  public void cleanUpApplication(String appName)
  {
    Object obj;
    cleanupInProgress = true;
    
    if (Debug.debugEnabled)
    {
      Debug.logMessageTo("SM", " !!! APP Clean up request from " + appName);
    }

    // This loop runs over a separate list, so removing from windows inside it does not disturb the
    // iteration.
    Vector windowsForCleanup = getWindowsForApp(appName);
    Iterator iterator = windowsForCleanup.iterator();

    if (Debug.debugEnabled)
    {
      Debug.logMessageTo("SM", "!!! The number of " +appName + " windows for close is " + windowsForCleanup.size());
    }

    while(iterator.hasNext())
    {
      obj = iterator.next();
      DocumentHost doc = (DocumentHost)obj;
      
      try
      {
        // As in terminateAll, a non-zero result leaves this window and the remaining ones
        // registered.
        if ( doc.terminate() != 0)
        {
          cleanupInProgress = false;
          return;
        }
      }
      catch (Throwable t)
      {
        t. printStackTrace(System.out);
      }
      
      windows.removeElement(doc);
      appIdByWindow.remove(doc);
    }
    
    windowsForCleanup.clear();    
    
    cleanupInProgress = false;
  }

  public synchronized void addProtected(DocumentHost doc)
  {
    if (doc != null)
    {
      // Each host is held at most once; null is ignored.
      if (protectedWindows.contains(doc) == false)
      {
        protectedWindows.add(doc);
      }
    }
  }

  public synchronized void removeProtected(DocumentHost doc)
  {
    if (doc != null)
    {
      if (protectedWindows.contains(doc) == true)
      {
        protectedWindows.remove(doc);
      }
    }
  }

  public synchronized boolean isProtected(DocumentHost doc)
  {
    if (doc != null)
    {
      return protectedWindows.contains(doc);
    }
    return false;
  }
  
  /**
   * Get the list of windows for a given application ID.
   *
   * @param   appID  The application ID associated with the windows required.
   * @return  A list of windows associated with "appID", an empty list if no
   *          matches.
   */
  private Vector getWindowsForApp(String appID)
  {
    Vector list = new Vector();

    // A null appID yields an empty list.
    if (appID != null)
    {
      DocumentHost doc;
      String str;

      for (Iterator i = windows.iterator(); i.hasNext(); )
      {
        doc = (DocumentHost)i.next();
        str = (String)appIdByWindow.get(doc);

        // Hosts with no entry in appIdByWindow give null here and never match.
        if (appID.equals(str))
        {
          list.add(doc);
        }
      }
    }

    return list;
  }

  /**
   * Find a reusable "loadable" object.
   * 
   * @return  The loadable object or <code>null</code> if unavailable.
   */
  public DocumentHost findLoadable(String appID)
  {
    DocumentHost doc;
    // Returns the first loadable host in creation order, or null if appID is null or nothing
    // matches.
    Vector windows = getWindowsForApp(appID);

    for (Iterator i = windows.iterator(); i.hasNext(); )
    {
      doc = (DocumentHost)i.next();
      
      if (doc.isDocumentLoadable())
      {
        return doc;
      }
    }

    return null;
  }
  
  public void exit()
  {
    if(Debug.debugEnabled)
    {
      System.out.println(">>>>>>>>>>  TFO SESSION EXIT <<<<<<<<<<<");
    }
    refreshMainFrame();
  }

  private void refreshMainFrame()
  {
    Frame mainFrame = PlatformManager.getInstance().getFrame();
    if(mainFrame != null)
    {
      Point location = mainFrame.getLocation();
    }
  }

  public void setSessionName(String name)
  {
    sessionName = name;
  }

  public String getSessionName()
  {
    return sessionName;
  }


  public void addDocument(DocumentHost revert, String appID)
  {
    if (appID != null)
    {
      if (revert != null)
      {
        appIdByWindow.put(revert, appID);
      }
    }
    // The host is attached even when appID is null, but it is then invisible to getWindowsForApp
    // and findLoadable.
    attachDocument(revert);
  }

  /**
   * Add a window on the list of windows.
   * Installs an icon to the window.
   */
  public void attachDocument(DocumentHost revert)
  {
    windows.add(revert);
    if (!CommonUtil.isMsVm())
    {
      revert.installIconImage();
    }
    // A listener is added on every attach, so attaching the same host twice adds it twice to
    // windows and gives it two listeners.
    DocumentWindowListener wl = new DocumentWindowListener(revert);
    revert.getWindow().addWindowListener(wl);
  }

  public void removeDocument(DocumentHost revert, boolean destroy)
  {
    // Ignored while a cleanup is terminating windows
    if (cleanupInProgress)
    {
      return;
    }
    windows.removeElement(revert);
    appIdByWindow.remove(revert);
    
    if ( destroy )
    {
      // The result of terminate is ignored here, unlike in the cleanup loops.
      revert.terminate();
    }

    if ( hasNoDocuments() )
    {
    }
  }

  public boolean hasNoDocuments()
  {
    if (this.getDocumentCount() <= 0)
    {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the number of documents that still exist.
   * @return int number of documents.
   */
  public int getDocumentCount()
  {
    return windows.size();
  }

  /**
   * Returns the location of the last window created.
   * @return Point Location of the last window on the stack.
   */
  public Point getWindowLocation()
  {
    return getAppWindowLocation((String)null);
  }

  /**
   * Returns the location of the last window created for
   * the given application.
   * @return Point Location of the last window on the stack for the given
   *               application.
   */
  public Point getAppWindowLocation(String appID)
  {
    Vector list;
    
    // A null or empty appID means all windows. The result is null when the chosen list is empty.
    if ((appID != null) && !appID.equals(""))
    {
      list = getWindowsForApp(appID);
    }
    else  // Capture location of ALL windows
    {
      list = windows;
    }
    
    if (list.size() > 0)
    {
      // Return the (global) location of the last window
      return ((DocumentHost)list.lastElement()).getWindow().getLocation();
    }
    
    // No windows so no (last) current window
    return null;
  }
 
  public Dimension getLastWindowSize()
  {
  	if (getDocumentCount() > 0){
  		return ((DocumentHost)windows.lastElement()).getWindow().getSize();
  	} else {
  		return null;
  	}
  }
 
  public String getFocusedWindowClass()
  {
    String className = null;
    Enumeration enumeration = windows.elements();
    
    while(enumeration.hasMoreElements())
    {
      DocumentHost revert = (DocumentHost)enumeration.nextElement();
      Window w = revert.getWindow();
      
      // Picks the first window in creation order that has a focus owner, and returns the window's
      // class name, not the host's.
      if(w.getFocusOwner() != null)
      {
        className = w.getClass().getName();
        break;
      }
    }
    
    return className;
  }

  //
  // getMainWindow implementation
  //
  
  /* Not supported by this manager; always returns null.
  */
  public Window getMainWindow() {
    return null;
  }
  

} // End class DefaultAppManager
