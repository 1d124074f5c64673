package com.tf.common.control.impl;

import org.eclipse.swt.internal.win32.OPENFILENAME;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * Thin wrappers over the Win32 calls of SWT 3.3 that the native file dialog uses. Windows only.
 */
class SwtUtils {

    static int getActiveWindow() {
        return OS.GetActiveWindow();
    }

    /**
     * @return the handle of the top-level window of the class and title, or 0
     */
    static int findWindow(String className, String title) {
        return OS.FindWindow(new TCHAR(0, className, true), new TCHAR(0, title, true));
    }

    static void activateWindow(int hwnd) {
        OS.SetForegroundWindow(hwnd);
        OS.BringWindowToTop(hwnd);
    }

    /**
     * @return a new OPENFILENAME with its size set
     */
    static OPENFILENAME createOpenFileName() {
        OPENFILENAME ofn = new OPENFILENAME();
        ofn.lStructSize = OPENFILENAME.sizeof;
        return ofn;
    }

    /**
     * Brings the dialog window to the front before it is moved.
     */
    static void prepareWindow(int hwnd) {
        OS.BringWindowToTop(hwnd);
    }

    static void setWindowPosition(int hwnd, int x, int y) {
        OS.SetWindowPos(hwnd, 0, x, y, 0, 0, OS.SWP_NOSIZE | OS.SWP_NOZORDER);
    }
}
