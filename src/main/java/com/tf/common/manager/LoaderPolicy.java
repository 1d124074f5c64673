package com.tf.common.manager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

/**
 * LoaderPolicy describes interface for flexible class and resource loader policies 
 *                 (decouples bootstrapping of of these policies)
 */
public abstract class LoaderPolicy {
  /** setup instance.  */
  private static LoaderPolicy instance = null;
  static{
    // A DefaultLoaderPolicy is installed when the class loads, so getInstance is non-null until
    // setInstance replaces it.
    instance = new DefaultLoaderPolicy();
  }
  
  /**
   * get instance of loader policy
   * @return LoaderPolicy instance of loader policy
   */
  public static LoaderPolicy getInstance(){
    return(instance);
  }
  
  /**
   * set the LoaderPolicy instance
   * Note [Important] it MUST be called at the beginning of the Program to launch
   *  
   * @param LoaderPolicy, if null, null is set.
   */
  public static void setInstance(LoaderPolicy policy) {
    // There is no null check, so after setInstance(null) getInstance returns null. Callers that
    // already fetched the old instance keep using it.
    instance = policy;    
  }

  /**
   * initialize the loader policy
   * note errors are not reported, client must handle all errors
   * @param String path to initialization (policy) file
   * @throws IOException if an error occurs on load
   */
  public abstract void initialize(String initFileKey)throws IOException;

  /**
   * try to defined class, with resource if required by the policy
   * @param String class name
   * @throws ClassNotFoundException if class is not defined, e.g. is not authorized 
   *                                by policy to define class
   */
  public abstract Class loadClass3(String name)throws ClassNotFoundException;
  
  /**
   * is a URL allowed by policy 
   * @param String URL to check
   * @return boolean true if URL allowed, false otherwise
   * @throws MalformedURLException is thrown if the URL is malformed
   */
  public abstract boolean isUrlAllowed(String urlStr)throws MalformedURLException, ManagerException;
  
  /**
   * get url patterns that are allowed by current active policy
   * @param String key for desired type of pattern
   * @return Vector of strings where each element is a pattern in the set of allowed url patterns
   *         for a given type as defined by the key
   */
  public abstract Vector getUrlPatterns(String key)throws MalformedURLException, ManagerException;

  /**
   * verify the url access is allowed by policy, 
   * @param String URL string to check
   * @return true is access allowed, false otherwise
   * @throws MalformedURLException is thrown if the URL is malformed
   * @throws IOException if error occurs loading policy
   */
  public abstract boolean verifyUrl(String urlStr)throws MalformedURLException, ManagerException, IOException;

}
