/*
 * Supplies macOS locations for the user configuration directory and the package file. The
 * tfo.user-config-directory property wins when it is not blank. Otherwise the path is built from
 * user.home, Library/Preferences and a folder named by tfo.mac.prefsfolder.
 */
package com.tf.common.manager;

import java.io.File;
import java.io.IOException;

import com.tf.common.util.PlatformUtil;

public class MacSystemEnv extends SystemEnv
{
  public static final String DEFAULT_PREFS_FOLDER = "Sample Suite 3 Prefs";
  public static final String PREFS_FOLDER_PROPERTY = "tfo.mac.prefsfolder";
  
  MacSystemEnv(){
  }

  /**
   * Returns the path of user configuration directory.
   */
  public String getUserConfigDirectory(){
    String configDir = System.getProperty("tfo.user-config-directory");

    if (configDir == null || configDir.trim().equals(""))
    {
      String preferenceFolder = System.getProperty(PREFS_FOLDER_PROPERTY, DEFAULT_PREFS_FOLDER);
      String home = System.getProperty("user.home", ".");
      // Adds a separator only when it is missing, so a home of /Users/x or /Users/x/ both give
      // /Users/x/Library/Preferences/Sample Suite 3 Prefs.
      home += home.endsWith(File.separator) ? "" : File.separator;

      configDir = home + "Library" + File.separator + "Preferences" + File.separator + preferenceFolder;
    }
      
    // A false result from ensureDirectory yields null instead of a path.
    if(ensureDirectory(configDir) == false){
      return null;
    }
      
    try{
      // The canonical form resolves a relative home such as "."; an IOException is printed and
      // null is returned.
      return new File(configDir).getCanonicalPath();
    } catch (IOException ignored){
      ignored.printStackTrace();
    }
      
    return null;
  }

  /**
   * Returns the path of the .txp file in the package directory;
   * install type 3 uses the "_mac" variant.
   */
  public String getTxpPath(){

    String dir = getPackageDirectory();

    // No package directory means no path can be built.
    if(dir == null){
      return null;
    }
    
    if ( PlatformUtil.getInstallType() == 3 ) {
        return dir + File.separator + "tfo" + ".txp" + "_mac";
    } else {
        return dir + File.separator + "tfo" + ".txp";
    }
  }
}
