package com.tf.common.control.impl;

import com.tf.common.control.FileDialogHandle;
import com.tf.common.debug.Debug;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.StringTokenizer;

/**
 * Base for file dialogs that are shown on a worker thread while the calling thread pumps the
 * system event queue itself. The parent component stays disabled until state leaves
 * Integer.MIN_VALUE.
 */
public abstract class AbstractFileDialog implements FileDialogHandle {
    
    private static boolean debugLogging = false;
    
	/** customer set parent component */
    protected final Component component;
	
	/** set title */
	private String title;
	
	/** set default filename */
	private String file;
	
	/** set the directory */
	private String directory;
	
    /** save/load */
    private int mode;
    
	/** Integer.MIN_VALUE: pending, 0: ok, 1: cancel */
    protected volatile int state = Integer.MIN_VALUE;
    
    /** is visible? */
    protected boolean visible = false;

    /** filter entries */
    protected String[][] filters = null;

    /** who's choosed */
    protected int filterIndex = 0;
    
    /**
     * Guards startShowThread so the visible check and the worker start happen as one step.
     */
    private final Object lock = new Object();
    
    public AbstractFileDialog(final Component c) {
        this.component = c;
    }
    
    /**
     * get dialog title
     * 
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * set dialog title
     * 
     * @param title - the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * get the default filename
     * 
     * @return the filename
     */
    public String getFile() {
    	return (file);
    }
    
    
    /**
     * get the default filenames<br>
     * multi version
     * 
     * @return array of filenames
     */
    public String[] getFiles() {
        // Single-selection form: always a one-element array, holding null if no file is set.
        return new String[] {getFile()};
    }

    /**
     * The default directory name
     * 
     * @return null
     */
    final public static String getDefaultDirectory() {
        return null;  
    }
    
    /**
     * Return the directory in which the dialog is looking for
     * files. 
     * @return the directory name or NULL
     *  
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * set the default filename
     * 
     * @param file - the original filename
     */
    public void setFile(String file) {
        this.file = file;
    }

    /*
     * set the directory
     */
    public void setDirectory(String d) {
        // Appends File.separator when it is missing, so a filename can be concatenated directly,
        // e.g. "C:\docs" becomes "C:\docs\" on Windows; null clears the directory.
        directory = (d != null) ? (d.endsWith(File.separator) ? d : d + File.separator)  : null;
    }

    /**
     * Treats the argument as a directory path, not as a filter.
     */
    public void setFileFilter(String path) {
    	setDirectory(path);
    }

    public String getDirectoryName() {
        return getDirectory();
    }

    public int getMode() {
        return mode;
    }
    
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    public void show() {
        setVisible(true);
    }

    public boolean isVisible() {
        return visible; 
    }
    
	/*
	 * get selected button.
 	 * 
 	 * @return 0 -> OK, 1 -> CANCEL
	 */
    public int getSelectedIndex() {
		// Integer.MIN_VALUE while the dialog is still open.
		return state;
	}
    
    /**
     * initialize filter entries.
     * 
     * @param filters - the names of setting and the file extension names
     * @param filterIndex - focused by >= 1
     */
    public void setFilterEntries(String[][] filters, int filterIndex) {
        // filterIndex is stored 1-based; getFilterIndex and getFilterExtension both subtract one.
        this.filters = filters;
        this.filterIndex = filterIndex;
    }

    /**
     * @return 0 up, -1 error
     */
    public int getFilterIndex() {
        // Converts the stored 1-based index to 0-based; a stored 0 yields -1.
        return filterIndex - 1;
    }

    /**
     * example "S1;S2;S3" -> *.S1;*.S2;*.S3
     * 
     * @param s
     * @return the pattern
     */    
    public static String buildFilterPattern(String s) {
        // e.g. "doc;txt" gives "*.doc;*.txt"; an empty string gives an empty pattern.
        String ret = "";
        StringTokenizer st = new StringTokenizer(s, ";");
		while(st.hasMoreTokens()) 
             {
		    String token = st.nextToken();
		    if(st != null && !st.equals(""))
				ret += "*." + token;
		    if(st.hasMoreTokens())
				ret += ";";
        }
        return ret;
    }

    /**
     * get f1 if f1;f2;...fn
     * 
     * @param i
     * @return the first extension or null
     */
    final protected String getFilterExtension(final int i) {
        // i is 1-based, so 0 or a value past the array length throws
        // ArrayIndexOutOfBoundsException. Only the first ';'-separated entry of the second column
        // is returned.
        if(filters != null) {
        	String temp[] = filters[i - 1];
        	if(temp.length >= 2 && temp[1] != null) {
        	    StringTokenizer st = new StringTokenizer(temp[1], ";");
        	    if(st.hasMoreTokens())
        	        return st.nextToken();
            }
        }
        return null;
    }
    
    /**
     * return referenced filename without last(extension). <br>
     * apple.exe -> apple<br>
     * apple.a.bin -> apple.a<br>
     * apple.1 -> apple<br>
     * apple.21 -> apple<br>
     * 
     * @return the basename
     */
    final public static String getBaseName(final String s) {
        // Only the last dot counts; a name without a dot comes back unchanged, and ".cfg" yields
        // an empty string.
        final int pos = s.lastIndexOf(".");
        if(pos < 0)
            return s;
        return s.substring(0, pos);
    }
	
    /**
     * does nothing here.
     * 
     * @param aHandler
     */
    public void setCompletionHandler(final Runnable aHandler) {
    }
    
    /**
     * does nothing here.
     * 
     * @param bModal - true modal, false modeless
     */
    public void setModal(final boolean bModal) {
    }
    
	/**
     * Determine whether the showing dialog of this component is available.
     * 
     * @return true, if available; false, if not.
     */
    public boolean isAvailable() {
    	return true;
    }

    public void setVisible(boolean bShow) {
        // Acts only when showing a dialog that is not yet visible; false, or a repeated true, does
        // nothing.
        if(bShow && visible == false) {
            preShow();
            
            // EDT DoModal, Sub Thread(Worker) ShowModal =======================================================
            this.component.setEnabled(false);	//make parent modal
            // A false return means the dialog was already visible; its window was activated
            // instead, and no loop runs.
            if(startShowThread()) {
                // State was reset before the worker started, so both the loop condition and
                // waitForDialogClose block until a result of 0 or 1 is stored.
                
                final AbstractFileDialog$InnerConditional cond = new AbstractFileDialog$PendingCondition(this);
        
                if(Debug.debugEnabled) Debug.logMessage("[AbstractFileDialog].setVisible(true) modal looping...");
                // Blocks this thread and dispatches queued events itself until the end event
                // arrives or state leaves pending.
                runModalLoop(cond, component);
            }
            else if(Debug.debugEnabled) System.err.println("[AbstractWin32FileDialog].setVisible(true) conditionalShow() failed");

            if(Debug.debugEnabled) Debug.logMessage("[AbstractFileDialog].setVisible(true) EDT Wake up...");
            // Re-enabled before waiting, so the parent accepts input again even when the loop
            // returned early.
            this.component.setEnabled(true);
            // Covers the early-return paths of runModalLoop by polling until a result has been
            // stored.
            waitForDialogClose();

            if(Debug.debugEnabled && component instanceof Window == false) 
                Debug.logMessage("[AbstractFileDialog].setVisible("+bShow+") " + component.getClass().getName());
            else if(Debug.debugEnabled)
                Debug.logMessage("[AbstractFileDialog].setVisible("+bShow+") parent ok");
            
            // Once the native dialog has closed, brings the parent to the front and gives it
            // focus.
            if(component instanceof Window)
                ((Window) component).toFront();
            
            component.requestFocus();
        
            if(Debug.debugEnabled && getSelectedIndex() == 0)
                Debug.logMessage("[AbstractFileDialog].setVisible(true) getDirectory()="+getDirectory()+",getFile()="+getFile());
        }
    }
    
    // interface ====================================================================================
    
    /**
     * generate opening thread.
     * 
     * @return the worker that shows the dialog
     */
    protected abstract Runnable createShowWorker();
    
    /**
     * do some scenario.
     */
    protected void preShow() {
        
    }
    
    /**
     * Returns false when already visible, so setVisible does not start a second worker.
     */
    private boolean startShowThread() {
        synchronized(lock) {
            if(visible) {
                activateWindow();
                return false;
            }
            else {
                // A new thread for each show; the caller then pumps events until that thread
                // changes state.
                Runnable showWorker = createShowWorker();
                this.state = Integer.MIN_VALUE;	//unhandled or 'while'
                new Thread(showWorker).start();
                return true;
            }
        }
    }
    
    /**
     * wait until finished dialog
     */
    protected void waitForDialogClose() {
        // Polls every 100 ms and swallows interrupts, so the wait ends only when state leaves
        // Integer.MIN_VALUE.
        while (getSelectedIndex() == Integer.MIN_VALUE) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException anIE) {
            }
        }
    }
    
    /**
     * pumps the system event queue while the condition is pending.
     * 
     * @param cond
     */
    final protected void runModalLoop(final AbstractFileDialog$InnerConditional cond, Component editor) {
        // Nested event pump: events are taken from the system queue and dispatched here, so the UI
        // keeps repainting while the caller is blocked.
        EventQueue workEventQueue;
        AWTEvent event = null;
        boolean isValid;

        int numberOfSequencedEvent = 0;        
        
        workEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        try {
            int i = 0;
            while(cond.isPending()) {
                do {
                    
                    // Once wmDestroy() is true, no further event is taken and the current pass
                    // ends with a null event.
                    event = !wmDestroy() ? workEventQueue.getNextEvent() : null;
                    
                    isValid = !wmDestroy();  //if Editor Terminate posted, not execute hereafter
                    
                    if(debugLogging) System.out.println("[AbstractFileDialog].doModalLoop(,) event=" + event);
                    
                    // wrong peding synchronized events
                    if(editor != null && event != null && event.getClass().getName().endsWith("SequencedEvent")) {
                        String name = editor.getName();
                        String info = event.toString();
                        if(info != null && name != null && info.endsWith(name)) {
                            numberOfSequencedEvent++;
                            if(debugLogging) System.out.println("[AbstractFileDialog].doModalLoop(,) countSequencedEvent=" + numberOfSequencedEvent);
                            // More than two SequencedEvents naming the editor are treated as
                            // stuck: the third is reposted for the normal dispatcher and the pump
                            // exits.
                            if(numberOfSequencedEvent > 2) {
                                workEventQueue.postEvent(event);
                                return;
                            }
                        }
                    }

                    if (event instanceof AbstractFileDialog$SyncStartEvent) {
                        boolean sync = true;
                    }
                    
                    //break modal loop!!!!!!!!
                    if (event instanceof AbstractFileDialog$SyncEndEvent) {
                        return;    // finish sync(ownerd run/invoke(Now/Later))
                    }
                    
                    //mouse and action events are only valid inside the editor
                    if(editor != null && event != null) {
                        int type = event.getID();
                        if(type >= MouseEvent.MOUSE_FIRST && type <= MouseEvent.MOUSE_LAST
                        || type >= ActionEvent.ACTION_FIRST && type <= ActionEvent.ACTION_LAST) {
                            Object source = event.getSource();
                            if(source instanceof Component) {
                                Component childOrThis = (Component) source;
                                // Walks up the parent chain; when editor is not a Container, only
                                // the editor itself qualifies. Rejected events are consumed, not
                                // requeued.
                                if(editor instanceof Container) {
                                    while(childOrThis != editor && childOrThis != null)
                                        childOrThis = childOrThis.getParent();
                                }
                                if(childOrThis != editor)
                                    isValid = false;
                            }
                        }
                    }
                }
                while(isValid == false && cond.isPending() && !wmDestroy());
                
                if(event != null) {
                    if(wmDestroy() && Debug.debugEnabled)
                        Debug.logMessage("[AbstractFileDialog].doModalLoop(,"+(editor != null ?editor.getClass().getName():"")
                                +") event="+event);
                    
                    Object source = event.getSource();
                    // Dispatch follows EventQueue's own order: ActiveEvents run themselves, the
                    // rest go to their Container or MenuComponent source.
                    if (event instanceof ActiveEvent) {
                        // Sync markers are only logged here and never dispatched.
                        if(event instanceof AbstractFileDialog$SyncStartEvent || event instanceof AbstractFileDialog$SyncEndEvent) {
                            if(Debug.debugEnabled) Debug.logMessage("[AbstractFileDialog].doModalLoop(,,) SyncEvent received");
                            
                        }
                        else
                            ((ActiveEvent) event).dispatch();
                    }
                    else if (source instanceof Container) {
                         ((Container) source).dispatchEvent(event);
                    }
                    else if (source instanceof MenuComponent) {
                        ((MenuComponent) source).dispatchEvent(event);
                    }
                    else if (source.getClass().getName().endsWith("AWTAutoShutdown")) {
                        // An event from AWTAutoShutdown ends the pump entirely, not just this
                        // pass.
                        if(Debug.debugEnabled) Debug.logMessage("AWTAutoShutdown event: " + event);
                        break;
                    }
                    else {
                        if(Debug.debugEnabled) Debug.logMessage("unable to dispatch event: " + event);
                    }
                }
            }
        }
        catch (Throwable e) {
            // Any Throwable, including Errors, is rethrown unchecked to the caller of setVisible.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * activate opened document
     * 
     * @return true if a window was activated
     */
    protected abstract boolean activateWindow();
    
    /**
     * True after an editor terminate has been posted; the pump then stops taking events.
     */
    protected abstract boolean wmDestroy();
    
}
