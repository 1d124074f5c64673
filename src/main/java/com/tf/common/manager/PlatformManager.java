package com.tf.common.manager;

import com.tf.io.XFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;

/**
 * This is the base class for platform specific implementation. It has a singleton getInstance method to return the correct
 * instance.
 */
public abstract class PlatformManager {

    /** The instance. */
    protected static PlatformManager instance = null;

    /**
     * Gets the instance, creating the default one if none is set.
     * 
     * @return the instance
     */
    public static PlatformManager getInstance() {

        // Falls back to a DefaultPlatformManager when no platform has registered one through
        // setInstance. A later setInstance replaces this default and releases it.
        if (instance == null)
            instance = new DefaultPlatformManager();

        return instance;
    }

    /**
     * Sets the instance, releasing the resources of the previous one.
     * 
     * @param pm the pm
     */
    protected static void setInstance(PlatformManager pm) {
        // The outgoing instance releases its resources before the new one is installed, so code
        // still holding the old reference has a released manager. Passing null leaves no instance,
        // and the next getInstance creates a default one again.
        if (instance != null) {
            instance.releaseResources();
            instance = null;
        }
        instance = pm;
    }

    /*
     * abstract methods These methods need to be overriden and implemented. They represent what the parent hosting container
     * needs to support.
     */

    /**
     * Sets the frame.
     * 
     * @param frame the frame
     */
    public abstract void setFrame(Frame frame);

    /**
     * Gets the frame.
     * 
     * @return the frame
     */
    public abstract Frame getFrame();

    /**
     * Dispose.
     */
    public abstract void dispose();

    /**
     * Refresh.
     */
    public abstract void refresh();

    /**
     * Gets the centered location.
     * 
     * @param size the size
     * @return the centered location
     */
    public abstract Point getCenteredLocation(Dimension size);

    /**
     * Gets the default bounds.
     * 
     * @return the default bounds
     */
    public abstract Rectangle getDefaultBounds();

    /**
     * Checks if is conv warn enabled.
     * 
     * @return true, if is conv warn enabled
     */
    public boolean isConvWarnEnabled() {

        // The warning stays on when the property is unset. Any value other than "true", in any
        // letter case, turns it off.
        return System.getProperty("tfo.convwarn.enabled", "true").equalsIgnoreCase("true");
    }

    /**
     * Checks if is max screen required.
     * 
     * @return true, if is max screen required
     */
    public boolean isMaxScreenRequired() {

        // Off unless the property is set to "true", in any letter case.
        return System.getProperty("tfo.maxscreen.required", "false").equalsIgnoreCase("true");
    }

    /**
     * Open x file.
     * 
     * @param xfile the xfile
     */
    public abstract void openXFile(XFile xfile);

    /**
     * Open file.
     * 
     * @param file the file
     */
    public abstract void openFile(File file);

    /**
     * Open document.
     * 
     * @param file the file
     */
    public abstract void openDocument(String file);

    /**
     * Save x file.
     * 
     * @param xfile the xfile
     */
    public abstract void saveXFile(XFile xfile);

    /**
     * Save file.
     * 
     * @param file the file
     */
    public abstract void saveFile(File file);

    /**
     * Save document.
     * 
     * @param file the file
     */
    public abstract void saveDocument(String file);

    /**
     * Execute application.
     * 
     * @param app_id the app_id
     * @param path the path
     */
    public abstract void executeApplication(String app_id, String path);

    /**
     * Close document.
     * 
     * @param appId the app id
     */
    public abstract void closeDocument(String appId);

    /**
     * Open a new mdiwindow to handle the file.
     * 
     * @param titleKey The title displayed in the window bar.
     * @param file is the URI of the file.
     * @param location is the initial desired location.
     * @param windowSize is the initial desired windowSize.
     */
    public abstract void openWindow(String titleKey, String file, Point location, Dimension windowSize);

    /**
     * Loads the class with the given name.
     */
    public abstract Class loadClass(String className) throws ClassNotFoundException;

    /**
     * Remove a file from the recently opened file list.
     * 
     * @param file is the URI of the file.
     */
    public abstract void forgetFile(String file);

    /**
     * Release a file so that can be deleted.
     * 
     * @param file is the URI of file to be released.
     */
    public abstract void releaseFile(String file);

    /**
     * Set a flag.
     * 
     * @param forApp is the name of the application that owns that flag.
     * @param flag is the value of the flag.
     */
    public abstract void setFlag(String forApp, boolean flag);

    /**
     * Unregisters the application.
     * 
     * @param app_id the app_id
     */
    public abstract void unregister(String app_id);

    /**
     * Checks if is busy.
     * 
     * @return true, if is busy
     */
    public abstract boolean isBusy();

    /**
     * Show help.
     * 
     * @param comp the comp
     * @param helpId the help id
     * @param topic the topic
     */
    public abstract void showHelp(Component comp, int helpId, int topic);

    /**
     * Show help.
     * 
     * @param comp the comp
     * @param helpId the help id
     */
    public abstract void showHelp(Component comp, int helpId);

    /**
     * Sets the locale.
     * 
     * @param localeStr the new locale
     */
    public abstract void setLocale(String localeStr);

    /**
     * Gets the system directory.
     * 
     * @return the system directory
     */
    public abstract String getSystemDirectory();

    /**
     * Gets the app directory.
     * 
     * @return the app directory
     */
    public abstract String getAppDirectory();

    /**
     * Gets the user directory.
     * 
     * @return the user directory
     */
    public abstract String getUserDirectory();

    /**
     * Gets the user home.
     * 
     * @return the user home
     */
    public abstract String getUserHome();

    /**
     * Gets the temp directory.
     * 
     * @return the temp directory
     */
    public abstract String getTempDirectory();

    /**
     * Gets the config directory.
     * 
     * @return the config directory
     */
    public abstract String getConfigDirectory();

    /**
     * Gets the document directory.
     * 
     * @return the document directory
     */
    public abstract String getDocumentDirectory();

    /**
     * Gets the data directory.
     * 
     * @return the data directory
     */
    public abstract String getDataDirectory();

    /**
     * Adds the session listener.
     * 
     * @param listener the listener
     */
    public abstract void addSessionListener(Callback2 listener);

    /**
     * Removes the session listener.
     * 
     * @param listener the listener
     */
    public abstract void removeSessionListener(Callback2 listener);

    /**
     * Adds the event listener.
     * 
     * @param listener the listener
     */
    public abstract void addEventListener(Task listener);

    /**
     * Removes the event listener.
     * 
     * @param listener the listener
     */
    public abstract void removeEventListener(Task listener);

    /**
     * Open url.
     * 
     * @param url the url
     */
    public abstract void openUrl(URL url);

    /**
     * Gets the preference.
     * 
     * @param key the key
     * @return the preference
     */
    public abstract String getPreference(String key);

    /**
     * The Id of the framework.
     * 
     * @return the build id
     */
    public abstract String getBuildId();

    /**
     * Flush whatever that needs to be flushed.
     */
    public abstract void flushPreferences();

    /**
     * Returns the name of the platform.
     */
    public abstract String getPlatformName();

    /**
     * Returns the list of arguments that was passed into the applet.
     */
    public abstract String[] getArguments();

    /**
     * Adjusts the requested debug flag, making certain that the new flag setting is acceptable.
     */
    public abstract boolean adjustFlag(boolean flag);

    /**
     * Validates the requested debug flag, making certain that the new flag setting is acceptable.
     */
    public abstract boolean validateFlag(boolean flag);

    /**
     * Indicates whether the requested debug flag should be checked.
     */
    public abstract boolean checkFlag(boolean flag);

    /**
     * Sets silent mode for running without dialogs being displayed.
     */
    public abstract void setSilent(boolean silent);

    /**
     * Sets full screen mode.
     */
    public abstract void setFullScreen(boolean enabled);

    /**
     * Makes the current document read only.
     */
    public abstract void setReadOnly(boolean on);

    /** The install type, read from the tfo.install.type system property. */
    static int installType = 0;
    static {
        // installType keeps 0, the standalone value, when the property is unset or is not an
        // integer, because the parse error is ignored.
        try {
            String typeStr = System.getProperty("tfo.install.type");

            // For example, "2" selects embedded, while "1" or "3" select web install.
            if (typeStr != null)
                installType = new Integer(typeStr).intValue();
        } catch (Exception e) {
        }
    }

    /**
     * Checks if is standalone.
     * 
     * @return true, if is standalone
     */
    public static boolean isStandalone() {
        return (installType == 0);
    }

    /**
     * Checks if is web install.
     * 
     * @return true, if is web install
     */
    public static boolean isWebInstall() {
        // Every value other than 0 and 2 counts as a web install, so exactly one of isStandalone,
        // isWebInstall and isEmbedded is true for any installType.
        return (installType != 2) && (installType != 0);
    }

    /**
     * Checks if is embedded.
     * 
     * @return true, if is embedded
     */
    public static boolean isEmbedded() {
        return (installType == 2);
    }

    /**
     * Gets the window location.
     * 
     * @param pos the pos
     * @return the window location
     */
    public abstract Point getWindowLocation(String pos);

    /**
     * Checks if is supported.
     * 
     * @return true, if is supported
     */
    public abstract boolean isSupported();

    /**
     * Sets the show splash.
     * 
     * @param b the new show splash
     */
    public abstract void setShowSplash(boolean b);

    /**
     * Releases the resources the PlatformManager holds.
     */
    public abstract void releaseResources();
}
