package com.tf.common.awt;

import com.tf.common.debug.Debug;
import com.tf.common.util.PlatformUtil;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;

import org.eclipse.swt.internal.win32.OS;

public class ToolkitUtil {
    static ClipboardMonitor clipboardMonitor;

    /**
     * Get dpi. On Linux 96 is returned.
     * 
     * @return DPI if awt toolkit can get the resolution of current display device
     * @throws HeadlessException
     *             if this awt toolkit can't get the one
     */
    public static int getScreenDpi() throws HeadlessException {
        if (PlatformUtil.isLinux()) {
            return 96;
        }
        return Toolkit.getDefaultToolkit().getScreenResolution();
    }

    /**
     * This one instance is returned to callers; changing it changes every later fallback result.
     */
    private static final Dimension defaultScreenSize = new Dimension(800, 600);

    /**
     * Gets the size of the screen. <br>
     * Returns 800x600 if awt toolkit can't carry screen data in headless environment
     */
    public static Dimension getScreenSize2() {
        try {
            return Toolkit.getDefaultToolkit().getScreenSize();
        } catch (HeadlessException e) {
            return defaultScreenSize;
        }
    }

    /**
     * Returns the size of the virtual screen on Windows other than 9x; elsewhere, or if the system metrics can't be read,
     * the result of {@link #getScreenSize2()}<br>
     * Returns 800x600 if awt toolkit can't carry screen data in headless environment
     */
    public static Dimension getVirtualScreenSize2() throws HeadlessException {

        if (PlatformUtil.isWindows() && !PlatformUtil.isWin9x()) {
            try {
                // GetSystemMetrics here is SWT's Win32 binding, and the virtual screen spans all
                // monitors. Catching Throwable also covers a missing SWT class or native library,
                // which falls back to getScreenSize2.
                return new Dimension(OS.GetSystemMetrics(OS.SM_CXVIRTUALSCREEN),
                        OS.GetSystemMetrics(OS.SM_CYVIRTUALSCREEN));
            } catch (Throwable e) {
                if (Debug.debugEnabled) {
                    Debug.logMessage("[TFToolkit].getVirtualScreenSize() " + e.getClass().getName() + "::"
                            + e.getMessage());
                }
            }
        }
        return getScreenSize2();
    }

    public static ClipboardMonitor getClipboardMonitor() {
        // Created on the first call and reused afterwards.
        if (clipboardMonitor == null) {
            clipboardMonitor = new ClipboardMonitor();
        }
        return clipboardMonitor;
    }
}
