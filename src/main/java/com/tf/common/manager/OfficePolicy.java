/*
 * Holds file-access and server-host settings in a properties table layered over built-in defaults,
 * shared through one static instance. load adds or replaces entries on top of the defaults, and
 * save writes only the entries held in the table itself, never the defaults. Each permission check
 * reads one key and is true only for the exact string "true". The default profile and help code
 * base come from the platform manager's preferences instead.
 */
package com.tf.common.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class OfficePolicy {

	protected static final String nfsServerKey =
		"Default NFS Server Hostname";
	protected static final String defaultProfileKey = "DefaultProfile";
	protected static final String addressBookServerKey =
		"Default Address Book Server Hostname";

	protected static final String readLocalKey = "clients read a local file system";
	protected static final String writeLocalKey = "clients write a local File System";
	protected static final String deleteLocalKey = "clients delete a local file system";
	protected static final String helpCodebaseKey = "HELP_CODEBASE";

	protected static final String accessLocalKey = "clients access a local file system";
	protected static final String readRemoteKey = "clients read a remote file system";
	protected static final String writeRemoteKey = "clients write a remote File System";
	protected static final String deleteRemoteKey = "clients delete a remote file system";
	protected static final String accessRemoteKey = "clients access a remote file system";
	protected static final String homeFileKey = "HOMEFILE";	
	

	protected Properties properties;
	/**
	 * Created when the class loads; getInstance always returns this object.
	 */
	protected static OfficePolicy instance = new OfficePolicy();
	protected Hashtable cache;
	protected Object lock;
	protected boolean initialized = false;

	protected OfficePolicy() {
		// The defaults sit behind the loaded table, so a key that a loaded stream does not set
		// still falls back to them.
		properties = new Properties(defaultProperties());
	}

	protected Properties defaultProperties() {
		Properties p = new Properties();
		p.put(readLocalKey, "true");
		p.put(readLocalKey, "true");
		p.put(writeRemoteKey, "true");
		p.put(readRemoteKey, "true");
		p.put(deleteLocalKey, "true");
		p.put(writeLocalKey, "true");
		p.put(readLocalKey, "true");
		
		p.put(addressBookServerKey, "203.0.113.10");
		p.put(nfsServerKey, "203.0.113.10");
		return p;
	}

	/**
	 * Null when no platform manager is installed, for instance after AppletManager has destroyed
	 * itself.
	 */
	public String getDefaultProfile() {
		PlatformManager manager = PlatformManager.getInstance();
		if (manager != null) {
			return manager.getPreference(defaultProfileKey);
		}
		return null;
	}

	public void load(InputStream p) throws IOException {
		properties.load(p);
	}

	public void save(OutputStream p) {
		try {
			properties.store(p, "Example Suite Policy File");
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any store failure, IOException included, is rethrown unchecked after printing.
			throw new RuntimeException(e);
		}
	}

	public static OfficePolicy getInstance() {
		return instance;
	}

	public String getNfsServerHostname() {
		return properties.getProperty(nfsServerKey);
	}

	public String getAddressBookServerHostname() {
		return properties.getProperty(addressBookServerKey);
	}

	public boolean isLocalAllowed() {
		return true;
	}

	public boolean isPolicyEnabled() {
		return true;
	}

	/**
	 * Requires local read plus remote read and write; local write and delete are not consulted.
	 */
	public boolean canAccessAll() {
		return canReadLocalFiles() &&
			canWriteRemoteFiles() &&
			canReadRemoteFiles();
	}

	public boolean canReadLocalFiles() {
		return "true".equals(properties.getProperty(readLocalKey));
	}

	public boolean canWriteRemoteFiles() {
		return "true".equals(properties.getProperty(writeRemoteKey));
	}

	public boolean canReadRemoteFiles() {
		return "true".equals(properties.getProperty(readRemoteKey));
	}

	/**
	 * Requires local delete, write and read; browsing is the same check as canReadLocalFiles.
	 */
	public boolean canFullLocalAccess() {
		return canDeleteLocalFiles() &&
			canWriteLocalFiles() &&
			canBrowseLocalFiles();
	}

	public void setPolicyFlag(boolean on) {
	}

	public boolean canDeleteLocalFiles() {
		return "true".equals(properties.getProperty(deleteLocalKey));
	}

	public boolean canWriteLocalFiles() {
		return "true".equals(properties.getProperty(writeLocalKey));
	}

	public boolean canBrowseLocalFiles() {
		// Reads the same key as canReadLocalFiles.
		return "true".equals(properties.getProperty(readLocalKey));
	}
	
	public String getHelpCodebase() {
		// Requires a platform manager to be installed.
		return PlatformManager.getInstance().getPreference(helpCodebaseKey);
	}
	

}
