/*
 * Reacts to a document window's events for its DocumentHost owner. Whichever of first open or
 * first activation arrives first asks the platform manager to refresh, once. On close it removes
 * the owner from the AppManager, drops it as a profile listener when it is a
 * PropertyChangeListener, and detaches itself from the window.
 */
package com.tf.common.manager;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;

/**
 * This class represents the listener of document window.
 */
public class DocumentWindowListener extends WindowAdapter {

	boolean firstOpen = true;
	/**
	 * True means the close is still pending; windowClosed sets it false in a finally, so cleanup
	 * runs at most once even if a step throws.
	 */
	boolean closeHandled = true;
	protected DocumentHost owner;
	
	public DocumentWindowListener(DocumentHost owner) {
		this.owner = owner;
	}
	
	public void windowClosing(WindowEvent e) {
	}	
	
	public void windowOpened(WindowEvent wevet) {
	    PlatformManager manager = PlatformManager.getInstance();
	    if(firstOpen) {
	        firstOpen = false;
	        manager.refresh();
	    }
	}
	
	public void windowActivated(WindowEvent wevet) {
	    PlatformManager manager = PlatformManager.getInstance();
	    if(firstOpen) {
		    firstOpen = false;
		    manager.refresh();
	    }
	}

	public void windowIconified(WindowEvent wevent) {
	}	
	
	/**
	 * Removes the owner document and detaches this listener, only once.
	 */
	public void windowClosed(WindowEvent wevent) {
	    
	    if(closeHandled) {	
			try {
			    AppManager.getInstance().removeDocument(owner, false);

			    Window window = (Window)wevent.getSource();
			    if(owner instanceof PropertyChangeListener) {
			        ProfileManager.getInstance().removePropertyChangeListener((PropertyChangeListener)owner);
			    }			    
				window.removeWindowListener(this);
				window = null;
			}
			finally { 
				closeHandled = false;
			} 
		}
	}
	
}
