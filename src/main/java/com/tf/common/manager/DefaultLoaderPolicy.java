package com.tf.common.manager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

/**
 * DefaultLoaderPolicy implements default behavior (policy) for loading
 */
class DefaultLoaderPolicy extends LoaderPolicy {

  /**
   * for DefaultLoaderPolicy
   */
  public DefaultLoaderPolicy(){
  }

  /**
   * no init, grant all security per below
   */
  public void initialize(String dummy) throws IOException {
  }
  
  /**
   * delegate to default class loader
   * @see java.lang.ClassLoader#loadClass
   */
  public Class loadClass3(String name) throws ClassNotFoundException {
    // Uses the loader of this class, so a name it cannot reach raises ClassNotFoundException.
    return(getClass().getClassLoader().loadClass(name));
  }
  
  /**
   * any url allowed, net + file, etc.
   * @see #verifyUrl
   */
  public boolean isUrlAllowed(String urlStr) throws MalformedURLException, ManagerException {
    // Accepts every URL without parsing it, so a malformed string never raises
    // MalformedURLException here.
    return true;
  }
  
  /**
   * URL patterns -> null, no url limits
   */
  public Vector getUrlPatterns(String urlKey) throws MalformedURLException, ManagerException {
    // null, not an empty Vector, stands for no URL limits.
    return null;
  }
  
  /**
   * any url allowed, net + file, etc.
   * @see #isUrlAllowed
   */
  public boolean verifyUrl(String urlStr) throws MalformedURLException, ManagerException, IOException {
    return true;
  }

}
