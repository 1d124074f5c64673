package com.tf.common.manager;

import com.tf.common.filesystem.BaseFileSystemView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class SystemEnv {

	public static final String TEMP_DIR_NAME = "temp";
	public static final String PACKAGE_DIR_NAME =
		System.getProperty("tfo.pkg.path", "package");

	public static final String LPINFO_FILE_NAME = "lpinfo.dat";
	public static final String SPINFO_FILE_NAME = "spinfo.dat";
	public static final String INSTALLINFO_FILE_NAME = "installinfo.dat";
	public static final String RECOVERY_DIR_NAME = "recovery";
	public static final String TFO_NAME = "tfo";
	public static final String TXP_EXTENSION = ".txp";
	public static final String LIB_PATH = System.getProperty("tfo.lib.path");

	private static SystemEnv instance = null;
	
	public static String sysFolderName = ".tfo3";
	
	static {
		String name = System.getProperty("os.name");
		if(name != null && name.toLowerCase(Locale.US).indexOf("mac") > -1) {
			instance = new MacSystemEnv();
		}
		else {
			instance = new SystemEnv();
		}
	}

	public static SystemEnv getCurrent() {
		return instance;
	}

	
	SystemEnv() {
	}
	
	/**
	 * Returns the path of TXP file
	 * @return
	 */
	public String getTxpPath() {
		
	    String pkgDir = getPackageDirectory();
	    if( pkgDir == null) return null;
	    
		StringBuffer sb = new StringBuffer();
		sb.append(pkgDir);
		sb.append(File.separator).append(TFO_NAME).append(TXP_EXTENSION);
		
		return sb.toString();
	}

	/**
	 * Returns the path of TXP file with the locale
	 * @return	path of TXP file
	 */
	public String getTxpPath(Locale locale) {
	    
	    String pkgDir = getPackageDirectory();
	    if( pkgDir == null) return null;
		StringBuffer sb = new StringBuffer();
		sb.append(pkgDir);
		sb.append(File.separator).append(TFO_NAME);
		sb.append("_").append(locale.toString()).append(TXP_EXTENSION);
		
		return sb.toString();
	}

	/**
	 * Returns the path of Supported Platform files
	 * @return path of list of supported platform
	 */
	public String getSpinfoPath() {
	    String pkgDir = getPackageDirectory();
	    if( pkgDir == null) return null;
		StringBuffer sb = new StringBuffer();
		sb.append(pkgDir).append(File.separator).append(SPINFO_FILE_NAME);		
		return sb.toString();
	}

	/**
	 * Returns the path of list of premitted platform;
	 * @return path of premitted platform.
	 */
	public String getLpinfoPath() {
	    String pkgDir = getPackageDirectory();
	    if( pkgDir == null) return null;
		StringBuffer sb = new StringBuffer();
		sb.append(pkgDir).append(File.separator).append(LPINFO_FILE_NAME);
		return sb.toString();
	}
	
	
	/**
	 * Returns the property file read into the system properties of a standalone install:
	 * the TXP file of the package directory.
	 * @return	path of the property file
	 */
	public String getPropertyFile() {
		return getTxpPath();
	}

	/**
	 * Returns the path of the installation information database.
	 * packages directory + File.seperator + installinfo.dat
	 * @return	path of the installation information
	 */
	public String getInstallInfoPath() {
	    String pkgDir = getPackageDirectory();
	    if( pkgDir == null) return null;
		StringBuffer sb = new StringBuffer();
		sb.append(pkgDir).append(File.separator).append(INSTALLINFO_FILE_NAME);
		return sb.toString();
	}

	/**
	 * Returns the folder of the documents saved for recovery.
	 * userconfig  + File.seperator + "recovery"
	 * @return	recovery directory
	 */
	public String getRecoveryPath() {
	    String dir = getUserConfigDirectory() + File.separator + RECOVERY_DIR_NAME;
        if(!ensureDirectory(dir)) {
            return null;
        }
	    return dir;
	}

	/**
	 * Returns the system directory.
	 * It can be configured with the following system properties.
	 * [tfo.home:.] + File.seperator + [tfo.sysfolder:.examplesuite]
	 * 
	 * @return  full path of system directory
	 */
	public String getSystemDirectory() {
		String tfhome = System.getProperty("tfo.home", ".");
		String sysfolder = System.getProperty("tfo.sysfolder", ".examplesuite");
		String home = tfhome + (tfhome.endsWith(File.separator+"")?"":File.separator) + sysfolder;
		String abspath = home;
	    ensureDirectory(abspath);
	    return abspath;
	}

	/**
	 * Returns the dirctory of packages.
	 * [tfo.home:.] + File.seperator + [tfo.sysfolder:.examplesuite] + File.seperator 
	 * + [tfo.pkg.path:package]
	 * 
	 * @return	packages directory
	 */
	public String getPackageDirectory() {
	    
	    if(LIB_PATH != null) {
	        return LIB_PATH;
	    }

	    String pkgDir = getSystemDirectory();
        
        pkgDir += File.separator + PACKAGE_DIR_NAME;
        
	    if(!ensureDirectory(pkgDir)) {
	        return null;
	    }
	    return pkgDir;
	}

	/**
	 * Return the default locations of temporary foler of the system.
	 * userconfig  + File.seperator + "temp"
	 *   
	 * @return	default temp directory
	 */
	public String getTempDirectory() {

	    String tmpDir = getUserConfigDirectory();

        tmpDir += File.separator + TEMP_DIR_NAME;
 
        if(!ensureDirectory(tmpDir)) {
            return null;
        }
	    return tmpDir;
	}
	
	/**
	 * PortFile Path.
	 * @return
	 */
	public String getPortFilePath() {
        File file = null;
	    String path = System.getProperty("tfo.commandserver.portfile.path");
	    if(path == null) {
	        path = getUserConfigDirectory();
	    }
	    
	    file = new File(path);
	    try {
	        if(!ensureDirectory(file)) {
	            return null;
	        }
	    	
		    return file.getCanonicalPath();
	    }
	    catch(IOException e) {
	        e.printStackTrace();
	    }
	    return null;
	}

	/**
	 * Returns the user config directory, falling back to
	 * user.home + File.seperator + sysFolderName.
	 * @return
	 */
	public String getUserConfigDirectory() {
	    File file = null;
	    String appSysFile = System.getProperty("tfo.user-config-directory");
	    if(appSysFile!=null) {
		    file = new File(appSysFile);
		    if(!ensureDirectory(file)) {
		    	file = new File(System.getProperty("user.home"), sysFolderName);
		    }
	    }
	    else {
	    	file = new File(System.getProperty("user.home"), sysFolderName);
	    }
 
        if(!ensureDirectory(file)) {
            return null;
        }
        try {
        	return file.getCanonicalPath();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        return null;
	}

	/**
	 * Returns config directory.
	 * documents folder + "ExampleSuite Templates"
	 * @return
	 */
	public String getConfigDirectory() {	    
	    String docHome = BaseFileSystemView.getInstance().getSpecialFolderPath("DOCS");
	    
	    StringBuffer sb = new StringBuffer();
	    sb.append(docHome).append(docHome.endsWith(File.separator+"")?"":File.separator);
	    sb.append("ExampleSuite Templates");
	    
	    docHome = sb.toString();
        
        if(!ensureDirectory(docHome)) {
            return null;
        }
	    return docHome;
	}
    
	
	protected static boolean ensureDirectory(String path) {
	    return ensureDirectory(new File(path));
	}
	
	protected static boolean ensureDirectory(File f) {
	    if(f.exists()) {
	        return true;
	    }
	    return f.mkdirs();
	}
	
}
