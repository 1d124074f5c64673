/*
 * Runs the platform manager in applet mode: initManager installs one AppletManager as the
 * PlatformManager instance and records each applet in a shared table, whose value stays the marker
 * "init" until initApplication pairs it with a target applet. Construction starts a background
 * thread that sleeps for the session interval and then writes the current time to a remote XFile
 * built from system properties. Removing the last applet stops that thread and clears the
 * instance. Lookups pick an active applet or its target from the table, and JavaScript calls go
 * through a reflectively loaded JSObject. Most file, window and preference methods do nothing or
 * return fixed values.
 */
package com.tf.common.manager;

import com.tf.common.awt.GraphicsFactory;
import com.tf.common.debug.Debug;
import com.tf.common.font.CachingFontManager;
import com.tf.common.font.FontSupport;
import com.tf.common.util.HttpUtils;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JApplet;

public class AppletManager extends PlatformManager implements Runnable {
    public static final String SHOW_EDITOR_TYPE  = "SHOW_EDITOR";
    public static final String CALC_EDITOR_TYPE  = "CALC_EDITOR";
    public static final String WRITE_EDITOR_TYPE = "WRITE_EDITOR";
    
    /**
     * Maps each registered applet to either the string "init" (registered by initManager, not yet
     * paired) or the target applet given to initApplication; removeApplet destroys the manager
     * once the table is empty. Writes synchronize on the table, while the lookup methods enumerate
     * it directly.
     */
    static Hashtable applets = new Hashtable();
    
    /**
     * Set by destroyManager to end the refresh loop; volatile so the refresh thread sees the
     * change.
     */
    static volatile boolean stopping;
    /**
     * True only while the refresh thread is inside Thread.sleep, so destroyManager interrupts it
     * just then and the thread need not wait out the full interval.
     */
    static volatile boolean sleeping;
    
    /**
     * The run loop continues only while this still refers to the running thread, so assigning a
     * new thread here retires the old one after its current sleep.
     */
    static volatile Thread refreshThread;
    /**
     * Remote file written on each refresh; null until a connection is built, and again after a
     * failed write or after destroyManager.
     */
    static XFile sessionFile;
    /**
     * Milliseconds between refreshes: 600000, i.e. 10 minutes, unless the tfo.session.interval
     * property parses as an integer.
     */
    static int  sessionInterval = 10 * 60 * 1000;
    /**
     * When true, the next refreshSession rebuilds sessionFile from the current system properties;
     * initManager sets it on every applet registration.
     */
    static boolean reconnect;

    /**
     * Class objects cached lazily through loadClassOrFail the first time each is needed.
     */
    static Class managerClass;
    static Class appletClass;
    static Class stringClass;
    static Class objectArrayClass;
    
    /**
     * Private, so only initManager creates it; a tfo.session.interval value that is not an integer
     * is ignored and the previous interval kept.
     */
    private AppletManager() {
        String interval = System.getProperty("tfo.session.interval");
        if(interval != null) {
            try {
                sessionInterval = new Integer(interval);
            }
            catch(NumberFormatException e) {
            }
        }
        refreshThread = new Thread(this);
        refreshThread.start();
    }

    /**
     * Static synchronized, so two applets starting at once cannot both pass the instanceof check
     * and start two refresh threads. The applet is then registered with the "init" marker.
     */
    public synchronized static void initManager(JApplet applet) {
        PlatformManager manager = PlatformManager.getInstance();
        if(!(manager instanceof AppletManager)) {
            PlatformManager.setInstance(new AppletManager());
        }
        
		synchronized (applets) {
			applets.put(applet, "init");
		}
        
        // Makes the refresh thread rebuild its session file on its next cycle, so properties set
        // for the newly registered applet are picked up.
        reconnect = true;
        // Only the exact value "on" enables antialiasing; any other value disables it, and an
        // absent property leaves the current setting alone.
        String n = System.getProperty("com.tf.common.awt.textAntialiasing");
        if(n != null) {
	        if(n.equals("on")) {
	        	GraphicsFactory.setTextAntialiasing(true);
	        }
	        else {
	        	GraphicsFactory.setTextAntialiasing(false);
	        }
        }
        
        initAddonFonts(applet);
    }
    
    /**
     * Loads TrueType fonts named by the tfo-font-addon applet parameter and registers them with
     * the font provider. The parameter is a comma-separated list whose entries are a resource path
     * or family;path, e.g. "Serif2;fonts/a.ttf,fonts/b.ttf" adds a.ttf as Serif2 and b.ttf under
     * its own English family name. A resource that is not found is skipped, but any exception ends
     * processing of the remaining entries.
     */
    static void initAddonFonts(JApplet applet) {
        // for client side. 
        try {
            String val = applet.getParameter("tfo-font-addon");
            if(Debug.debugEnabled){
                System.out.println("initAddonFont: "+val);
            }
            if(val != null) {
                StringTokenizer st = new StringTokenizer(val, ",");
                while(st.hasMoreTokens()) {
                    String s = st.nextToken();
                    String familyName = null;
                    String path = null;
                    // Only the first ';' splits an entry, so everything after it, including
                    // further ';', is the path.
                    int index = s.indexOf(';');
                    if(index > -1) {
                        familyName = s.substring(0, index);
                        path = s.substring(index +1);
                    }
                    else {
                        path = s;
                    } 

                    if(managerClass == null) {
                        managerClass = loadClassOrFail("com.tf.common.manager.AppletManager");
                    }
                    // Resources resolve through the loader that loaded this class, so paths are
                    // relative to its class path.
                    URL furl = managerClass.getClassLoader().getResource(path);
                    if(furl != null) {
                        InputStream in = furl.openStream();
                        Font font;
                        try {
                            // The stream is closed in the finally even when font parsing throws.
                            font = Font.createFont(Font.TRUETYPE_FONT, in);
                        }
                        finally {
                            in.close();
                        }
                        if(familyName == null) {
                            familyName = font.getFamily(Locale.ENGLISH);
                        }
                        if(Debug.debugEnabled){
                            System.out.println("add: "+familyName);
                        }
                        ((CachingFontManager)FontSupport.getProvider()).addFont(familyName, font);
                    }
                }
            }
        }
        catch(Exception e) {
            if(Debug.debugEnabled){
                e.printStackTrace();
            }
        }
    }
            


    /**
     * Pairs a registered applet with its target, replacing the "init" marker, so findActiveApplet
     * no longer picks it for that marker and getTarget returns the target.
     */
    public static void initApplication(JApplet source, JApplet target) {
		synchronized (applets) {
			applets.put(source, target);
		}
    }
    
    public void run() {
        if(Debug.debugEnabled){
            System.out.println("AppletManager.refreshSesson: started");
        }
        // stopping is static, so a value left true by an earlier destroyManager is cleared here or
        // this new thread would exit at once.
        stopping = false;
        while(!stopping && refreshThread == Thread.currentThread()) {
            try {
                sleeping = true;
                // An interrupt from destroyManager ends the sleep with an InterruptedException,
                // caught below; the loop test then sees stopping and exits.
                Thread.sleep(sessionInterval);
                sleeping = false;
                refreshSession();
            }
            catch(Exception e) {
                sleeping = false;
                if(Debug.debugEnabled){
                    e.printStackTrace();
                }
            }
        }
        if(Debug.debugEnabled){
            System.out.println("AppletManager.refreshSesson: stopped");
        }
    }
    
    public void refreshSession() {
        if(Debug.debugEnabled){
            System.out.println("AppletManager.refreshSesson: start "+ sessionInterval);
        }
        if(sessionFile == null || reconnect) {
			try {
			    sessionFile = null;
			    String user = System.getProperty("tfo.online.user");
			    String password = System.getProperty("tfo.online.ticket");
			    String hostpath = System.getProperty("tfo.online.url");
			    String url;
			    if (hostpath.indexOf("http://") > -1) {
			        hostpath = hostpath.substring(hostpath.lastIndexOf("/") + 1);
			    }
	            // The user name is URL-encoded in the path but inserted as is in the user-info
	            // part before '@'.
	            url = "http://"+user+":"+password+"@"+hostpath+"/tfwebdav/"+URLEncoder.encode(user, "UTF-8")+"/.examplesuite/tmp_refresh";    
	            sessionFile = new XFile(url);
	            if(Debug.debugEnabled){
		            // The logged URL is rebuilt with an empty ticket in place of the password.
		            url = "http://"+user+":"+""+"@"+hostpath+"/tfwebdav/"+URLEncoder.encode(user, "UTF-8")+"/.examplesuite/tmp_refresh";    
	            	System.out.println("AppletManager.refreshSesson:"+url);
	            	System.out.println("AppletManager.refreshSesson:connected!");
	            }
	            // Cleared only once the XFile is built; an IOException leaves reconnect set and
	            // sessionFile null, so the next cycle tries again.
	            reconnect = false;
			}
			catch (IOException e) {
			    if(Debug.debugEnabled){
			        e.printStackTrace();
			    }
			}
        }
        
        if(sessionFile != null) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(XFUtil.getOutputStream(sessionFile));
                long currentTime = System.currentTimeMillis();
                String str = currentTime + "";
                bos.write(str.getBytes());
                bos.flush();
			    if(Debug.debugEnabled){
        			System.out.println("AppletManager.refreshSesson:ok!");
			    }
            }
            catch (IOException e) {
			    if(Debug.debugEnabled){
			        e.printStackTrace();
			    }
                // Dropping the file makes the next call rebuild it through the sessionFile == null
                // test, even though reconnect is now false.
                sessionFile.disconnect();
                sessionFile = null;
            }
            finally {
                if(bos != null) {
                    try {
                        bos.close();
                        bos = null;
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
	    if(Debug.debugEnabled){
			System.out.println("AppletManager.refreshSesson:completed!");
	    }
    }
    
    /**
     * Returns the first applet, in table order, that is active or still marked "init"; if none
     * qualifies it returns the last applet enumerated, and null only when the table is empty.
     * Hashtable order is unspecified, so among several candidates the pick is not predictable.
     */
    public JApplet findActiveApplet() {
        Enumeration e = applets.keys();
        JApplet applet = null;
        while(e.hasMoreElements()) {
            applet = (JApplet)e.nextElement();
			if (applet.isActive()) {
			    return applet;
			}
			else if (applets.get(applet).toString().equals("init")) {
				return applet;
			}
        }
        return applet;
    }
    
    
    /**
     * Reverse lookup: the registered applet whose table value equals value, or null when value is
     * null or nothing matches.
     */
    public JApplet findAppletKey(JApplet value) {
		JApplet applet = null;
		if (value != null) {
			Enumeration e = applets.keys();
			while (e.hasMoreElements()) {
				applet = (JApplet) e.nextElement();
				if (applets.get(applet).equals(value)) {
					return applet;
				}
			}
		}
		return null;
    }
    
    /**
     * Null when no applet is registered or the chosen applet is still marked "init".
     */
    public JApplet getActiveTarget() {
       return  getTarget(findActiveApplet());
    }
    
    public JApplet getTarget(JApplet applet) {
		if (applet != null) {
			Object value = applets.get(applet);
			return value instanceof JApplet ? (JApplet) value : null;
		}
		return null;
    }

    /**
     * Once no applets remain, the refresh thread is stopped and the platform instance cleared; a
     * null argument still runs the count check.
     */
    public static void removeApplet(JApplet applet) {
    	if(applet != null) {
			applets.remove(applet);
    	}
		if (applets.size() < 1) {
			destroyManager();
		}
    }
    
    public void releaseResources() {
        
    }

    /**
     * stopping is set before the interrupt so the woken thread exits; a thread not asleep sees the
     * flag at its next loop test. Since the instance is cleared, a later initManager builds a
     * fresh manager and thread.
     */
    private static void destroyManager() {
        stopping = true;
        if(sleeping) {
            refreshThread.interrupt();
        }
		PlatformManager.setInstance(null);
		sessionFile = null;
		if(Debug.debugEnabled){
			System.out.println("AppletManager.destroyed!");
		}
    }

    /**
     * Returns the host of an active applet that can load a document, or null.
     */
    private DocumentHost findLoadableDocument() {
		DocumentHost host = null;
		Enumeration e = applets.keys();
		while (e.hasMoreElements()) {
			JApplet a = (JApplet) e.nextElement();
			// Only active applets count, and values that are not a DocumentHost, such as the
			// "init" marker, are skipped.
			if(a.isActive()) {
				Object value = applets.get(a);
				if( value instanceof DocumentHost) {
					host = (DocumentHost) value;
					if(host.isDocumentLoadable()) {
						return host;
					}
				}
			}
		}
    	return null;
    }
    
    public void setFrame(Frame parentFrame) {
        // empty;
        
    }

    public Frame getFrame() {
        // empty;
        return null;
    }

    public void dispose() {
    }

    public void refresh() {
        // empty;
    }

    public Point getCenteredLocation(Dimension d) {
        return new Point(25, 25);
    }

    public Rectangle getDefaultBounds() {
        return new Rectangle(25, 25, 700, 500);
    }
    
    public void openXFile(XFile file) {
    }
    
    public void openFile(File file) {
        // empty
    }
    
    public void openDocument(String urls) {
    }
    
 
    public void saveXFile(XFile file) {
        // empty
    }
    
    public void saveFile(File file) {
        // empty
    }
    
    public void saveDocument(String urls) {
        // empty
    }
    
    public void printXFile(XFile file) {
    }
    
    public void printFile(File file) {
        // empty
    }
    
    public void printDocument(String urls) {
        // empty
    }

    public void previewXFile(XFile file) {
    }
    
    public void previewFile(File file) {
        // empty
    }
    
    public void previewDocument(String urls) {
        // empty
    }

    /**
     * Hands urls to the first active, loadable DocumentHost; mimeType appears only in the debug
     * log, and when no host is free the request is dropped.
     */
    public void executeApplication(String mimeType, String urls) {
		try {
			DocumentHost host = findLoadableDocument();
			if (host != null) {
				host.setDocument(urls);
				if (Debug.debugEnabled) {
					System.out.println("executeApplet: " + mimeType + " path: " + urls);
				}
			} else {
				if (Debug.debugEnabled) {
					System.out.println("executeApplet: no more empty document." + mimeType + " path: " + urls);
				}
			}
		} catch(Exception e) {
		    if(Debug.debugEnabled){
	            e.printStackTrace();
            }
		}
    }
    
    private void openDocument(JApplet applet, String type, String urls) {
        String docType = null;
        if(type == SHOW_EDITOR_TYPE) {
        	docType = "ppt";
        }
        else if( type == WRITE_EDITOR_TYPE ) {
        	docType ="doc";
        }
        else {
        	docType ="xls";	// default
        }
        
		try {
			URL appletURL = null;
			String filePath = null;
			if(urls != null) {
				XFile file = new XFile(urls);
				if(file.exists()){
					try {
						String url = file.toURL().toString();
						String canonicalPath = HttpUtils.stripUserInfo(file.getCanonicalPath());
		                URL cURL = new URL(canonicalPath);
		                String path = cURL.getPath();
		                if (path.startsWith("/tfwebdav/")) {
		    				filePath = path.substring("/tfwebdav/".length());
		                }
		                else if (path.startsWith("tfwebdav/")) {
		    				filePath = path.substring("tfwebdav/".length());
		                }
		                else {
		                	filePath = path;
		                }
					}
					catch (IOException e) {
						if(Debug.debugEnabled){
							e.printStackTrace();
						}
					}
					// filePath is still null if the path lookup above threw, and then webpath is
					// left out of the URL.
					appletURL = new URL(applet.getCodeBase(), "Launcher.jsp?" + "filetype=" + docType + (filePath != null ? "&webpath=" + filePath : ""));
				}
				else {
					appletURL = new URL(applet.getCodeBase(), "Launcher.jsp?" + "filetype=" + docType);
				}
			}
			else {
				appletURL = new URL(applet.getCodeBase(), "Launcher.jsp?" + "filetype=" + docType);
			}
			if(Debug.debugEnabled){
			    System.out.println("openDocument: "+ appletURL.toString());
			}
			applet.getAppletContext().showDocument(appletURL, "newwindow");
        }
        catch (MalformedURLException e) {
            if(Debug.debugEnabled){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Calls the page's requestConfirm function with (param, message); true means only that the
     * call was made, not what the user chose, and false means no applet or a failed call.
     */
    public static boolean requestConfirm(JApplet applet, boolean param, String message) {
        try {
            if(applet == null) {
                return false;
            }
            callJavaScript(applet, "requestConfirm", new Object[]{new Boolean(param), message});
            return true;
        }
        catch(Exception e) {
            if(Debug.debugEnabled){
                e.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * Calls a JavaScript function on the applet's browser window.
     * @param applet
     * @param method
     * @param args
     * @return the value returned by the function
     */
    public static Object callJavaScript(JApplet applet, String method, Object[] args)
    	throws InvocationTargetException {
        
        if(Debug.debugEnabled){
            System.out.println("callJavaScript: "+ method+" "+applet.hashCode()+" "+applet.isActive());
            if(args != null) {
                for(int i=0; i<args.length; i++) {
                    System.out.println("args["+i+"]="+args[i]);
                }
            }
        }

        Object obj = null;
        try {
        	// JSObject is resolved reflectively.
            Class c = Class.forName("netscape.javascript.JSObject");
            Method mwindow = c.getDeclaredMethod("getWindow", new Class[]{appletClass == null ? (appletClass = loadClassOrFail("java.applet.Applet")) : appletClass});
            Object jswindow = mwindow.invoke(null, new Object[]{applet});
            Method mcall = c.getDeclaredMethod("call", new Class[]{stringClass == null ? (stringClass = loadClassOrFail("java.lang.String")):stringClass, objectArrayClass == null ? (objectArrayClass = loadClassOrFail("[Ljava.lang.Object;")):objectArrayClass});
            obj = mcall.invoke(jswindow, new Object[]{method, args});
        }
        catch(Exception ex) {
			// Failures raised inside the JavaScript call are rethrown unchanged; any other
			// failure, such as the class being absent, is wrapped so callers see one checked
			// exception type.
			if(ex instanceof InvocationTargetException) {
				InvocationTargetException ite = (InvocationTargetException) ex;
			    if(Debug.debugEnabled){
			        ite.getTargetException().printStackTrace();
			    }
			    throw ite;
			}
			else {
		    if(Debug.debugEnabled){
				ex.printStackTrace();
		    }
		    throw new InvocationTargetException(ex);
			}
        }
        
        if(Debug.debugEnabled){
            System.out.println("callJavaScript return : "+obj);
        }
        return obj;
    }
    
    public void closeDocument(String path) {
        
    }
    
    public void openWindow(String type, String path, Point location, Dimension size) {
        
    }
    
    public Class loadClass(String name) throws ClassNotFoundException {
        // Class.forName resolves through the loader that defined this class.
        return Class.forName(name);
    }

    public void forgetFile(String name) {
        // empty;
    }

    public void releaseFile(String name) {
        // empty;
    }

    public void setFlag(String name, boolean b) {
        // empty;
    }

    public void unregister(String name) {
        // empty;
    }
    
    public  boolean isBusy() {
    	return false;
    }

	public void showHelp(Component owner, int pid, int id) {

        // Runs HelpTask on a new thread so the caller does not wait for it.
        new Thread(new HelpTask(this, owner, pid, id)).start();
    }
    
    public void addEventListener(Task task) {
    	
    }
    public void removeEventListener(Task task) {
    	
    }
    
	
    public void showHelp(Component owner, int id) {
		new Thread(new HelpTask(this, owner, id)).start();
    }
    
    public void setLocale(String localeStr) {
    	
    }
	/**
	 * @see com.tf.common.manager.PlatformManager#getSystemDirectory()
	 */
	public String getSystemDirectory() {
		return SystemEnv.getCurrent().getSystemDirectory();
	}
	/**
	 * @see com.tf.common.manager.PlatformManager#getAppDirectory()
	 */
	public String getAppDirectory() {
	
		return SystemEnv.getCurrent().getPackageDirectory();
	}
	/**
	 * @see com.tf.common.manager.PlatformManager#getUserDirectory()
	 */
	public String getUserDirectory() {
		return SystemEnv.getCurrent().getUserConfigDirectory();
	}
	/**
	 * @see com.tf.common.manager.PlatformManager#getUserHome()
	 */
	public String getUserHome() {
		return System.getProperty("user.home");
	}
	/**
	 * @see com.tf.common.manager.PlatformManager#getTempDirectory()
	 */
	public String getTempDirectory() {
	    return SystemEnv.getCurrent().getTempDirectory();
    }

	/**
	 * @see com.tf.common.manager.PlatformManager#getConfigDirectory()
	 */
	public String getConfigDirectory() {
	    return SystemEnv.getCurrent().getConfigDirectory(); 
    }
	/**
	 * @see com.tf.common.manager.PlatformManager#getDocumentDirectory()
	 */
	public String getDocumentDirectory() {
		return null;
    }
	/**
	 * @see com.tf.common.manager.PlatformManager#getDataDirectory()
	 */
	public String getDataDirectory() {
	    // Returns the same directory as getUserDirectory.
	    return SystemEnv.getCurrent().getUserConfigDirectory(); 
    }
    
    public void addSessionListener(Callback2 o) {
        
    }
    
    public void removeSessionListener(Callback2 o) {
        
    }
    
    public void openUrl(URL url) {
        
    }

	public String getPreference(String key) {
		// Every key yields "", so OfficePolicy.getDefaultProfile and getHelpCodebase get an empty
		// string under this manager.
		return "";
	}

	public void flushPreferences() {
	}

	
    public String getBuildId() {
    	return "";
    }
    
    public String getPlatformName() {
    	return "TTTTT";
    }

    public String[] getArguments() {
        return null;
    }
    
	/**
	 * This and the two flag methods below return their argument unchanged.
	 */
	public boolean adjustFlag(boolean f) {
		return f;
	}

	public boolean validateFlag(boolean f) {
		return f;
	}

	public boolean checkFlag(boolean f) {
		return f;
	}

	public void setSilent(boolean flag) {
    }

    public  void setFullScreen(boolean flag) {
    }

    public  void setReadOnly(boolean flag) {
    }

    public  Point getWindowLocation(String type) {
        return new Point(0, 0);
    }

    public  boolean isSupported() {
        return true;
    }

    public  void setShowSplash(boolean flag) {        
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers in the static lazy caches
     * need no checked-exception handling.
     */
    static Class loadClassOrFail(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
