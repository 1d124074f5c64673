/*
 * Windows-specific base for the file dialog, which a subclass completes by implementing
 * showNativeDialog. preShow registers this object as a focus listener on the parent, then clamps
 * the stored dialog size and location to the virtual screen. createShowWorker supplies the
 * ShowWorker that runs the native dialog on a thread of its own. While the dialog is open, focus
 * returning to the parent brings the native window forward through nativeHandle.
 * waitForDialogClose removes the listeners and then waits for the result.
 */
package com.tf.common.control.impl;

import com.tf.common.awt.ToolkitUtil;
import com.tf.common.control.DialogBounds;
import com.tf.common.control.FileDialogHandle;
import com.tf.common.debug.Debug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.SwingUtilities;

/**
 * Implements both focus listener types so it can watch a Window parent or a plain component.
 */
public abstract class AbstractWin32FileDialog extends AbstractFileDialog implements FileDialogHandle,
        WindowFocusListener, FocusListener {
	/*
	 * bit flag values
	 */

    public static final int FLAG_1 = 0x00000001; 

    /**
     * Each constant is a distinct single bit, so they can be combined with | and tested with &.
     */
    public static final int FLAG_2 = 0x00000002; 

    public static final int FLAG_4 = 0x00000004; 

    public static final int FLAG_8 = 0x00000008; 

    public static final int FLAG_16 = 0x00000010; 

    public static final int FLAG_32 = 0x00000020; 

    public static final int FLAG_64 = 0x00000040; 

    public static final int FLAG_128 = 0x00000080; 

    public static final int FLAG_256 = 0x00000100; 

    public static final int FLAG_512 = 0x00000200; 

    public static final int FLAG_1024 = 0x00000400; 

    public static final int FLAG_2048 = 0x00000800; 

    public static final int FLAG_4096 = 0x00001000; 

    public static final int FLAG_8192 = 0x00002000; 

    public static final int FLAG_16384 = 0x00004000; 

    public static final int FLAG_32768 = 0x00008000; 

    public static final int FLAG_65536 = 0x00010000; 

    public static final int FLAG_131072 = 0x00020000; 

    public static final int FLAG_262144 = 0x00040000; 

    public static final int FLAG_524288 = 0x00080000; 

    public static final int FLAG_1048576 = 0x00100000; 

    public static final int FLAG_2097152 = 0x00200000; 

    public static final int FLAG_4194304 = 0x00400000; 

    public static final int FLAG_8388608 = 0x00800000; 

	/*
	 * native handle.
	 */
	protected int nativeHandle = 0;	

	public AbstractWin32FileDialog(final Component c) {
        super(c);
    }
    
    /**
     * setVisible calls this before it disables the parent and starts the worker;
     * waitForDialogClose removes the listener added here.
     */
    protected void preShow() {
        if(component instanceof Window) {
            if(Debug.debugEnabled) Debug.logMessage("[AbstractWin32FileDialog].setVisible(true) parent=" + component.getClass().getName());
            ((Window) component).addWindowFocusListener(this);
        }
        else
            component.addFocusListener(this);

        // The stored bounds must be loaded before getSize and getLocation read them.
        DialogBounds.load();
        if(Debug.debugEnabled) Debug.logMessage("[AbstractWin32FileDialog].preConditionalShow() properties loaded");

        // resize filedialog size
        final Dimension screen = ToolkitUtil.getVirtualScreenSize2();
        final Dimension dialogSize = DialogBounds.getSize();

        // Clamps each dimension to the screen, for example a stored 2000x900 on a 1920x1080 screen
        // becomes 1920x900.
        if (dialogSize.width > screen.getWidth()) {
            dialogSize.width = (int) screen.getWidth();
        }

        if (dialogSize.height > screen.getHeight()) {
            dialogSize.height = (int) screen.getHeight();
        }

        // relocate filedialog location
        final Point location = DialogBounds.getLocation();

        // The stored location is relative to the component, so it is converted to screen
        // coordinates to compare with the screen size, and converted back at the end.
        SwingUtilities.convertPointToScreen(location, component);
        if(Debug.debugEnabled) Debug.logMessage("[SwingFileDialog].show() location=" + location);

        // Shifts the dialog left until its right edge fits; for example x=1500 and width 600 on a
        // 1920-wide screen gives x = 1500 - 180 = 1320.
        if (location.x + dialogSize.width > screen.getWidth()) {
            location.x -= (location.x + dialogSize.width - screen.getWidth());
        }

        if (location.y + dialogSize.height > screen.getHeight()) {
            location.y -= (location.y + dialogSize.height - screen.getHeight());
        }

        SwingUtilities.convertPointFromScreen(location, component);

        // Writes the adjusted location and size back into DialogBounds.
        DialogBounds.setLocation(location);
        DialogBounds.setSize(dialogSize);
    }
    
    /*
     * @see com.tf.common.control.impl.AbstractFileDialog#createShowWorker()
     */
    protected Runnable createShowWorker() {
        // A new worker is created on each show; startShowThread calls this under its lock and runs
        // the worker on a new Thread.
        return new AbstractWin32FileDialog$ShowWorker(this);
    }

    /**
     * The listeners are removed first so that focus changes after the loop no longer try to raise
     * the dialog; the inherited method then polls until state is 0 or 1.
     */
    protected void waitForDialogClose() {
        if(component instanceof Window)
            ((Window) component).removeWindowFocusListener(this);
        else
            component.removeFocusListener(this);
        
        super.waitForDialogClose();
    }
        
    /* (non-Javadoc)
     * @see java.awt.event.WindowFocusListener#windowGainedFocus(java.awt.event.WindowEvent)
     */
    public void windowGainedFocus(WindowEvent ev) {
        // Focus coming back to the parent while the native dialog is open raises the native
        // window, keeping it above the disabled parent.
        activateWindow();
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowFocusListener#windowLostFocus(java.awt.event.WindowEvent)
     */
    public void windowLostFocus(WindowEvent arg0) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent arg0) {
        // Same role as windowGainedFocus, for a parent that is not a Window.
        activateWindow();
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent arg0) {
    }


    /*
     * @see com.tf.common.control.impl.AbstractFileDialog#activateWindow()
     */
    protected boolean activateWindow() { 
        // Only a positive nativeHandle counts as an open native window; with 0, the initial value,
        // nothing is activated and false is returned.
        if(nativeHandle > 0) {
            SwtUtils.activateWindow(nativeHandle);
            return true;
        }
        
        return false;
    }
        
    // interface ==============================================================================================

    /**
     * show native filedialog.
     * 
     * @param parentWnd -- native parent handle
     * @param title -- title
     * @param filters - filter entries
     * @param findFilter - filter position
     * @param bMultiSelect -- multiselect
     *  
     * @return true if confirmed, false if cancelled
     */
    protected abstract boolean showNativeDialog(final int parentWnd, final String title, final String[][] filters, final int findFilter, final boolean bMultiSelect);
    
    
    /**
     * Delegates unchanged; ShowWorker stores its adjusted file name through this method.
     */
    public void setFile(final String file) {
    	super.setFile(file);
    }
}
