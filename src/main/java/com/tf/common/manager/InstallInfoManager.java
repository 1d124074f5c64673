package com.tf.common.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * InstallInfoManager holds application / package installation information
 * 
 * <P>
 * - Application installation information includes:
 * <li> list of applications enable locally</li>
 *  
 * <P>
 * - Package installation information includes:
 * <li> list of locally installed packages</li>
 * <li> current library build number</li>
 * <li> for each local package, versioning information including package version, state (is
 *      installed or install is pending, etc.), installed time, expiry, etc.</li>
 *      
 */
public class InstallInfoManager {
  /**
   * Created eagerly by the static block below, so getInstance never returns null and the
   * install-info file is read once, when the class is first used.
   */
  private static InstallInfoManager instance = null;
  private static String storeComment = "Application and Package Installation Information DB of Acme Office(TM)";
  
  static{
    instance = new InstallInfoManager();
  }
  
  public static InstallInfoManager getInstance(){
    return instance;
  }
  
  // cache of user-level properties
  private Properties properties = new Properties();
  
  // cache of server-level properties
  private Properties remoteProperties = null;
  
	// in-memory caches of objects. Strings and Floats do not need caching
	private Hashtable objectCache = new Hashtable();
  
  // in-memory caches of object values fetched from remote properties
  private Hashtable remoteCache = new Hashtable();

  // key suffix for package information
  public static final String INFO_SUFFIX = "_INFO";
	
	// key suffix for package lists
	public static final String PKGS_SUFFIX = "_PKGS";
  
  // key suffix for application lists
  public static final String APPS_SUFFIX = "_APPS";
	
	// key for done list
	public static final String DONE_KEY = "DONE";

	// key for searching patch package list
	public static final String PATCH_KEY = "PATCH";

	// key for library build number
	public static final String LBUILD_KEY = "LBUILD";

  // key for Linux Tx Patch
  public static final String LTXP_BUILD_KEY = "LTXP_BUILD";

	/**
	 * private constructor (singleton)
	 */
	private InstallInfoManager(){
	  // A null path leaves the user-level properties empty: every getter then reports the value as
	  // not present, and saveProperties returns false.
	  String propsPath = SystemEnv.getCurrent().getInstallInfoPath();
		if (propsPath != null) {
			FileInputStream fis = null;
			try {
				// A missing or unreadable file is not an error. The manager starts with an empty
				// set, which replaces the file on the next successful save.
				fis = new FileInputStream(new File(propsPath));
				properties.load(fis);
				fis.close();
			} catch (FileNotFoundException fe) {
				/* ignored - if not present just start over */
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ioe) {
						/* ignored - closing quietly */
					}
				}
			} catch (IOException ioe) {
        /* ignored - if we have a problem, just start over */
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException ioe2) {
            /* ignored - closing quietly */
          }
        }
      } finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ioe) {
						/* ignored - closing quietly */
					}
				}
			}
		}
	}
  
  /**
   * load server-level properties given its URL
   * @return true if success, false otherwise
   */
  public synchronized boolean loadRemoteProperties(){
    LineNumberReader reader = null;
    Properties props = new Properties();
    try {
      // The file name is appended directly to the "CodeBase" system property, so that value has to
      // end with a separator.
      String servURL = System.getProperty("CodeBase");
      URL url = new URL(servURL + "stfo.txp");
      InputStream stream = url.openConnection().getInputStream();
      reader = new LineNumberReader(new InputStreamReader(stream, "UTF-8"));
      // A line is kept only if, after trimming, it does not start with "#" and contains "=". It is
      // split at the first "=", so "a=b=c" gives key "a" and value "b=c".
      String next;
      while ((next = reader.readLine()) != null) {
        if (next != null) {
          next = next.trim();
          if (!next.startsWith("#") && next.indexOf("=") > -1) {
            int index = next.indexOf("=");
            props.setProperty(next.substring(0, index), next
                .substring(index + 1));
          }
        }
      }
      reader.close();
      reader = null;
      // Remote values are swapped in only after the whole file was read. On any exception the
      // previous remote properties and their cache stay as they were.
      remoteProperties = props;
      // clear / refresh cache of remote properties
      remoteCache.clear();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (Exception e2) {
        /* ignored */
      }
    }
    return false;
  }
  
  
  /**
   * get current Linux Tx version and build number
   * @return AppVersion the Linux Tx version and build number, null if info not present
   */
  public AppVersion getLtxpBuild(){
    // Parsed values are cached by key. An unparsable stored string is ignored, re-parsed on every
    // call, and gives null.
    AppVersion appVersion = (AppVersion)objectCache.get(LTXP_BUILD_KEY);
    if (appVersion == null) {
      String temp = (String)properties.get(LTXP_BUILD_KEY);
      if (temp != null) {
        try {
          appVersion = new AppVersion(temp);
          objectCache.put(LTXP_BUILD_KEY, appVersion);
        } catch (Exception e) {
        }
      }
    }
    return appVersion;
  }
 
  /**
   * set current Linux Tx version and build number
   * @param AppVersion the Linux Tx version and build number
   * @return boolean true if successful, false otherwise
   */
  public boolean setLtxpBuild(AppVersion appVersion) {
    return(putValue(LTXP_BUILD_KEY, appVersion));
  }

  
	/**
	 * get library build number
	 * @return float the library build number, -1 if info not present
	 */
	public float getLBuild(){
		// Same lookup as getLtxpBuild, but reduced to the version number, with -1 for an absent or
		// unparsable value.
		AppVersion appVersion = (AppVersion)objectCache.get(LBUILD_KEY);
		if(appVersion==null){
			String temp = (String)properties.get(LBUILD_KEY);
			if(temp!=null){
				try{
					appVersion = new AppVersion(temp);
					objectCache.put(LBUILD_KEY, appVersion);
				}catch(Exception e){}
			}
		}
		return appVersion!=null ? appVersion.getNumber() : -1;
	}
	
	/**
	 * set current library build number
	 * @param float the library build number
	 * @return boolean true if successful, false otherwise
	 */
	public boolean setLBuild(float build){
		return(putValue(LBUILD_KEY, new AppVersion(build)));
	}
	
	/**
	 * check if an application is marked as done / enabled locally
	 * @param String id of the application
	 * @return boolean true if marked done, false otherwise
	 */
	public boolean isAppDone(String id){
	  StringList list = loadStringList(DONE_KEY + APPS_SUFFIX);
	  if(list!=null){
	    return(list.contains(id));
	  }
	  return false;
	}
	
	/**
	 * mark an application as done / enabled
	 * @param String id of application to mark as done
	 * @return boolean true if successful, false otherwise
	 */
	public boolean markAppDone(String id){
    StringList list = loadStringList(DONE_KEY + APPS_SUFFIX);
    if(list==null){
      list = new StringList();
    }
    // add returns false for an id already in the list, so marking an app twice returns false and
    // skips the write to disk.
    boolean res = list.add(id);
    if(res){
      res = putValue(DONE_KEY + APPS_SUFFIX, list);
    }
    return res;
	}
	
	/**
	 * unmark an application as done / enabled
	 * @param String id of application to unmark
	 * @return boolean true if successful, false otherwise
	 */
	public boolean unmarkAppDone(String id){
    StringList list = loadStringList(DONE_KEY + APPS_SUFFIX);
    if(list==null){
      return false;
    }
    // Nothing is written when the id was not in the list.
    boolean res = list.remove(id);
    if(res){
      res = putValue(DONE_KEY + APPS_SUFFIX, list);
    }
    return res;
	}
	
	/**
	 * clear list of "done" applications (and reset each to "undone")
	 */
	public void clearDoneApps(){
	  // Walks a copy from getDoneApps, so unmarking inside the loop does not shift the indexes
	  // being read. Each unmark saves the file, so n done apps cause n writes.
	  Vector temp = getDoneApps();
	  for(int i=0; i < temp.size(); i++){
	    String appId = (String)temp.elementAt(i);
      unmarkAppDone(appId);
	  }
	}
	
	
  /**
   * get list of applications marked as done
   * @return Vector vector of Strings
   */
  public Vector getDoneApps(){
    StringList list = loadStringList(DONE_KEY + APPS_SUFFIX);
    if(list!=null){
      return(list.toVector());
    }
    return new Vector();
  }
  
  
	/**
	 * does this package have package information (i.e. has the package
	 * been installed or is pending install)
	 * @param String name of package
	 * @return boolean true if package information present
	 */
	public boolean hasPackageInfo(String packageName){
		return(loadPackageInfo(packageName + INFO_SUFFIX)!=null);
	}
	
	/**
	 * get package information for a package
	 * @param String name of package
	 * @return PackageInfo or null if package information not present
	 */
	public PackageInfo getPackageInfo(String packageName){
		return loadPackageInfo(packageName + INFO_SUFFIX);
	}
	
	/**
	 * set package information for a package
	 * @param String name of package
	 * @param PackageInfo the package information
	 * @return boolean true if successful, false otherwise
	 */
	public boolean setPackageInfo(String packageName, PackageInfo info){
		return putValue(packageName + INFO_SUFFIX, info);
	}
	
	/**
	 * remove package information for a package
	 * @param String name of package
	 * @return boolean true if successful, false otherwise
	 */
	public boolean removePackageInfo(String packageName){
    // Checked first, so an absent or unparsable entry returns false without rewriting the file.
    if(!hasPackageInfo(packageName)){
      return false;
    }
    return removeValue(packageName + INFO_SUFFIX);
	}
  
  /**
   * get list of registered package names
   * @return StringList list of registered package names
   */
  public StringList getPackageNames(){
    Enumeration keys = properties.keys();
    StringList list = new StringList();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      // Only keys ending in "_INFO" name packages, so "PKG_INFO" yields "PKG". lastIndexOf strips
      // just the final suffix: "A_INFO_INFO" yields "A_INFO".
      if (key.endsWith(INFO_SUFFIX)) {
        // strip the "_INFO" suffix to get the package name
        list.add(key.substring(0, key.lastIndexOf(INFO_SUFFIX)));
      }
    }
    return list;
  }
  
  /**
   * remove PackageInfo for any registered package where the package
   * corresponding to the package name is no longer installed in the
   * local library directory
   * i.e. this method "prunes" outdated PackageInfo information
   */
  public void pruneUninstalledPackages(){
    StringList installedPkgs = PropertyRegistry.getInstance().getLibrary();
    StringList knownPkgs = getPackageNames();
    
    // prune PackageInfo
    for(int i=0; i < knownPkgs.size(); i++){
      // A null library list prunes nothing, rather than treating every package as uninstalled.
      if(installedPkgs!=null && !installedPkgs.contains(knownPkgs.get(i))){
        removePackageInfo(knownPkgs.get(i));
      }
    }
  }
	
  
  /** 
   * get build number of latest library
   * @return float the build number of latest library, -1 if build number not present
   */
  public float getBuild(){
    AppVersion appVersion = null;
    // Parsed anew from the setting on each call. Returns -1 when the setting is absent or
    // unparsable.
    String temp = getSetting("BUILD");
    if(temp!=null){
      try{
        appVersion = new AppVersion(temp);
        remoteCache.put("BUILD", appVersion);
      }catch(Exception e){}
    }
    return appVersion!=null ? appVersion.getNumber() : -1;
  }
  
  
  /**
   * get list of patch packages
   * @return StringList list of names of packages in latest library that have patch builds
   */
  public StringList getPatchPackages(){
    // Returns an empty list, never null, when the remote value is absent or unparsable.
    StringList list = loadRemoteStringList(PATCH_KEY+PKGS_SUFFIX);
    if(list==null){
      list = new StringList();
    }
    return list;
  }
  
  /**
   * check if a package has a patch version in latest library
   * @param String name of package to check for
   * @return boolean true if has patch version, false otherwise
   */
  public boolean isPatchPackage(String packageName){
    StringList list = getPatchPackages();
    if(list!=null){
      return list.contains(packageName);
    }
    return false;
  }
  
  /**
   * get PackageInfo for a remote package
   * @param String package name
   * @return PackageInfo information about latest (remote) version of package
   */
  public PackageInfo getPatchPackageInfo(String packageName){
    return loadRemotePackageInfo(packageName + INFO_SUFFIX);
  }
  
  /**
   * query URL for release notes (from library)
   * @return String URL for release notes, null if URL not present
   */
  public String getReleaseNoteUrl(){
    return getSetting("tfo.releasenote.url");
  }
  
  /**
   * query URL for release notes (from application)
   * @return String URL for release notes, null if URL not present
   */
  public String getReleaseNoteUrl4Tfo(){
    return getSetting("tfo.releasenote.url4tfo");
  }
  
  /**
   * query URL for product software downloads
   * @return String URL for download page, null if URL not present
   */
  public String getDownloadUrl(){
    return getSetting("tfo.download.url");
  }
  

	/**
	 * The first successful parse is kept in objectCache. putValue and removeValue keep the cache
	 * and the properties in step.
	 */
	protected StringList loadStringList(String key){
		StringList list = null;
		list = (StringList)objectCache.get(key);
		if(list==null){
			String temp = getProperty(key);
			if(temp!=null){
				try{
					list = new StringList(temp);
					objectCache.put(key, list);
				}catch(Exception e){}
			}
		}
		return list;
	}
	
  /**
   * Same as loadStringList, but over remote settings. remoteCache is cleared whenever
   * loadRemoteProperties succeeds.
   */
  protected StringList loadRemoteStringList(String key){
    StringList list = null;
    list = (StringList)remoteCache.get(key);
    if(list==null){
      String temp = getSetting(key);
      if(temp!=null){
        try{
          list = new StringList(temp);
          remoteCache.put(key, list);
        }catch(Exception e){}
      }
    }
    return list;
  }
  
	protected PackageInfo loadPackageInfo(String key){
		PackageInfo info = null;
		info = (PackageInfo)objectCache.get(key);
		if(info==null){
			String temp = getProperty(key);
			if(temp!=null){
				try{
					info = new PackageInfo(temp);
					objectCache.put(key, info);
				}catch(Exception e){}
			}
		}
		return info;
	}
  
  protected PackageInfo loadRemotePackageInfo(String key){
    PackageInfo info = null;
    info = (PackageInfo)remoteCache.get(key);
    if(info==null){
      String temp = getSetting(key);
      if(temp!=null){
        try{
          info = new PackageInfo(temp);
          remoteCache.put(key, info);
        }catch(Exception e){}
      }
    }
    return info;
  }

	/**
	 * The value is stored in its toString form, which the String constructors of StringList and
	 * PackageInfo read back. The object cache is updated only after the file was written.
	 */
	protected boolean putValue(String key, Object value){
		if(key!=null && value!=null){
			Object old = properties.put(key, value.toString());
			boolean success = saveProperties();
			if(success){
				objectCache.put(key, value);
			}else if(old!=null){
				properties.put(key, old);
			}else{
				properties.remove(key);
			}
			return success;
		}
		return false;
	}
	
	protected boolean removeValue(String key){
    if(key==null){
      return false;
    }
    Object obj = null;
    // The cache entry is dropped only if the key existed. A missing key returns false without a
    // save.
    obj = properties.remove(key);
    if(obj!=null){
      objectCache.remove(key);
      return saveProperties();
    }
    return false;
	}
	
	/**
	 * Rewrites the whole file from the in-memory properties. Returns false if no path is set or
	 * writing fails.
	 */
	protected boolean saveProperties(){
    String propsPath = SystemEnv.getCurrent().getInstallInfoPath();
		if (propsPath == null) {
			return false;
		}

		boolean success = true;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(propsPath));
			properties.store(fos, storeComment);
			fos.close();
		} catch (IOException ioe) {
			success = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					/* ignored - closing quietly */
				}
			}
		}
		return success;
	}
	
  protected String getProperty(String key){
    return (String)properties.get(key);
  }
  
  /**
   * Until loadRemoteProperties succeeds, settings come from JVM system properties. After that they
   * come only from the server file, with no fallback.
   */
  protected String getSetting(String key){
    if(remoteProperties==null){
      return System.getProperty(key);
    }
    return (String)remoteProperties.get(key);
  }
}
