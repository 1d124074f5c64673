package com.tf.common.util;

import com.tf.common.debug.Debug;
import com.tf.common.manager.PlatformManager;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Keeps one property file in the platform data directory. loaded means the table matches the file
 * at the current path, so load() may skip reading.
 */
public final class FoldersPropertyManager {

	//------------------------- Attributes ------------------------------
	String     comments = null;
	String     fileName = null;
	String     path     = null;
	boolean    loaded = false;
	
	OutputStream      output;
	InputStream       input;
	EscapingProperties properties;

	
	// ============================================================================
	//
	//                    Constructors
	//
	// ============================================================================	
	/**
	 * This class is only for the single file management like a property file, which is
	 * not under the directory these are created automatically
	 * <br>
	 * Create an empty property list with no default values.
	 * @param AFileName    The file name with only "name" of which there aren't any 
	 *                   name of upper folders. 
	 *                   e.g. xx.property  (Only works in platform data directory )
	 * @param aComments    The comments for this property file.
	 */
	public FoldersPropertyManager(String AFileName, String aComments) {

		// 1. file name
		// The fileName has only name, folder should not be included. ex) xx.property 
		if ( AFileName.indexOf( System.getProperty( "file.separator" ) ) > -1 ) {
			// just in case...
			fileName = AFileName.substring( AFileName.lastIndexOf( System.getProperty( "file.separator" ) ) + 1 );
		} else {
			// A name with the separator keeps only its last part: "cfg/x.property" becomes
			// "x.property" where the separator is "/".
			fileName = AFileName;
		}
		
		// 2. property object
		properties = new EscapingProperties();
		
		// 3. path
		path = new String( fileName );
		// path holds only the bare name at this point, so this call swaps in the full
		// data-directory path and clears loaded.
		updatePath();
		
		// 4. comment
		comments = new String( aComments != null ? aComments : "" );
		
		// 5. reset profile file name for the session listener...
		PlatformManager.getInstance().addSessionListener( new MenuContainerListener(this) );
	}
	
		
	// ============================================================================
	//
	//                    Getter and Setter
	//
	// ============================================================================	
	/**
	 * Setting a property file and this will make the profile path automatically.
	 * It will be changed with this call immediately no need to save() to do it.
	 */
	public void updatePath() {
		// The data directory is read on every call, so a later load() or save() follows a
		// directory change.
		String newPath = PlatformManager.getInstance().getDataDirectory()
	                       + System.getProperty( "file.separator" ) + fileName;
		
		// If path is same with old one, don't need to update... 
		if ( newPath.equals(path) ) {            
			if (Debug.debugEnabled) {
				Debug.logMessage("\t[FoldersPropertyManager.updateProfilePath] Path not changed ... RETURN IN VAIN...");
			}
			return;
		}       
		
		path = newPath;      
		// A new location forces the next load() to read the file, not reuse the table.
		loaded = false;  // Need explict loading..
		if (Debug.debugEnabled) {
     		Debug.logMessage( "\t[FoldersPropertyManager.setPropertyFile] PATH UPDATED = " + path );
		}	
	}

	
	/**
	 * Same as {@link #load()}.
	 */
	public boolean reload() {
		// Not a forced re-read: if already loaded from the same path, this returns true without
		// touching the file.
		return load();
	}

	
	// ============================================================================
	//
	//                    IO Functions
	//
	// ============================================================================	
	/**
	 * Loads the properties from the profile file in the platform data directory.
	 * Does nothing if they are already loaded from the same path.
	 */
	public boolean load() {
		if (Debug.debugEnabled) {
		     Debug.logMessage( "\t[FoldersPropertyManager.load] START LOADING --------- " + path );
		}
	
		// 1. update profile path for the platform manager given dir.
		updatePath();
				
		// 2. if already loaded, don't need to load again...!
		if (loaded == true) {
			if (Debug.debugEnabled) {
		    	Debug.logMessage( "\t[FoldersPropertyManager.load] ALREADY LOADED --------- REJECT : " + path );
			}
			// Skipping keeps unsaved in-memory changes; only a path change or a save() makes
			// load() read again.
			return true;
		}
		
		// 3. create input stream
		if (path != null && path.length() > 0) {
			try {
				XFile profile = new XFile( path );

				if (profile.exists() == false) {
					if (Debug.debugEnabled) {
						Debug.logMessage( "\t[FoldersPropertyManager.load] <ERROR> File Not Exist - " + path );
					}
					// A missing file returns false, leaves the table as it was and keeps loaded
					// false.
					return false;
				}
				
				input = XFUtil.openInputStream(profile);
				if (input == null) {
					if (Debug.debugEnabled) {
						Debug.logMessage( "\t[FoldersPropertyManager.load] <ERROR> getInputStream() failure - " + path );
					}
					return false;
				}
				
				// 3. Do the job
				properties.load(input);
				
				// 4. Close
				input.close();
				
			} catch (Throwable e) {				
				e.printStackTrace();
				if (input != null) {
					try {
						input.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				return false;
			}
						
			if (Debug.debugEnabled) {
		    	Debug.logMessage( "\t[FoldersPropertyManager.load] DONE LOADING --------- " + path );
			}
			// Set only after a full read, so a failed read is retried on the next load().
			loaded = true;
			return true;
		}
		
		if (Debug.debugEnabled) {
			Debug.logMessage( "\t[FoldersPropertyManager.load] m_filename is null or empty" );
		}
		return false;
	}
	
	/**
	 * Same as {@link #save()}.
	 */
	public void saveProperties () {
		save();
	}
	
	/**
	 * Save properties to the profile.
	 */
	public void save() {
		
		if (Debug.debugEnabled) {
		     Debug.logMessage( "\t[FoldersPropertyManager.load] START SAVING --------- " + fileName );
		}
				
		// 1. output stream
		output = null;
		
		// 2. save properties
		try {		
			XFile file = new XFile( path );
			String absolutePath = file.getAbsolutePath();
			String name = file.getName();
			if(name == null || name.equals("")) {
				// Returns before the reset at the end, so loaded stays as it was.
				return;
			}
			// Cuts the name and the separator before it. For "/data/x.property", name is at 6, so
			// this gives "/data".
			String pathWoutName = absolutePath.substring(0 , absolutePath.lastIndexOf(name) - 1);
			
			try {
				XFile dir = new XFile( pathWoutName );
				
				if (!dir.exists()) {
					// The mkdirs result is ignored. A directory that could not be made shows up as
					// an open or store failure below.
					dir.mkdirs();
				}
			} catch(NullPointerException e) {
				if (Debug.debugEnabled) {
					Debug.logMessage( "\t[FoldersPropertyManager.load] <ERROR> Can't make ProfileDirectory - " + pathWoutName );
				}
				e.printStackTrace();
				return; 
			}
			
		    output = XFUtil.getOutputStream(new XFile( path ));
			
			properties.store( output, comments );
    		
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even when store throws.
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
		// Cleared after every save that gets this far, failed or not, so the next load() reads the
		// file from disk again.
		loaded = false; // whenever save it, it needs to be set loaded again ( even in same path )
		updatePath();

		if (Debug.debugEnabled) {
		     Debug.logMessage( "\t[FoldersPropertyManager.load] DONE SAVED --------- " + fileName );
		}
	}
	// ============================================================================
	//
	//                    Operations...
	//
	// ============================================================================	

	/**
	 * This method joins the two strings, section and key.
	 * @param section String
	 * @param key String
	 * @return it returns section.key string
	 */
	private static String joinKey(String section, String key) {
		// A null section gives the key alone, and a null key gives the section alone. ("view",
		// "zoom") gives "view.zoom".
		return (section == null) ? (key) : (section + ((key != null) ? ("." + key) : ("")));
	}
	
	/**
	 * This method searches property in the hashtable.
	 * @param section String
	 * @param key String
	 * @param dfValue String
	 * @return it returns property value the hashtable has. if the table
	 * doesn't have, it returns default value
	 */
	public String getString(String section, String key, String dfValue) {
		if (properties == null) {
			return null;
		}
		String fullKey = joinKey(section, key);
		return properties.getProperty(fullKey, dfValue);
	}
	
	/**
	 * This method searches raw property in the hashtable.
	 * @param section String
	 * @param key String
	 * @return it returns property value the hashtable has, or null if the
	 * table doesn't have it
	 */
	public String getRawString(String section, String key) {
		if (properties == null) {
			return null;
		}
		String fullKey = joinKey(section, key);
		return properties.getProperty(fullKey);
	}
	
	/**
	 * This method returns integer value read from hashtable. 
	 * @param section
	 * @param key
	 * @param dfValue
	 * @return the integer value, if error occurred, it returns -1.
	 */
	public int getInt(String section, String key, int dfValue) {
		// -1 comes when properties is null or the stored value is not a decimal integer.
		String value = getString(section, key, Integer.toString(dfValue));
		if (value == null) {
			return -1;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * This method returns integer value read from hashtable. 
	 * @param section String
	 * @param key String
	 * @return the integer value, if error occurred, it returns -1.
	 */
	public int getInt(String section, String key) {
		// A missing key also gives -1, so it looks the same as a stored -1.
		String value = getRawString(section, key);
		if (value == null) {
			return -1;
		}
		return Integer.parseInt(value);
	}

	/**
	 * This method searches property in the hashtable.
	 * @param section String
	 * @param key String
	 * @param dfValue boolean
	 * @return it returns property value the hashtable has. if the table
	 * doesn't have, it returns default value
	 */
	public boolean getBoolean(String section, String key, boolean dfValue) {
		// Only "true", in any case, reads as true. Other stored text is false, and a missing key
		// gives dfValue.
		return new Boolean(getString(section, key, new Boolean(dfValue).toString()))
		.booleanValue();
	}
	
	/**
	 * This method pushes the value into hashtable.
	 * @param section String
	 * @param key String
	 * @param newValue String
	 */
	public void setString(String section, String key, String newValue) {
		if (properties == null) {
			return;
		}
		String fullKey = joinKey(section, key);
		// A null value leaves any existing entry in place. Use removeProperty to delete.
		if (newValue != null) {
			properties.setProperty(fullKey, newValue);
		}
	}
	
	/**
	 * This method pushes the value into hashtable.
	 * @param section String
	 * @param key String
	 * @param newValue int
	 */
	public void setInt(String section, String key, int newValue) {
		setString(section, key, Integer.toString(newValue));
	}
	
	/**
	 * This method pushes the value into hashtable.
	 * @param section String
	 * @param key String
	 * @param newValue boolean
	 */
	public void setBoolean(String section, String key, boolean newValue) {
		setString(section, key, new Boolean(newValue).toString());
	}
	
	/**
	 * This method removes the value from hashtable.
	 * @param section String
	 * @param key String
	 */
	public void removeProperty(String section, String key) {
		if (properties == null) {
			return;
		}
		String fullKey = joinKey(section, key);		
		properties.removeProperty(fullKey);
	}
	
	// ---------------------------------------------------------------------
	// method name	: removeSection
	// purpose 		: remove corresponding section
	// parameters 	: section - name of the section
	//				  key	  - key in section
	// return 		: none	
	// ---------------------------------------------------------------------
	public void removeSection(String section, String key) {
		// The prefix is section.key. ("win", "pos") removes every key starting "win.pos.", in any
		// case.
		forEachInSection(section + '.' + key, new PropertyRemover(this));
	}
	
	
	// ---------------------------------------------------------------------
	// method name	: forEachInSection
	// purpose 		: execute a method for each key and value in section
	// parameters 	: section - name of the section
	//				  action  - do the job with key and value
	// return 		: none	
	// ---------------------------------------------------------------------
	public void forEachInSection(String section, MailSender action) {	
		// Keys are matched by prefix, ignoring case. The key equal to the section, with no dot,
		// does not match. The return value of send is ignored.
		String prefix  = section + '.';
		
		if ( properties == null ) {
			return;
		}
		 
		for (Enumeration names = properties.propertyNames(); names.hasMoreElements();) {
			String key = (String) names.nextElement();
			if (key.regionMatches(true, 0, prefix, 0, prefix.length())) {
				// Passes the full key, the part after the prefix, and the value. "Win.width" under
				// "win" passes "width".
				action.send(key, key.substring(prefix.length(), key.length()),
				properties.getProperty(key));
			}
		}
	}

} // end of FoldersPropertyManager
