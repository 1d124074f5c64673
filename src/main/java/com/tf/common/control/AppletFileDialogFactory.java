package com.tf.common.control;

import com.tf.common.control.impl.SwingDirectoryDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.control.impl.WebdavFileView;
import com.tf.common.control.impl.WebdavSystemView;
import com.tf.common.debug.Debug;
import com.tf.common.swing.SwingWindows;
import com.tf.common.util.PlatformUtil;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.io.File;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

/**
 * This class is an applet implementation of the file dialog. See {@link #createTitledPopup(Component, String, int)}.
 * 
 * If the tfo.common.fd.verbose property is true, it will display detailed information in the console window.
 */
public class AppletFileDialogFactory implements FileDialogFactory {

	/**
	 * Whether the tfo.common.fd.verbose property is set. 
	 */
	private static boolean verbose = Boolean.getBoolean("tfo.common.fd.verbose");

	/**
	 * Creates the applet file dialog. 
	 */
	public FileDialogHandle createTitledPopup(Component parent, String title, int mode) {
		// With no parent a new Frame stands in; otherwise the parent is replaced by the root of
		// its component hierarchy. The original component is what is searched for an applet.
		Component appletSource = parent;
		if (parent == null) {
			parent = new Frame();	
		} else {
			parent = SwingUtilities.getRoot(parent);
		}
		
		// The wait window is created before the file system view, whose WebDAV setup may take a
		// while to connect.
		SplashWindow connectingWindow = null;
		connectingWindow = createConnectingWindow(parent);

		// Start time for the verbose messages; each later message prints the milliseconds elapsed
		// since this point.
		long t__ = System.currentTimeMillis();

		if (verbose) {
			System.out.println("[FileDialogFactory].createFileDialog(" + parent.getClass().getName() + "," + title + ",) startup " + new Date(t__));
		}

		FileSystemView fileSystemView = createFileSystemView(appletSource != null ? appletSource : parent);
		
		if (verbose) {
			System.out.println("[FileDialogFactory].createFileDialog(,) time while get params and create webdav view and create webdav root " + (System.currentTimeMillis() - t__));
		}
		
		// Ownership of the wait window is settled here. A WebdavSystemView takes it over. Any
		// other view, or null after a failed connection, has it hidden and disposed at once if it
		// is showing.
		dismissWaitWindow(fileSystemView, connectingWindow);
		SwingFileDialog dlg = new SwingFileDialog(SwingWindows.getFrame(parent), fileSystemView, title, mode);

		// On macOS the dialog's current file view is wrapped in a WebdavFileView, which gets both
		// the dialog and the previous view.
		if (PlatformUtil.isMacOsXName()) {
			dlg.setFileView(new WebdavFileView(dlg, dlg.getFileView()));
			if (verbose) {
				System.out.println("[FileDialogFactory].createFileDialog(,) ((SwingFileDialog)dlg).getFileView()=" +
									(dlg.getFileView() != null ? dlg.getFileView().getClass().getName() : "null"));
			}
		}
		if (verbose) {
			System.out.println("[FileDialogFactory].createFileDialog(,) time to create file dialog " + (System.currentTimeMillis() - t__));
		}
		
		// Fixed size at the top-left corner; saved DialogBounds are not consulted here, unlike
		// DefaultFileDialogFactory.
		dlg.setSize(731, 435);
		dlg.setLocation(0, 0);

		// The view is null when building the WebDAV view threw; the dialog then keeps its own
		// starting directory. On Linux the default directory is never applied.
		File defDir = fileSystemView != null ? fileSystemView.getDefaultDirectory() : null;
		if (!PlatformUtil.isLinux() && defDir != null) {
			if (Debug.debugEnabled) {
				Debug.logMessage("[FileDialogFactory].createFileDialog() setCurrentDirectory(" + defDir + ")");
			}

			dlg.setCurrentDirectory(defDir);
		}
		if (verbose) {
			System.out.println("[FileDialogFactory].createFileDialog(,) time to complete " + (System.currentTimeMillis() - t__));
		}

		return dlg;
	}

	/**
	 * If the applet-related component is received as a parameter, it is traced to the topmost to find it.
	 * 
	 * @param comp	the component related to applet. 
	 * @return		the applet related to the parameter
	 */
	private static final Applet findApplet(Component comp) {
		// Walks up the parent chain, starting with comp itself, and returns the first Applet
		// found, or null once the top is passed.
		if (comp != null) {
			if (comp instanceof Applet) {
				return (Applet)comp;
			}
			return findApplet(comp.getParent());
		}
		
		return null;
	}

	/**
	 * A user name other than "guest" selects a WebdavSystemView rooted at "/<context>/<user>",
	 * e.g. context "tfwebdav" and user "u1" give "/tfwebdav/u1". Any Throwable while building it
	 * is printed and yields null, not the local view.
	 */
	private static FileSystemView createFileSystemView(Component parent) {
		Applet applet = findApplet(parent);
		FileSystemView fileSystemView = null;
		String userName = readSetting(applet, "tf-online-user-name", "tfo.online.user", "guest");
		if (userName != null && !userName.equals("guest")) {
			try {
				// commons-logging reads this system property when it first looks up its factory,
				// so it is set before the WebDAV view is created. The setting applies to the whole
				// JVM.
				System.setProperty("org.apache.commons.logging.LogFactory",
					"com.tf.common.util.TFLogFactory");
				

				String onlineUrl = readSetting(applet, "tf-online-url", "tfo.online.url", "http://online.example");
				String webdavContextPath = readSetting(applet, "tf-webdav-context-name", "tfo.webdav.name", "tfwebdav");
				String webdavRoot = "/" + webdavContextPath + "/" + userName;
				String userTicket = readSetting(applet, "tf-online-ticket", "tfo.online.ticket", "xxxx");
				
				fileSystemView = new WebdavSystemView(FileSystemView.getFileSystemView(), onlineUrl, webdavRoot, userName, userTicket);
			} catch (Throwable t) {
				if (Debug.debugEnabled) {
					Debug.logMessage("[FileDialogFactory].createFileDialog() connect failed in applet. " +
								t.getClass().getName() + "::" + t.getMessage());
				}
				t.printStackTrace();
			}
		} else {
			// "guest", which is also the default when no user name is configured, gets the
			// platform's local file system view.
			fileSystemView =FileSystemView.getFileSystemView();
		}

		return fileSystemView;
	}
	
	/**
	 * Reads a setting from the applet parameter, or from the system property when there is no applet.
	 * The specified <code>defaultValue</code> is returned if the setting is not found. 
	 * 
	 * @param applet		the applet, or null
	 * @param key			the applet parameter name
	 * @param property		the system property name
	 * @param defaultValue	the value used when the setting is missing
	 * @return the value of the setting
	 */
	private static final String readSetting(Applet applet, String key, String property, String defaultValue) {
		// With an applet only its parameter is read, and the system property only when applet is
		// null. An empty string is returned as is, not replaced by the default.
		String value = null;
		if (applet != null) {
			value = applet.getParameter(key);
		} else {
			value = System.getProperty(property);
		}
		
		if (value != null) {
			return value;
		}
		
		return defaultValue;
	}

	/**
	 * Creates the wait window.
	 * 
	 * @param parent	the parent component
	 * @return the connecting window
	 */
	private static SplashWindow createConnectingWindow(Component parent) {
		// An Exception during layout is printed and the window is returned as far as it was built,
		// or null if the host frame could not be made.
		SplashWindow wWindow = null;
		
		try {
			wWindow = createHostFrame(parent);
			wWindow.setBackground(Color.DARK_GRAY);
			wWindow.setLayout(null);
	
			Panel contentsPanel = new Panel();
			contentsPanel.setSize(291, 77);
			contentsPanel.setLocation(2, 2);
			contentsPanel.setBackground(new Color(235, 232, 215));
			contentsPanel.setLayout(null);
			
			Label hintLabel = new Label("Connecting to web folder. Please be patient.");
			hintLabel.setFont(new Font("Arial", Font.BOLD, 12));
			hintLabel.setBackground(new Color(235, 232, 215));
			hintLabel.setLocation(20, 12);
			hintLabel.setSize(280, 17);	
			
			// Three text lines stacked in the panel at y 12, 30 and 46, each 17 pixels high and
			// 280 wide.
			Label timeHintLabel = createTimeHintLabel();
			Label serverHintLabel= createServerHintLabel();
			
			contentsPanel.add(hintLabel);
			contentsPanel.add(timeHintLabel);
			contentsPanel.add(serverHintLabel);
			
			wWindow.add(contentsPanel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		showWaitWindow(wWindow);
		return wWindow;
	}
	
	/**
	 * Shows a wait window in the middle of the screen until closeWindow hides it.
	 */
	private static void showWaitWindow(Window window) {
		if (window != null) {
			window.setLocationRelativeTo(null);
			window.setVisible(true);
		}
	}

	/**
	 * Creates the splash window hosted by the frame of the parent.
	 * 
	 * @param parent	the parent component
	 * @return the splash window
	 */
	private static SplashWindow createHostFrame(Component parent) {
		// When the parent has no frame, a new Frame owns the splash window.
		Frame frame = SwingWindows.getFrame(parent);
		
		if (frame == null) {
			frame = new Frame();
		}
		
		return new SplashWindow(frame);	
	}
	
	/**
	 * Creates the time hint label.
	 * 
	 * @return the time hint label
	 */
	private static Label createTimeHintLabel() {
		Label timeLabel = new Label("It may take 30 seconds or more to connect");
		timeLabel.setFont(new Font("Arial", Font.BOLD, 12));
		timeLabel.setBackground(new Color(235, 232, 215));
		timeLabel.setLocation(20, 30);
		timeLabel.setSize(280, 17);	
		
		return timeLabel;
	}
	
	/**
	 * Creates the 2nd hint label.
	 * 
	 * @return the 2nd hint label
	 */
	private static Label createServerHintLabel() {
		Label serverLabel = new Label("to the server.");
		serverLabel.setFont(new Font("Arial", Font.BOLD, 12));
		serverLabel.setBackground(new Color(235, 232, 215));
		serverLabel.setLocation(20, 46);
		serverLabel.setSize(280, 17);	
		
		return serverLabel;
	}

	/**
	 * Creates the loading window.
	 * 
	 * @param parent  the parent component
	 * @return the loading window
	 */
	public static final Window createLoadingWindow(Component parent) {
		SplashWindow wWindow = null;
		
		try {
			wWindow = createHostFrame(parent);
			wWindow.setBackground(Color.DARK_GRAY);
			wWindow.setLayout(null);
	
			Panel contentsPanel = new Panel();
			contentsPanel.setSize(291, 77);
			contentsPanel.setLocation(2, 2);
			contentsPanel.setBackground(new Color(235, 232, 215));
			contentsPanel.setLayout(null);
			
			Label hintLabel = new Label("Loading from web folder. Please be patient.");
			hintLabel.setFont(new Font("Arial", Font.BOLD, 12));
			hintLabel.setBackground(new Color(235, 232, 215));
			hintLabel.setLocation(20, 12);
			hintLabel.setSize(280, 17);	
			
			Label timeHintLabel = createTimeHintLabel();
			Label serverHintLabel= createServerHintLabel();
			
			contentsPanel.add(hintLabel);
			contentsPanel.add(timeHintLabel);
			contentsPanel.add(serverHintLabel);
			
			wWindow.add(contentsPanel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		showWaitWindow(wWindow);
		return wWindow;
	}

	/**
	 * Creates the saving window.
	 * 
	 * @param parent  the parent component
	 * @return the saving window
	 */
	public static final Window createSavingWindow(Component parent) {
		SplashWindow wWindow = null;
		
		try {
			wWindow = createHostFrame(parent);
			wWindow.setBackground(Color.DARK_GRAY);
			wWindow.setLayout(null);
	
			Panel contentsPanel = new Panel();
			contentsPanel.setSize(291, 77);
			contentsPanel.setLocation(2, 2);
			contentsPanel.setBackground(new Color(235, 232, 215));
			contentsPanel.setLayout(null);
			
			Label hintLabel = new Label("Saving to web folder.  Please be patient.");
			hintLabel.setFont(new Font("Arial", Font.BOLD, 12));
			hintLabel.setBackground(new Color(235, 232, 215));
			hintLabel.setLocation(20, 12);
			hintLabel.setSize(280, 17);	
			
			Label timeHintLabel = createTimeHintLabel();
			Label serverHintLabel= createServerHintLabel();
			
			contentsPanel.add(hintLabel);
			contentsPanel.add(timeHintLabel);
			contentsPanel.add(serverHintLabel);
			
			wWindow.add(contentsPanel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		showWaitWindow(wWindow);
		return wWindow;
	}

	/**
	 * 
	 * Hides and disposes the window if it is showing.
	 * 
	 * @param window the window to close
	 */
	public static final void closeWindow(Window window) {
		// A window that is not showing is left as it is and is not disposed.
		if (window != null) {
			if (window.isShowing()) {
				window.setVisible(false);
				window.dispose();
			}
		}
	}

	/**
	 * 
	 * Hands the wait window to a WebdavSystemView; otherwise hides and disposes it.
	 * 
	 * @param fileSystemView	the file system view
	 * @param waitWindow		the wait window
	 */
	private static void dismissWaitWindow(FileSystemView fileSystemView, SplashWindow waitWindow) {
		// A WebdavSystemView receives the wait window through setOwnerWindow; every other case
		// closes it here.
		if (fileSystemView != null && fileSystemView instanceof WebdavSystemView) {
			((WebdavSystemView)fileSystemView).setOwnerWindow(waitWindow);
		} else {
			if (waitWindow != null && waitWindow.isShowing()) {
				waitWindow.setVisible(false);
				waitWindow.dispose();
			}
		}
		
	}

	public DirectoryDialog createPopup(Component parent, String title) {
		DirectoryDialog directoryDialog = new SwingDirectoryDialog(parent);
		// The title is passed on as the file name only when it is non-null.
		if (title != null) {	// if title is given, set...
			directoryDialog.setFileName(title);
		}
		
		return directoryDialog;
	}

	public static void main(String[] args) throws Exception {
		Window connectingWindow = createConnectingWindow(new Frame());
		// Each demo window stays for 10 seconds (10*1000 ms) before it is disposed.
		Thread.sleep(10*1000);
		connectingWindow.dispose();
		
		
		
		Window loadingWindow = createLoadingWindow(new Frame());
		Thread.sleep(10*1000);
		loadingWindow.dispose();
		
		Window savingWindow = createSavingWindow(new Frame());
		Thread.sleep(10*1000);
		savingWindow.dispose();
	}

	static boolean isVerbose() {
		return verbose;
	}
}
