/*
 * Lets the user pick a folder. show() copies the title into process-heap memory for BROWSEINFO,
 * runs the modal picker owned by the active window, frees that memory, and turns the returned item
 * list into a path kept in directory. getDirectory then gives the last chosen path, or null after
 * a cancel.
 */
package com.tf.common.control.impl;

import com.tf.common.control.DirectoryDialog;

import java.awt.Component;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.win32.BROWSEINFO;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * The Windows folder picker (SHBrowseForFolder through SWT 3.3). Windows only.
 */
public class SwtDirectoryDialog implements DirectoryDialog {
    private final Component parent;
    private String directory;
    private String title = "";

    public SwtDirectoryDialog(Component parent) {
        this.parent = parent;
        // fails at once where SWT's Win32 library cannot load, so the factory falls back to Swing
        OS.GetActiveWindow();
    }

    public void setDirectory(String dir) {
        directory = dir;
    }

    public String getDirectory() {
        return directory;
    }

    /** The text shown above the folder tree. */
    public void setFileName(String file) {
        title = file == null ? "" : file;
    }

    public void setVisible(boolean flag) {
        if (flag) {
            show();
        }
    }

    public void show() {
        int heap = OS.GetProcessHeap();
        TCHAR text = new TCHAR(0, title, true);
        // The true flag above adds a terminating null, so this byte count includes it and the
        // copied title stays terminated.
        int textBytes = text.length() * TCHAR.sizeof;
        int lpszTitle = OS.HeapAlloc(heap, OS.HEAP_ZERO_MEMORY, textBytes);
        OS.MoveMemory(lpszTitle, text, textBytes);
        BROWSEINFO info = new BROWSEINFO();
        info.hwndOwner = SwtUtils.getActiveWindow();
        info.lpszTitle = lpszTitle;
        info.ulFlags = OS.BIF_RETURNONLYFSDIRS | OS.BIF_NEWDIALOGSTYLE;
        int pidl = OS.SHBrowseForFolder(info);
        // The picker is modal, so the title is no longer read once the call returns and can be
        // freed here.
        OS.HeapFree(heap, 0, lpszTitle);
        if (pidl != 0) {
            TCHAR path = new TCHAR(0, OS.MAX_PATH);
            // If no file system path comes back, directory keeps its earlier value.
            if (OS.SHGetPathFromIDList(pidl, path)) {
                directory = path.toString(0, path.strlen());
            }
            // The item list is allocated by the shell and must be released with the COM allocator.
            COM.CoTaskMemFree(pidl);
        } else {
            // Cancel clears the result, so getDirectory returns null.
            directory = null;
        }
    }
}
