package com.tf.common.manager;

/**
 * This class holds a set of view flags, all enabled by default.
 *
 */
public class ViewOptions
{
  /**
   * These are plain public fields that callers set directly, with no accessors or checks.
   */
  public boolean toolbarVisible = true;
  public boolean statusBarVisible = true;
  public boolean rulerVisible = true;
  public boolean scrollBarsVisible = true;
}
