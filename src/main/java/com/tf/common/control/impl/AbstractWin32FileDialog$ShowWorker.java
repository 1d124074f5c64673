/*
 * Runs on a thread of its own, started by startShowThread, to show the native dialog and turn its
 * outcome into the owner's result. It finds a native parent window and calls showNativeDialog. On
 * success it stores state 0 and fits the chosen file name to the selected filter's extension;
 * otherwise it stores 1. Finally it posts a SyncEndEvent, so the modal loop that pumps the
 * caller's event queue returns.
 */
package com.tf.common.control.impl;

import com.tf.common.debug.Debug;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

class AbstractWin32FileDialog$ShowWorker implements Runnable {
    private final AbstractWin32FileDialog owner2;

    public void run() {
        String cname = owner2.component.getClass().getName();
        // The active window is the default parent; a Frame or Dialog owner replaces it with a
        // lookup by class name and title.
        int parentWnd = SwtUtils.getActiveWindow();
        if(owner2.component instanceof Frame || owner2.component instanceof Dialog) {
            String ntitle = owner2.component instanceof Frame ? ((Frame) owner2.component).getTitle() : ((Dialog) owner2.component).getTitle();
            parentWnd = SwtUtils.findWindow(cname, ntitle);
            // A Dialog's native window may not be found under its Java class name, so the lookup
            // is tried again with the class name "SunAwtDialog".
            if(parentWnd <= 0 && owner2.component instanceof Dialog) {
                parentWnd = SwtUtils.findWindow("SunAwtDialog", ntitle);
            }
        }

        // A handle of zero or below means the lookup failed, so the active window is queried
        // again.
        parentWnd = (parentWnd > 0) ? parentWnd : SwtUtils.getActiveWindow();
        if(owner2.showNativeDialog(parentWnd, owner2.getTitle(), owner2.filters, owner2.filterIndex, false)) {
            owner2.state = 0;	//success
            if(Debug.debugEnabled)
                    Debug.logMessage("[AbstractWin32FileDialog].conditionalShow()->verifyFileName(" + owner2.getFile() + "," + owner2.filterIndex + ")");

            // filterIndex is 1-based; for a filter entry {"Text", "txt;log"} the result is "txt".
            String ext = owner2.getFilterExtension(owner2.filterIndex);
            File dir = new File(owner2.getDirectory());
            String file = owner2.getFile();
            if(owner2.getMode() == FileDialog.LOAD) {
                // In load mode, a typed "report" that does not exist becomes "report.txt" if that
                // file exists in the directory; otherwise the name is left unchanged.
                if(new File(dir, file).exists() == false) {
                    if(ext != null) {
                        if(new File(dir, file + "." + ext).exists())
                            owner2.setFile(file + "." + ext);
                        else 
                            if(Debug.debugEnabled) Debug.logMessage("[AbstractWin32FileDialog].getShowWorker().run() selected file is not exist!!!");
                    }
                    else {
                        if(Debug.debugEnabled) Debug.logMessage("[AbstractWin32FileDialog].getShowWorker().run() selected ext is null!!!");
                    }
                }
            }
            else {
                if(ext != null) {
                    // Save mode keeps the name when it already ends in ".txt" or when the
                    // extension is a wildcard pattern; otherwise "report.doc" becomes "report.txt"
                    // and "report" becomes "report.txt".
                    owner2.setFile(owner2.getFile().endsWith("." + ext) || ext.indexOf("*") >= 0 ? owner2.getFile() : AbstractFileDialog.getBaseName(owner2.getFile()) + "." + ext);
                }
            }
        }
        else {
            owner2.state = 1;	//失敗
        }
        
        // The worker is the event source, and the modal loop returns when it takes this event.
        AbstractFileDialog$SyncEndEvent endEvent = new AbstractFileDialog$SyncEndEvent(this, 102);
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        queue.postEvent(endEvent);
    }

    /**
     * @param  paramAbstractWin32FileDialog  AbstractWin32FileDialog
     */
    AbstractWin32FileDialog$ShowWorker(AbstractWin32FileDialog paramAbstractWin32FileDialog) {
        this.owner2 = paramAbstractWin32FileDialog;
    }
}
