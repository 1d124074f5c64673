/*
 * Serves as the fallback platform that PlatformManager.getInstance creates when no other manager
 * has been installed. Most operations are empty or return fixed values. The working paths are
 * executeApplication, which resolves an application id through PropertyRegistry to a main class
 * and queues a ComponentSpec on a private JobThread, and showHelp, which starts a ContextHelpTask
 * on a new thread. Directory queries are answered by SystemEnv.getCurrent(). releaseResources,
 * which PlatformManager.setInstance calls when another manager replaces this one, asks the job
 * thread to stop.
 */
package com.tf.common.manager;

import com.tf.common.debug.Debug;
import com.tf.io.XFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;

class DefaultPlatformManager extends PlatformManager {

    protected transient Frame frame = null;
    /**
     * One job queue that every executeApplication call on this manager shares; releaseResources
     * asks it to stop.
     */
    private JobThread launcher = new JobThread();

    /** {@inheritDoc} */
    public void setFrame(Frame newFrame) {
        frame = newFrame;
    }

    /** {@inheritDoc} */
    public Frame getFrame() {
        return frame;
    }

    /** {@inheritDoc} */
    public void dispose() {
    }

    /** {@inheritDoc} */
    public void refresh() {
    }

    /** {@inheritDoc} */
    public Point getCenteredLocation(Dimension size) {
        // The size argument is ignored, so every window gets the point (25, 25), the same corner
        // getDefaultBounds uses.
        Point loc = new Point(25, 25);
        return loc;
    }

    /** {@inheritDoc} */
    public Rectangle getDefaultBounds() {
        Rectangle rect = new Rectangle(25, 25, 700, 500);
        return rect;
    }

    /** {@inheritDoc} */
    public void openXFile(XFile xfile) {
    }

    /** {@inheritDoc} */
    public void openFile(File file) {
    }

    /** {@inheritDoc} */
    public void openDocument(String file) {
    }

    /** {@inheritDoc} */
    public void saveXFile(XFile xfile) {
    }

    /** {@inheritDoc} */
    public void saveFile(File file) {
    }

    /** {@inheritDoc} */
    public void saveDocument(String file) {
    }

    /**
     * The print and preview methods do nothing in this manager.
     */
    public void printXFile(XFile xfile) {
    }

    public void printFile(File file) {
    }

    public void printDocument(String file) {
    }

    public void previewXFile(XFile xfile) {
    }

    public void previewFile(File file) {
    }

    public void previewDocument(String file) {
    }

    /** {@inheritDoc} */
    public void executeApplication(String app_id, final String path) {
        if (Debug.debugEnabled)
            System.out.println("executeApplication: " + app_id + " path: " + path);
        // A null id ends the request after a debug log, before the registry is consulted.
        if (app_id == null) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("WQAM-Error", "executeApplication: appid == null : bad request");
            return;
        }
        // The registry maps the id to its attributes; an id it does not know yields null, and the
        // request is dropped.
        ApplicationInfo appInfo = PropertyRegistry.getInstance().getAppAttributes(app_id);

        if (appInfo == null) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("WQAM-Error", "executeApplication: Cannot find the attribute of appid = " + app_id);
            return;
        }

        // The location attribute is used as the name of the class to launch; with no location
        // nothing is queued.
        String mainClass = appInfo.getLocation();
        if (Debug.debugEnabled)
            Debug.logMessageTo("WQAM-Error", "executeApplication: appid = " + app_id + " , main class = " + mainClass
                    + ", doc_path = " + path);

        if (mainClass == null)
            return;

        // Any Throwable from the policy check, spec construction or queuing is caught here, so a
        // failed launch never reaches the caller; the trace is printed only in debug mode.
        try {
            // The loader policy's answer for this id becomes the await value passed as the spec's
            // fifth argument, e.g. an allowed id gives 1 and any other gives 0.
            int await = LoaderPolicy.getInstance().isUrlAllowed(app_id) ? 1 : 0;

            ComponentSpec spec = new ComponentSpec(mainClass, path, null, null, await, app_id, 0, null, false, true);

            launcher.addJob(spec);
        } catch (Throwable t) {
            if (Debug.debugEnabled)
                t.printStackTrace();
        }

    }

    /** {@inheritDoc} */
    public void closeDocument(String app_id) {
    }

    /** {@inheritDoc} */
    public void openWindow(String titleKey, String file, Point location, Dimension windowSize) {
    }

    /**
     * Loads the class with {@link Class#forName(String)}.
     * 
     * @throws ClassNotFoundException
     */
    public Class loadClass(String className) throws ClassNotFoundException {
        // Class.forName resolves the name through the loader of this class and also initialises
        // the class; a missing class reaches the caller as ClassNotFoundException.
        Class cs = Class.forName(className);

        return cs;
    }

    /** {@inheritDoc} */
    public void forgetFile(String file) {
    }

    /** {@inheritDoc} */
    public void releaseFile(String file) {
    }

    /** {@inheritDoc} */
    public void setFlag(String debugFlag, boolean flagValue) {
    }

    /** {@inheritDoc} */
    public void unregister(String app_id) {
    }

    /** {@inheritDoc} */
    public boolean isBusy() {
        // Always false, whatever jobs are queued on the launcher.
        return false;
    }

    /** {@inheritDoc} */
    public void showHelp(Component comp, int helpId, int topic) {
        (new Thread(new ContextHelpTask(comp, helpId, topic))).start();
    }

    /** {@inheritDoc} */
    public void showHelp(Component comp, int helpId) {
        (new Thread(new ContextHelpTask(comp, helpId))).start();
    }

    /** {@inheritDoc} */
    public void setLocale(String localeStr) {
    }

    /** {@inheritDoc} */
    public String getSystemDirectory() {
        // Each directory getter asks SystemEnv.getCurrent() on every call, so the answer follows
        // whichever environment is current at that moment.
        return SystemEnv.getCurrent().getSystemDirectory();
    }

    /** {@inheritDoc} */
    public String getAppDirectory() {
        return SystemEnv.getCurrent().getPackageDirectory();
    }

    /** {@inheritDoc} */
    public String getUserDirectory() {
        return SystemEnv.getCurrent().getUserConfigDirectory();
    }

    /** {@inheritDoc} */
    public String getUserHome() {
        return System.getProperty("user.home");
    }

    /** {@inheritDoc} */
    public String getTempDirectory() {
        return SystemEnv.getCurrent().getTempDirectory();
    }

    /** {@inheritDoc} */
    public String getConfigDirectory() {
        return SystemEnv.getCurrent().getConfigDirectory();
    }

    /** {@inheritDoc} */
    public String getDocumentDirectory() {
        // Null, not an empty string, so callers must handle a missing document directory.
        return null;
    }

    /** {@inheritDoc} */
    public String getDataDirectory() {
        // Returns the same directory as getUserDirectory.
        return SystemEnv.getCurrent().getUserConfigDirectory();
    }

    /** {@inheritDoc} */
    public void addSessionListener(Callback2 listener) {
    }

    /** {@inheritDoc} */
    public void removeSessionListener(Callback2 listener) {
    }

    /** {@inheritDoc} */
    public void addEventListener(Task listener) {
    }

    /** {@inheritDoc} */
    public void removeEventListener(Task listener) {
    }

    /** {@inheritDoc} */
    public void openUrl(URL url) {
    }

    /** {@inheritDoc} */
    public String getPreference(String key) {
        // Every key reads as an empty string, so callers cannot tell an unset preference from an
        // empty one.
        return "";
    }

    /** {@inheritDoc} */
    public String getBuildId() {
        return "";
    }

    /** {@inheritDoc} */
    public void flushPreferences() {
    }

    /** {@inheritDoc} */
    public String getPlatformName() {
        // A fixed name that does not depend on the host system.
        return "TTTTT";
    }

    /** {@inheritDoc} */
    public String[] getArguments() {
        // Returns null, not an empty array.
        return null;
    }

    /** {@inheritDoc} */
    public boolean adjustFlag(boolean flagValue) {
        // The adjust, validate and check flag methods all return the requested value unchanged.
        return flagValue;
    }

    /** {@inheritDoc} */
    public boolean validateFlag(boolean flagValue) {
        return flagValue;
    }

    /** {@inheritDoc} */
    public boolean checkFlag(boolean flagValue) {
        return flagValue;
    }

    /** {@inheritDoc} */
    public void setSilent(boolean flag) {
    }

    /** {@inheritDoc} */
    public void setFullScreen(boolean enabled) {
    }

    /** {@inheritDoc} */
    public void setReadOnly(boolean on) {
    }

    /** {@inheritDoc} */
    public Point getWindowLocation(String pos) {
        // The position name is ignored, and every window is placed at the origin.
        return new Point(0, 0);
    }

    /** {@inheritDoc} */
    public boolean isSupported() {
        return true;
    }

    /** {@inheritDoc} */
    public void setShowSplash(boolean b) {
    }

    /** {@inheritDoc} */
    public void releaseResources() {
        // Stops the shared job thread; PlatformManager.setInstance calls this before dropping the
        // old manager.
        if (launcher != null) {
            launcher.requestStop();
        }
    }
}
