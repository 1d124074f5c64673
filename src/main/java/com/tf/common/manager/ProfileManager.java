/*
 * Keeps the user's preferences, mostly in static fields shared by every instance, and saves them
 * to a Properties-format file named "profile" in the configuration directory. getInstance first
 * builds a table of defaults from system properties and the fields' initial values, then creates
 * the single instance, whose constructor applies those defaults through the setters, and finally
 * loads the file over them. Setters mark profileDirty, and many also notify
 * PropertyChangeListeners. Toolbar setters instead raise toolbarDirty, which a full initialization
 * or load turns into one TOOLBAR_MODIFIED event. saveProfile copies the fields back into the
 * properties table and writes it out.
 */
package com.tf.common.manager;

import com.tf.common.debug.Debug;
import com.tf.common.util.LoadableTable;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This manager class provides a number of services related to the management of user
 * configurations and other environmental factors of the user's working style.
 * The profile is loaded from and stored to a local profile file.
 */
@SuppressWarnings("deprecation")
public class ProfileManager 
{
    public static final String TOOLBAR_ICON_LIST_KEY = "ToolbarIconList";
        
	public static final String TOOLBAR_ICON_LIST_SELECTED_KEY = "ToolbarIconListSelected";
    
    public static final String ADDRESSBOOK_SERVER_NAME_KEY = "AddressbookServerName";
    
    public static final String CONVERSION_SERVER_NAME_KEY = "ConversionServerName";
    
    public static final String STARTUP_SESSION_NAME_KEY = "StartupSessionName";
    
    public static final String STARTUP_LAST_SESSION_KEY = "StartupLastSession";
    
    public static final String SKIN_NAME_KEY = "SkinName";
    
    public static final String LOOK_AND_FEEL_KEY = "LookAndFeel";
    
    public static final String FONT_NAME_KEY = "font_name";
    
    public static final String FONT_SIZE_KEY = "font_size";
    
    public static final int DEFAULT_ZERO = 0;
    
    public static final int SIXTEEN_FLAG = 16;
    
    public static final int ONE_FLAG = 1;
    
    public static final int SEVENTEEN_FLAG = 17;
    
    public static final int STATE_NONE = 0;
    
    public static final int STATE_ONE = ONE_FLAG;
    
    public static final int STATE_TWO = 2;
    
    public static final String LOCALE_KEY = "locale";
    
    /**
     * These two alias SEVENTEEN_FLAG and SIXTEEN_FLAG, so changing those constants changes these
     * too.
     */
    public static final int DIALOG_FLAG_SEVENTEEN = SEVENTEEN_FLAG;
    
    public static final int DIALOG_FLAG_SIXTEEN = SIXTEEN_FLAG;
    
    public static final int DIALOG_FLAG_THIRTY_TWO = 32;
    
    public static final int DIALOG_FLAG_EIGHTEEN = 18;
    
    public static final int DIALOG_FLAG_113 = 113;
    
    public static final int DIALOG_FLAG_FORTY_EIGHT = 48;
    
    public static final int DIALOG_FLAG_FORTY_NINE = 49;
    
    public static final int DIALOG_FLAG_115 = 115;
    
    /** pin number des */
    public static final String PIN_NUMBER_KEY = "PIN_NUMBER";
    
    /** Profile Modify Flag des */
    public static final String PROFILE_MODIFIED_KEY = "PROF_MODI";
    
    /** Ime Mode des */
    public static final String IME_MODE_KEY = "IME_MODE";
    
    /** Ime Key des */
    public static final String IME_KEY_KEY = "IME_KEY";
    
    /** Cache Option des */
    public static final String CACHE_OPTION_KEY = "CACHE_OPTION";
    
    /** File Transfer Encoding Option des */
    public static final String FILE_TRANSFER_ENCODING_KEY = "FILE_TRANSFER_ENCODING";
    
    /** Info Username des */
    public static final String INFO_USERNAME_KEY = "INFO_USERNAME";
    
    /** Initials des */
    public static final String INFO_INITIALS_KEY = "INFO_INITIALS";
    
    /** No more warning des */
    public static final String NO_MORE_WARNING_KEY = "NO_MORE_WARNING";
    
    /** User dictionary list des */
    public static final String USER_DIC_LIST_KEY = "USER_DIC_LIST";
    
    /** Use auto-correct des */
    public static final String USE_AUTO_CORRECTOR_KEY = "USE_AUTO_CORRECTOR";
    
    /** Use beep for auto-correcting des */
    public static final String USE_BEEP_FOR_CORRECTOR_KEY = "USE_BEEP_FOR_CORRECTOR";
    
    /** WebFolder list key */
    public static final String WEBDAV_LIST_KEY = "WEBDAV_LIST";
    
    /** toolbar shape */
    public static final String TOOLBAR_SHAPE_KEY = "TOOLBAR_SHAPE";
    
    /** toolbar list */
    public static final String TOOLBAR_LIST_KEY = "TOOLBAR_LIST";
    
    /** toolbar modified flag key */
    public static final String TOOLBAR_MODIFIED_KEY = "TOOLBAR_MODIFIED";
    
    /** speller change flag */
    public static final String SPELLER_CHANGED_KEY = "SPELLER_CHANGED";
    
    /** File dialog size. */
    public static final String FILE_DIALOG_SIZE_KEY = "FILE_DIALOG_SIZE";
    
    /** File dialog location. */
    public static final String FILE_DIALOG_LOCATION_KEY = "FILE_DIALOG_LOCATION";
    
    /** Manager instance */
    static ProfileManager instance;
    
    /** default profile for initializing */
    static Properties defaults;
    
    /**
     * Set by loadDefaults from the tfo.cache.default system property: "SA" gives 0, "DA" gives 2,
     * "DO" gives 1, and an absent or other value gives 0.
     */
    static int defaultCacheOption = 0;
    
    /**
     * Static, so it is shared by all instances. initProfile and a failed load reset it to 0, and
     * loadFromStream sets it from PIN_NUMBER, using 1 when the key is absent.
     */
    static int pinNumber = 0x01;
    
    /**
     * Read from PROF_MODI on load. It is written back ORed with profileDirty, so any change made
     * since the load is recorded as true in the file.
     */
    static boolean profileModified = false;
    
    /**
     * The IME setters ignore their argument, so these two keep their initializer values of 17 and
     * 48; they are still copied into the defaults and written on save.
     */
    static int imeMode = 17;
    
    static int imeKey = 48;
    
    static boolean fileTransferEncoding = false;
    
    /**
     * Holds 0, 1 or 2 as mapped by loadDefaults. A value of 1 lives only in memory, because
     * saveToStream writes it as 0.
     */
    static int cacheOption = 0;
    
    static boolean unusedFlag = false;
    
    /**
     * Both start as empty strings. infoInitials must stay non-null, because setInfoInitials calls
     * equals on the current value.
     */
    static String infoUsername = "";
    
    static String infoInitials = "";
    
    static boolean noMoreWarning = false;
    
    /**
     * A comma-joined list that stays null until a setter runs. The defaults table stores null as
     * "".
     */
    static String userDicList = null;
    
    static boolean useAutoCorrector = false;
    
    static boolean useBeepForCorrector = false;
    
    /**
     * Encoded as key|value pairs separated by commas, e.g. "a|x,b|y", and parsed on demand by
     * getWebdavTable.
     */
    static String webdavList = "";
    
    static int toolbarShape = 0;
    
    static String toolbarList = "";
    
    static boolean spellerChanged = false;
    
    /** The value object */
    Properties properties;
    
    /** Value change notifier, All property value changed will take place through this method */
    PropertyChangeSupport propertyChangeSupport;
    
    /** Default profile owner ID. */
    public static String DEFAULT_USER = "guest";
    
    /**
     * Defaults to DEFAULT_USER. In embedded mode getInstance replaces it with the tfo.online.user
     * system property when that property is set.
     */
    static String profileOwner = DEFAULT_USER;
    
    /**
     * The two server names are held in memory only; saveToStream does not write them.
     */
    static String addressbookServer;
    
    static String conversionServer;
    
    /**
     * Set by most setters and cleared only by a successful loadLocalProfile. saveToStream folds it
     * into PROF_MODI.
     */
    boolean profileDirty = false;
    
    /**
     * Raised by the toolbar shape and list setters. initProfile and loadFromStream reset it after
     * firing a single TOOLBAR_MODIFIED event.
     */
    boolean toolbarDirty = false;
    
    /**
     * Both stay null until set or requested. The getters then fill in defaults: 400x300 for the
     * size, and a position centred on the screen for the location.
     */
    private Dimension fileDialogSize = null;
    private Point fileDialogLocation = null;
    
    
    
    /**
     * Sets up the default profile values.
     */
    static void loadDefaults()
    {
        if(Debug.debugEnabled) {
            System.out.println("[PFM] loadDefault");
        }
        
        // The system property picks the default cache option, and cacheOption is overwritten with
        // it. The defaults table built below therefore carries this value rather than the field's
        // initializer.
        String t = System.getProperty("tfo.cache.default");
        if(t == null) {
            defaultCacheOption = 0;
        } else {
            if(t.equals("SA")) {
                defaultCacheOption = 0;
            } else if(t.equals("DA")) {
                defaultCacheOption = 2;
            } else if(t.equals("DO")) {
                defaultCacheOption = 1;
            } else {
                defaultCacheOption = 0;
            }
        }
        
        cacheOption = ProfileManager.defaultCacheOption;
        
        // Snapshots the current static values as strings, e.g. imeMode 17 becomes "17" and a false
        // flag becomes "false". initProfile later parses these back, so each key put here must
        // hold a parseable value.
        defaults = new LoadableTable();
        defaults.put(IME_MODE_KEY, imeMode + "");
        defaults.put(IME_KEY_KEY, imeKey + "");
        defaults.put(FILE_TRANSFER_ENCODING_KEY, fileTransferEncoding + "");
        defaults.put(CACHE_OPTION_KEY, cacheOption + "");
        defaults.put(INFO_USERNAME_KEY, infoUsername);
        defaults.put(INFO_INITIALS_KEY, infoInitials);
        defaults.put(NO_MORE_WARNING_KEY, noMoreWarning + "");
        defaults.put(USE_AUTO_CORRECTOR_KEY, useAutoCorrector + "");
        defaults.put(USE_BEEP_FOR_CORRECTOR_KEY, useBeepForCorrector + "");
        // A null dictionary list becomes "", because a Properties table, like any Hashtable,
        // rejects null values.
        defaults.put(USER_DIC_LIST_KEY, userDicList == null? "" : userDicList);
        defaults.put(TOOLBAR_SHAPE_KEY, toolbarShape + "");
        defaults.put(TOOLBAR_LIST_KEY, toolbarList);
    }
    
    /**
     * Just for debugging. <BR>
     */
    private void dumpProfile()
    {
        if(Debug.debugEnabled) {
            Debug.logMessage("> WebFolderList =" + getWebdavTable());
        }
    }
    
    /** Constructor, explicitly set up the default value of the object. */
    ProfileManager()
    {
        // propertyChangeSupport must exist before initProfile runs, since several setters called
        // there fire events through it. The properties table starts empty until loadFromStream
        // replaces it.
        this.properties = new LoadableTable();
        propertyChangeSupport = new PropertyChangeSupport(this);
        initProfile();
        
        if(Debug.debugEnabled) {
            System.out.println("PFM:DUMP INITIAL PROFILE STATUS -------------");
            dumpProfile();
        }
    }
    
    private void initProfile()
    {
        // Prints unconditionally, unlike the other traces in this class, which are guarded by
        // Debug.debugEnabled.
        System.out.println("[PFM] INIT PROFILE ---");
        System.out.println(" *** " + infoInitials);
        System.out.println(" *** " + defaults.getProperty(INFO_INITIALS_KEY));
        
        // Reapplies every default through the setters. Setters that compare values do nothing when
        // the static field already matches. setUserDicList, setUseAutoCorrector and
        // setUseBeepForCorrector mark profileDirty unconditionally, so profileDirty is true after
        // this method. For example, a null userDicList becomes "" here, after which getUserDicList
        // returns an empty array instead of null.
        this.setPinNumber(0);
        this.profileModified = false;
        this.setImeMode(Integer.parseInt(defaults.getProperty(IME_MODE_KEY)));
        this.setImeKey(Integer.parseInt(defaults.getProperty(IME_KEY_KEY)));
        this.setCacheOption(Integer.parseInt(defaults.getProperty(CACHE_OPTION_KEY)));
        // The stored encoding flag is handed to setAutoSaveEnabled, whose body is empty, so
        // fileTransferEncoding keeps its value.
        this
            .setAutoSaveEnabled(defaults.getProperty(FILE_TRANSFER_ENCODING_KEY).equals("true"));
        this.setInfoUsername(defaults.getProperty(INFO_USERNAME_KEY));
        this.setInfoInitials(defaults.getProperty(INFO_INITIALS_KEY));
        this.setNoMoreWarning(defaults.getProperty(NO_MORE_WARNING_KEY).equals("true"));
        this.setUseAutoCorrector(defaults.getProperty(USE_AUTO_CORRECTOR_KEY).equals("true"));
        this
            .setUseBeepForCorrector(defaults.getProperty(USE_BEEP_FOR_CORRECTOR_KEY).equals("true"));
        this.setUserDicList(defaults.getProperty(USER_DIC_LIST_KEY));
        this.setToolbarShape(Integer.parseInt(defaults.getProperty(TOOLBAR_SHAPE_KEY)));
        this.setToolbarList(defaults.getProperty(TOOLBAR_LIST_KEY));
        
        // Collapses any toolbar shape or list change into one event. The two placeholder strings
        // differ, so PropertyChangeSupport does not suppress the event as an unchanged value.
        if(toolbarDirty) {
            propertyChangeSupport.firePropertyChange(TOOLBAR_MODIFIED_KEY, "OLDVALUE", "NEWVALUE");
        }
        toolbarDirty = false;
    }
    
    /**
     * Add property change listener
     * 
     * @param listener to be added, which will receive property change events.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    /**
     * Remove property change listener
     * 
     * @param listener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * Returns the instance of <code>ProfileManager</code>, always reference only a single instance.
     */
    public static ProfileManager getInstance()
    {
        // Creates the instance lazily on the first call. loadDefaults must run before the
        // constructor because initProfile parses its values from the static defaults table, which
        // is null until then.
        if(instance == null) {
            // If anything before the assignment throws, the trace is printed, instance stays null
            // and this call returns null; the next call tries again from the start.
            try {
                loadDefaults();
                
                if(PlatformManager.isEmbedded()) {
                    String onlineUserId = System.getProperty("tfo.online.user");
                    
                    if(onlineUserId != null) {
                        profileOwner = onlineUserId;
                    }
                }
                
                // Construction applies the defaults, and loadProfile then overlays whatever the
                // local profile file contains.
                instance = new ProfileManager();
                instance.loadProfile();
                
            } catch(Throwable throwable) {
                throwable.printStackTrace();
            }
            
        }
        
        return instance;
    }
    
    /**
     * Loading profile. Loads the profile from the local profile file.
     */
    public boolean loadProfile()
    {
        if(Debug.debugEnabled) {
            Debug.logMessage("[PFM] --- LOAD PROFILE --- ONLY LOCAL !!!");
        }
        return this.loadLocalProfile();
    }
    
    /** Load profile from local. */
    private boolean loadLocalProfile()
    {
        // loadProfileFile returns false only when an existing file cannot be opened or parsed. A
        // missing file counts as success and clears profileDirty.
        String localProfilePath = this.getLocalProfilePath();
        
        boolean result = this.loadProfileFile(localProfilePath);
        if(result) {
            this.profileDirty = false;
            return true;
        }
        
        // After a failed read the profile is marked dirty and the pin is reset, so the next save
        // writes PROF_MODI as true.
        this.profileDirty = true;
        this.pinNumber = 0;
        return false;
    }
    
    /**
     * Loading properties From File path to this manager
     * 
     * @param previousPath to load from
     */
    private boolean loadProfileFile(String previousPath)
    {
        
        XFile file = new XFile(previousPath);
        // An unreadable or absent file re-runs initProfile and reports success, which leaves the
        // defaults in effect.
        if(!file.canRead()) {
            
            if(Debug.debugEnabled) {
                Debug.logMessage(" ** profileLoad : FILE NOT EXIST : use default profile");
            }
            
            try {
                initProfile();
            } catch(Exception e) {
                if(Debug.debugEnabled) {
                    Debug.logMessage(">>ERROR<< [PFM:loadFromStream] saveFirstProfile FAIL : " + e.toString());
                }
            }
            
            return true;
            
        }
        
        InputStream inStream = null;
        
        try {
            inStream = XFUtil.openInputStream(file);
            loadFromStream(inStream);
            return true;
        } catch(Throwable e) {
            if(Debug.debugEnabled) {
                Debug.logMessage(">>ERROR<< [PFM:loadFromStream]" + e.toString());
            }
            
            return false;
        } finally {
            if(inStream != null) {
                try {
                    inStream.close();
                } catch(IOException e) {
                    // ignored
                }
            }
            if(Debug.debugEnabled) {
                Debug.logMessage("---- ProfileLoad DONE : DUMP PROFILE ----");
                Debug.logMessage(">>> " + previousPath);
                dumpProfile();
            }
        }
        
    }
    
    /**
     * Loading profile from a simple input stream
     * 
     * @param inStream
     * @throws IOException
     */
    private void loadFromStream(InputStream inStream)
        throws java.io.IOException
    {
        if(Debug.debugEnabled) {
            Debug.logMessage("[PFM:load] loadStream START -----");
        }
        // Replaces the whole table. Keys set earlier only in the table, such as LookAndFeel,
        // survive only if the file also contains them.
        properties = new LoadableTable();
        
        properties.load(inStream);
        
        // A missing PIN_NUMBER key gives a pin of 1, while a missing PROF_MODI key gives false.
        String keyTmp = properties.getProperty(PIN_NUMBER_KEY);
        this.setPinNumber((keyTmp == null) ? 1 : Integer.parseInt(keyTmp));
        
        keyTmp = properties.getProperty(PROFILE_MODIFIED_KEY);
        this.profileModified = (keyTmp == null) ? false : (keyTmp.equals("true"));
        
        // The keys from here through TOOLBAR_LIST have no fallback. A missing numeric key makes
        // parseInt(null) throw, and a missing boolean key makes equals throw a
        // NullPointerException; loadProfileFile catches either one.
        setImeMode(Integer.parseInt(properties.getProperty(IME_MODE_KEY)));
        setImeKey(Integer.parseInt(properties.getProperty(IME_KEY_KEY)));
        setCacheOption(Integer.parseInt(properties.getProperty(CACHE_OPTION_KEY)));
        setAutoSaveEnabled(properties.getProperty(FILE_TRANSFER_ENCODING_KEY).equals("true"));
        setInfoUsername(properties.getProperty(INFO_USERNAME_KEY));
        setInfoInitials(properties.getProperty(INFO_INITIALS_KEY));
        setNoMoreWarning(properties.getProperty(NO_MORE_WARNING_KEY).equals("true"));
        setUseAutoCorrector(properties.getProperty(USE_AUTO_CORRECTOR_KEY).equals("true"));
        setUseBeepForCorrector(properties.getProperty(USE_BEEP_FOR_CORRECTOR_KEY).equals("true"));
        setUserDicList(properties.getProperty(USER_DIC_LIST_KEY));
        // Unlike the other setters used here, setWebdavList fires a WEBDAV_LIST change carrying
        // the old and new parsed tables.
        this.setWebdavList(properties.getProperty(WEBDAV_LIST_KEY));
        this.setToolbarShape(Integer.parseInt(properties.getProperty(TOOLBAR_SHAPE_KEY)));
        this.setToolbarList(properties.getProperty(TOOLBAR_LIST_KEY));
        
        // For setting file dialog size.
        String ts = properties.getProperty(FILE_DIALOG_SIZE_KEY);
        // Parses "width,height" with trimmed tokens, e.g. "640, 480" gives 640x480. A missing
        // height defaults to 300, and a non-numeric token is printed and leaves the previous size
        // in place.
        if(ts != null) {
            StringTokenizer st1 = new StringTokenizer(ts, ",");
            int w, h;
            try {
                w = st1.hasMoreTokens() ? Integer.parseInt(st1.nextToken().trim()) : 400;
                h = st1.hasMoreTokens() ? Integer.parseInt(st1.nextToken().trim()) : 300;
                this.setFileDialogSize(w, h);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        
        // For setting file dialog location.
        ts = properties.getProperty(FILE_DIALOG_LOCATION_KEY);
        if(ts != null) {
            StringTokenizer st1 = new StringTokenizer(ts, ",");
            int x, y;
            try {
                // These tokens are not trimmed, so "10,20" parses but "10, 20" makes parseInt
                // throw, which is printed and leaves the location unchanged.
                x = st1.hasMoreTokens() ? Integer.parseInt(st1.nextToken()) : 0;
                y = st1.hasMoreTokens() ? Integer.parseInt(st1.nextToken()) : 0;
                this.setFileDialogLocation(x, y);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        
        // Fires at most one toolbar event for any number of toolbar changes applied during the
        // load.
        if(toolbarDirty) // fire a toolbar property change event
        {
            propertyChangeSupport.firePropertyChange(TOOLBAR_MODIFIED_KEY, "OLDVALUE", "NEWVALUE");
        }
        toolbarDirty = false;
    }
    
    /**
     * Saving profile to the local profile file
     */
    public void saveProfile()
        throws IOException
    {
        if(Debug.debugEnabled) {
            Debug.logMessage("[PFS:save] ---- SAVE PROFILE ---- ONLY SAVE TO LOCAL !!");
        }
        
        this.saveLocalProfile();
    }
    
    /**
     * Saving profile file
     * 
     * @param path for file path
     * @exception IOException
     */
    private void saveProfileFile(String path)
        throws IOException
    {
        XFile file = new XFile(path);
        
        // An existing read-only file is skipped silently, without an exception.
        if(file.exists() && !file.canWrite()) {
            return;
        }
        
        OutputStream outStream = null;
        
        try {
            outStream = XFUtil.getOutputStream(file);
            saveToStream(outStream);
            if(Debug.debugEnabled) {
                Debug.logMessage("[PFM] profileSave to " + path + " :DONE.");
            }
            
        } catch(IOException e) {
            if(Debug.debugEnabled) {
                Debug.logMessage("[PFM:saveToStream] Exception:" + e.toString());
            }
            
            // I/O failures are rethrown to the caller of saveProfile after tracing. Any other
            // Throwable is only traced.
            throw e;
        } catch(Throwable e) {
            if(Debug.debugEnabled) {
                Debug.logMessage("[PFM:saveToStream] Throwable:" + e.toString());
            }
            
        } finally {
            // Flush and close are nested so that the stream is closed even when flush throws.
            // Errors from either are ignored.
            if(outStream != null) {
                try {
                    try {
                        outStream.flush();
                    } finally {
                        outStream.close();
                    }
                } catch(IOException e1) {
                    // ignored
                }
            }
        }
    }
    
    /**
     * Saving profile to loca profile path
     * 
     * @exception IOException
     */
    private void saveLocalProfile()
        throws IOException
    {
        saveProfileFile(this.getLocalProfilePath());
    }
    
    /**
     * Saving profile to stream
     * 
     * @param outStream stream to write the profile to
     */
    private void saveToStream(OutputStream outStream)
    {
        // Writes the current field values into the same table that was loaded, so keys not handled
        // here, such as LookAndFeel, are saved unchanged.
        properties.put(PIN_NUMBER_KEY, this.getPinNumber() + "");
        properties.put(PROFILE_MODIFIED_KEY, (profileModified || profileDirty) + "");
        properties.put(IME_MODE_KEY, getImeMode() + "");
        properties.put(IME_KEY_KEY, getImeKey() + "");
        properties.put(INFO_USERNAME_KEY, getInfoUsername());
        properties.put(INFO_INITIALS_KEY, getInfoInitials());
        properties.put(NO_MORE_WARNING_KEY, isNoMoreWarning() + "");
        
        if(cacheOption == 1) { // cache option 1 is not persisted; store 0 instead.
            properties.put(CACHE_OPTION_KEY, "0");
        } else {
            properties.put(CACHE_OPTION_KEY, cacheOption + "");
        }
        
        properties.put(FILE_TRANSFER_ENCODING_KEY, fileTransferEncoding + "");
        
        // When the list is null, any dictionary list value already in the table is left as it was.
        if(userDicList != null) {
            properties.put(USER_DIC_LIST_KEY, userDicList);
        }
        
        properties.put(USE_AUTO_CORRECTOR_KEY, useAutoCorrector + "");
        properties.put(USE_BEEP_FOR_CORRECTOR_KEY, useBeepForCorrector + "");
        properties.put(WEBDAV_LIST_KEY, webdavList == null ? "" : webdavList);
        
        properties.put(TOOLBAR_SHAPE_KEY, toolbarShape + "");
        properties.put(TOOLBAR_LIST_KEY, toolbarList);
        
        // properties value for setting file dialog location.
        Point p = getFileDialogLocation();
        properties.put(FILE_DIALOG_LOCATION_KEY, "" + p.x + "," + p.y);
        
        // properties value for setting file dialog size.
        Dimension ds = getFileDialogSize();
        properties.put(FILE_DIALOG_SIZE_KEY, "" + ds.width + "," + ds.height);
        
        // Storage errors are printed and not rethrown, so saveProfileFile's IOException path
        // covers only failures to open or close the stream.
        try {
            properties.store(outStream, "Acme Suite Profile");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Generate default profile path
     * 
     * @return java.lang.String
     */
    private String getLocalProfilePath()
    {
        // Builds the config directory plus the platform separator plus "profile", e.g. a directory
        // of /cfg gives /cfg/profile on Unix.
        String localProfilePath = this.getLocalConfigDir() + System.getProperty("file.separator")
            + "profile";
        
        if(Debug.debugEnabled) {
            Debug.logMessage("    localProfilePath : " + localProfilePath);
        }
        
        return localProfilePath;
    }
    
    /**
     * Generate the user home directoy
     * 
     * @return java.lang.String
     */
    public String getUserHome()
    {
        String userPath = System.getProperty("user.home");
        
        return userPath;
    }
    
    /**
     * Returns the local configuration directory, creating it if needed.
     * 
     * @return java.lang.String
     */
    public String getLocalConfigDir()
    {
        // The directory comes from SystemEnv and is created with any missing parents when it is
        // not already a directory. The result of mkdirs is not checked.
        String localConfigDir = SystemEnv.getCurrent().getConfigDirectory();
        
        File file = new File(localConfigDir);
        if(!(file.exists() && file.isDirectory())) {
            file.mkdirs();
        }
        
        if(Debug.debugEnabled) {
            Debug.logMessage("[PFM:getLocalConfigdir] localConfigDir : " + localConfigDir);
        }
        
        return localConfigDir;
    }
    
    public String getProfileOwner()
    {
        return profileOwner;
    }
    
    /**
     * Changes only the in-memory owner, and the second argument has no effect here. The profile is
     * not reloaded for the new owner.
     */
    public void setProfileOwner(String _owner, boolean ifNetWork)
    {
        if(!profileOwner.equals(_owner)) {
            profileOwner = _owner;
        } else if(Debug.debugEnabled) {
            System.out.println("[PFM] ProfileOwner NOT changed. - " + _owner);
        }
    }
    
    /**
     * Returns the same value as getProfileOwner.
     */
    public String getCurrentUser()
    {
        return profileOwner;
    }
    
    /**
     * Stores the name in memory only; it fires no event and does not mark the profile dirty.
     */
    public void setAddressbookServer(String name)
    {
        if(addressbookServer == null || !addressbookServer.equals(name)) {
            addressbookServer = name;
        }
    }
    
    public String getAddressbookServer()
    {
        return addressbookServer;
    }
    
    /**
     * Stored in memory only, like the address book server.
     */
    public void setConversionServer(String url)
    {
        if(conversionServer == null || !url.equals(conversionServer)) {
            conversionServer = url;
        }
    }
    
    public String getConversionServer()
    {
        return conversionServer;
    }
    
    /**
     * Fixed at false, consistent with loadProfile and saveProfile using only the local file.
     */
    public boolean isRemoteProfile()
    {
        return false;
    }
    
    /**
     * The pin accessors read and write the static field, so every instance shares the same value.
     */
    private void setPinNumber(int val)
    {
        ProfileManager.pinNumber = val;
    }
    
    private int getPinNumber()
    {
        return ProfileManager.pinNumber;
    }
    
    /**
     * Compares parsed tables, not strings. PropertyChangeSupport skips the event when both tables
     * are non-null and equal, so the same pairs in a different order fire nothing, while two nulls
     * still fire. This setter does not mark profileDirty.
     */
    void setWebdavList(String str)
    {
        Hashtable old = getWebdavTable();
        this.webdavList = str;
        Hashtable current = getWebdavTable();
        propertyChangeSupport.firePropertyChange(WEBDAV_LIST_KEY, old, current);
    }
    
    /**
     * Rebuilds the encoded string in Hashtable enumeration order, e.g. {a=x} gives "a|x". It fires
     * no event. Keys and values must not contain ',' or '|', since getWebdavTable splits on them.
     */
    public void setWebdavTable(Hashtable table)
    {
        webdavList = "";
        if(table == null)
            return;
        
        Enumeration enu = table.keys();
        while(enu.hasMoreElements()) {
            String key = (String) enu.nextElement();
            String val = (String) table.get(key);
            webdavList += key + "|" + val;
            if(enu.hasMoreElements()) {
                webdavList += ",";
            }
        }
        profileDirty = true;
    }
    
    /**
     * Returns null for a null or empty list. Otherwise each comma-separated entry is split on '|'.
     * An entry without '|' makes pair[1] throw, and with duplicate keys the later entry wins.
     */
    public Hashtable getWebdavTable()
    {
        if(webdavList == null) {
            return null;
        }
        if(webdavList.equals("")) {
            return null;
        }
        
        Hashtable table = new Hashtable();
        String[] entries = splitString(webdavList, ',');
        for(int i = 0; i < entries.length; i++) {
            String[] pair = splitString(entries[i], '|');
            table.put(pair[0], pair[1]);
        }
        return table;
    }
    
    /**
     * Marks both dirty flags only on a real change. The toolbar event itself is fired later by
     * initProfile or loadFromStream.
     */
    public void setToolbarShape(int shape)
    {
        if(shape == toolbarShape) {
            return;
        } else {
            toolbarShape = shape;
            profileDirty = true;
            toolbarDirty = true;
        }
    }
    
    public int getToolbarShape()
    {
        return toolbarShape;
    }
    
    /**
     * Null is ignored, which keeps toolbarList non-null for saveToStream.
     */
    public void setToolbarList(String list)
    {
        if(list == null) {
            return;
        }
        if(list.equals(toolbarList)) {
            return;
        }
        toolbarList = list;
        profileDirty = true;
        toolbarDirty = true;
    }
    
    /**
     * Returns a new String copy of the stored list.
     */
    public String getToolbarList()
    {
        if(toolbarList == null) {
            return null;
        } else {
            return new String(toolbarList);
        }
    }
    
    /**
     * Fires CACHE_OPTION with boxed old and new values only when the option actually changes.
     */
    public void setCacheOption(int option)
    {
        if(cacheOption == option) {
            return;
        }
        Integer old = new Integer(cacheOption);
        cacheOption = option;
        profileDirty = true;
        propertyChangeSupport.firePropertyChange(CACHE_OPTION_KEY, old, new Integer(option));
    }
    
    public int getCacheOption()
    {
        return (cacheOption);
    }
    
    /**
     *
     * this method always return false.
     *
     * @return boolean
     */
    public boolean isSharedProfile()
    {
        return false;
    }
    
    /**
     * Set FileDialog size.
     * 
     * @param d file dialog size.
     */
    public void setFileDialogSize(Dimension d) {
    	// Keeps the given Dimension object itself, so later changes the caller makes to it also
    	// change the stored size.
    	fileDialogSize = d;
    }
    
    /**
     * Creates a new Dimension only when the size differs from the current one or none is set.
     */
    public void setFileDialogSize(int w, int h) {
    	if(fileDialogSize == null || fileDialogSize.width != w || fileDialogSize.height != h) {
    		setFileDialogSize(new Dimension(w, h));
    	}
    }
    
    /**
     * Get FileDialog size.
     * 
     * @return file dialog size. default is 400 * 300 .
     */
    public Dimension getFileDialogSize() {
    	// Stores the 400x300 default on first use, so later calls and saveToStream return the same
    	// object.
    	if(fileDialogSize == null) {
    		setFileDialogSize(new Dimension(400, 300));
    	}
    	return fileDialogSize;
    }
    
    /**
     * Set FileDialog location.
     * 
     * @param p file dialog location.
     */
    public void setFileDialogLocation(Point p) {
    	fileDialogLocation = p;
    }
    
    /**
     * Creates a new Point only when the coordinates differ from the current ones or none is set.
     */
    public void setFileDialogLocation(int x, int y) {
    	if(fileDialogLocation == null || fileDialogLocation.x != x || fileDialogLocation.y != y) {
    		setFileDialogLocation(new Point(x, y));
    	}
    }
    
    /**
     * Get FileDialog location.
     * 
     * @return file dialog location. default is centered on the screen.
     */
    public Point getFileDialogLocation() {
    	// Any coordinate below 1 counts as unset, so a saved location of "0,0" is recentred. With
    	// a 1280x1024 screen and a 400x300 dialog, the result is (440, 362).
    	if(fileDialogLocation == null || fileDialogLocation.x < 1 || fileDialogLocation.y < 1) {
    		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    		Dimension dialogSize = getFileDialogSize();
    		setFileDialogLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    	}
    	return fileDialogLocation;
    }
    
    /**
     * Tolerates a null current name, then fires INFO_USERNAME with the old and new values.
     */
    public void setInfoUsername(String userName)
    {
        if(infoUsername == null || !infoUsername.equals(userName)) {
            String old = infoUsername;
            infoUsername = userName;
            profileDirty = true;
            propertyChangeSupport.firePropertyChange(INFO_USERNAME_KEY, old, userName);
        }
    }
    
    public String getInfoUsername()
    {
        return (infoUsername);
    }
    
    /**
     * Calls equals on the current initials, so infoInitials must be non-null when this runs.
     */
    public void setInfoInitials(String initials)
    {
        if(!infoInitials.equals(initials)) {
            String old = infoInitials;
            infoInitials = initials;
            profileDirty = true;
            propertyChangeSupport.firePropertyChange(INFO_INITIALS_KEY, old, initials);
        }
    }
    
    public String getInfoInitials()
    {
        return (infoInitials);
    }
    
    /**
     * Returns early when the flag is unchanged; otherwise it fires the change with boxed Boolean
     * values.
     */
    public void setNoMoreWarning(boolean flag)
    {
        if(noMoreWarning == flag) {
            return;
        }
        
        Boolean old = new Boolean(noMoreWarning);
        noMoreWarning = flag;
        profileDirty = true;
        propertyChangeSupport.firePropertyChange(NO_MORE_WARNING_KEY, old, new Boolean(flag));
    }
    
    public boolean isNoMoreWarning()
    {
        return (noMoreWarning);
    }
    
    /**
     * Marks the profile dirty even when the list is unchanged, and fires no event.
     */
    public void setUserDicList(String list)
    {
        profileDirty = true;
        userDicList = list;
    }
    
    /**
     * Joins the array with commas, e.g. {"a.dic","b.dic"} gives "a.dic,b.dic". A null array gives
     * "".
     */
    public void setUserDicList(String[] list)
    {
        profileDirty = true;
        userDicList = joinString(list, ',');
    }
    
    /**
     * Returns null only when no list has been set. An empty string gives an empty array.
     */
    public String[] getUserDicList()
    {
        String[] list = null;
        if(userDicList != null) {
            list = splitString(userDicList, ',');
        }
        
        return list;
    }
    
    /**
     * Marks the profile dirty unconditionally and returns the flag it was given. No event is
     * fired.
     */
    public boolean setUseAutoCorrector(boolean flag)
    {
        profileDirty = true;
        useAutoCorrector = flag;
        return flag;
    }
    
    public boolean isUseAutoCorrector()
    {
        return (useAutoCorrector);
    }
    
    /**
     * Follows the same pattern as setUseAutoCorrector.
     */
    public boolean setUseBeepForCorrector(boolean flag)
    {
        profileDirty = true;
        useBeepForCorrector = flag;
        return flag;
    }
    
    public boolean isUseBeepForCorrector()
    {
        return (useBeepForCorrector);
    }
    
    /**
     * Locale changes are not supported; this method does nothing.
     * 
     * @param locale A locale object.
     */
    public void setLocale(Locale locale)
    {
    }
    
    /**
     * Returns the default Locale.
     * 
     * @return Locale the default locale
     */
    public Locale getLocale()
    {
        // Reports the JVM default locale; nothing in the profile stores a locale.
        Locale loc = Locale.getDefault();
        
        return loc;
    }
    
    /**
     * Set the LookAndFeelproperty to be accessed by others.
     * 
     * @param lfStr the look and feel string in String format.
     */
    public void setLookAndFeel(String lfStr)
    {
        // Together the three conditions mean "differs from the current value". A null argument is
        // ignored. The value lives only in the properties table, so saveToStream writes it as is,
        // and loadFromStream keeps it only if the file contains it.
        String oldlfr = getLookAndFeel();
        if(oldlfr == null || oldlfr.equals("") || !oldlfr.equals(lfStr)) {
            if(lfStr != null) {
                properties.put(LOOK_AND_FEEL_KEY, lfStr);
                propertyChangeSupport.firePropertyChange(LOOK_AND_FEEL_KEY, oldlfr, lfStr);
            }
        }
    }
    
    /**
     * Returns the LookAndFeel property name for further use.
     * 
     * @return String the look and feel property name
     */
    public String getLookAndFeel()
    {
        // Returns null until a look and feel is set or loaded from the file.
        return (String) properties.getProperty(LOOK_AND_FEEL_KEY);
    }
    
    /**
     * Does nothing; the stored value is kept unchanged.
     * 
     * @param autoSave
     */
    public void setAutoSaveEnabled(boolean autoSave)
    {
    }
    
    /**
     * Returns the static flag, which setAutoSaveEnabled leaves untouched.
     */
    public boolean isFileTransferEncoding()
    {
        return fileTransferEncoding;
    }
    
    public void setImeMode(int mode)
    {
        // intentionally does nothing
    }
    
    /**
     * Because setImeMode stores nothing, this returns the field's value as initialised.
     */
    public int getImeMode()
    {
        return imeMode;
    }
    
    public void setImeKey(int key)
    {
        // intentionally does nothing
    }
    
    /**
     * Likewise returns the initial key value, since setImeKey stores nothing.
     */
    public int getImeKey()
    {
        return imeKey;
    }
    
    public void setSpellerChanged(boolean flag)
    {
        // The flag is stored even when unchanged. The event fires only on a real change, so its
        // old value can be computed as the negation of the new one.
        boolean fireFlag = (flag != spellerChanged);
        spellerChanged = flag;
        
        if(fireFlag) {
            profileDirty = true;
            propertyChangeSupport.firePropertyChange(SPELLER_CHANGED_KEY, new Boolean(
                !spellerChanged), new Boolean(spellerChanged));
        }
    }
    
    public boolean isSpellerChanged()
    {
        return (spellerChanged);
    }
    
    /**
     * StringTokenizer skips empty tokens, so "a,,b" gives {"a","b"} and "" gives an empty array. A
     * null input returns null.
     */
    private static String[] splitString(String st, char split)
    {
        if(st == null) {
            return null;
        }
        
        StringTokenizer tokens = new StringTokenizer(st, split + "");
        String result[] = new String[tokens.countTokens()];
        
        int i = 0;
        String oneToken = null;
        while(tokens.hasMoreTokens()) {
            oneToken = tokens.nextToken();
            result[i++] = oneToken;
        }
        return result;
    }
    
    /**
     * Places the separator only between elements, so {"a","b"} gives "a,b", one element gives just
     * that element, and null or empty gives "".
     */
    private static String joinString(String[] result, char split)
    {
        StringBuffer string = new StringBuffer();
        for(int i = 0; result != null && i < result.length; i++) {
            string.append(result[i]);
            
            if(i + 1 < result.length) {
                string.append(split);
            }
        }
        return new String(string);
    }
}
