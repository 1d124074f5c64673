/*
 * Holds the one shared application manager and declares what any manager must do: track document
 * hosts by application ID, keep a set of protected hosts, report window positions and sizes, and
 * shut hosts down. getInstance creates a DefaultAppManager on its first call unless setInstance
 * has already stored a manager, and every later call returns the stored one.
 */
package com.tf.common.manager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

/**
 * Base class of the application manager.
 * A DefaultAppManager is created when no instance has been set.
 *
 */
public abstract class AppManager
{
  static protected AppManager instance = null;

  public static AppManager getInstance()
  {
    if (instance == null)
    {
      instance = new DefaultAppManager();
    }
    return instance;
  }

  /**
   * Replaces the shared manager outright, so hosts registered with an earlier manager are not
   * carried over. Passing null makes the next getInstance build a fresh DefaultAppManager.
   */
  public static void setInstance(AppManager manager)
  {
    instance = manager;
  }
  
  public abstract boolean terminateAll();
  public abstract void cleanUpApplication(String appID);
  public abstract DocumentHost findLoadable(String appID);
  public abstract void addDocument(DocumentHost doc, String appID);
  public abstract void attachDocument(DocumentHost doc);
  public abstract void removeDocument(DocumentHost doc, boolean close);
  public abstract void addProtected(DocumentHost doc);
  public abstract void removeProtected(DocumentHost doc);
  public abstract boolean isProtected(DocumentHost doc);
  public abstract int getDocumentCount();
  public abstract Point getWindowLocation();
  public abstract Point getAppWindowLocation(String appID);
  public abstract Dimension getLastWindowSize();
  public abstract String getFocusedWindowClass();
  public abstract boolean hasNoDocuments();
  public abstract void exit();
  public abstract Window getMainWindow();
}
