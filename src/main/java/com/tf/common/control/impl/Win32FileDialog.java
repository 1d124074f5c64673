package com.tf.common.control.impl;

import com.tf.common.control.DialogBounds;
import com.tf.common.control.FileDialogHandle;
import com.tf.common.debug.Debug;
import com.tf.common.util.TFSystemUtil;
import com.tf.common.util.NativeLibrary;
import com.tf.common.util.PlatformUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;

import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.Library;
import org.eclipse.swt.internal.win32.OPENFILENAME;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.internal.win32.TCHAR;

public class Win32FileDialog extends AbstractWin32FileDialog implements FileDialogHandle {

    static {
        // The native hook is only used outside Windows 9x.
        if (!PlatformUtil.isWin9x())
            useWin32Hook = NativeLibrary.loadOrSkipLibrary(loadClass(
            "com.tf.common.control.impl.Win32FileDialog"),
            65536);
        Library.loadLibrary(""); //$NON-NLS-1$
    }

    public Win32FileDialog(Component parent) {
        super(parent);
    }

    private static boolean useWin32Hook;
    private RECT dialogRect = null;
    private boolean dialogClosed = false;

    protected boolean showNativeDialog(int nativeHandle, String dialogTitle,
            String[][] filterEntries, int acceptAllPattern, boolean multiSelect) {

        //
        // Title
        int processHeap = OS.GetProcessHeap();
        TCHAR swtTitle = new TCHAR(0, dialogTitle, true);
        int titleByteCount = swtTitle.length() * TCHAR.sizeof;
        int lpstrTitle = OS.HeapAlloc(processHeap, OS.HEAP_ZERO_MEMORY, titleByteCount);
        OS.MoveMemory(lpstrTitle, swtTitle, titleByteCount);

        //
        // Filter
        String swtPatterns = ""; //$NON-NLS-1$
        if (filterEntries != null) {

            if (acceptAllPattern < 0 || acceptAllPattern >= filterEntries.length) {
                acceptAllPattern = 0;
            }

            if (filterEntries.length > 0) {

                StringBuffer swtPatternsBuffer = new StringBuffer();
                String[] filterEntry = null;
                for (int i = 0; i < filterEntries.length; i++) {
                    filterEntry = filterEntries[i];

                    String pattern = buildFilterPattern(filterEntry[1]);

                    // ex) acceptall (*)[0]{nullsplit}*[1]{nullsplit}
                    swtPatternsBuffer.append(filterEntry[0]
                            + (pattern == null || pattern.equals("") ? "" : " (" + pattern + ")"));
                    swtPatternsBuffer.append('\u0000');
                    swtPatternsBuffer.append(pattern);

                    if (i + 1 < filterEntries.length) {
                        swtPatternsBuffer.append('\u0000');
                    }
                }
                swtPatterns = swtPatternsBuffer.toString();

                acceptAllPattern++; // Win32API requires nFilterIndex to be 1
                // based.
            }
            swtPatterns = swtPatterns + "\u0000" + "\u0000";
        }
        TCHAR swtFilter = new TCHAR(0, swtPatterns, true);
        int filterByteCount = swtFilter.length() * TCHAR.sizeof;
        int lpstrFilter = OS.HeapAlloc(processHeap, OS.HEAP_ZERO_MEMORY, filterByteCount);
        OS.MoveMemory(lpstrFilter, swtFilter, filterByteCount);

        // ////////////////////////////
        // Details (const char * ,
        // lpstrFile)

        String initialSelection = getFile();
        if (initialSelection == null)
            setFile(initialSelection = ""); //$NON-NLS-1$
        initialSelection = useWin32Hook ? initialSelection : (getMode() == 1 ? getBaseName(initialSelection)
                : getFile());
        TCHAR swtFile = new TCHAR(0, initialSelection, true);

        String initialDirectory = getDefaultDirectory();
        if (initialDirectory == null)
            initialDirectory = getDirectory();
        if (initialDirectory == null)
            setDirectory(initialDirectory = ""); //$NON-NLS-1$

        initialDirectory = initialDirectory.replace('/', '\\');

        TCHAR swtDirectory = new TCHAR(0, initialDirectory, true);

        int maxFile = 256;
        int fileLength = maxFile * TCHAR.sizeof;
        int lpstrFile = OS.HeapAlloc(processHeap, OS.HEAP_ZERO_MEMORY, fileLength);
        OS.MoveMemory(lpstrFile, swtFile, Math.min(swtFile.length() * TCHAR.sizeof, fileLength - TCHAR.sizeof));
        int directoryLength = maxFile * TCHAR.sizeof;
        int lpstrDirectory = OS.HeapAlloc(processHeap, OS.HEAP_ZERO_MEMORY, directoryLength);
        OS.MoveMemory(lpstrDirectory, swtDirectory, Math.min(swtDirectory.length() * TCHAR.sizeof, directoryLength
                - TCHAR.sizeof));

        /**
         * Hook Proc
         */
        Callback callback = new Callback(this, "OFNCallbackProc", 4); //$NON-NLS-1$

        OPENFILENAME ofn = SwtUtils.createOpenFileName();
        ofn.Flags = 11114542;
        if (getMode() == 1) ofn.Flags &= ~0x1000; // OFN_FILEMUSTEXIST: a new name may be saved
        if (multiSelect) ofn.Flags |= OS.OFN_ALLOWMULTISELECT;
        ofn.hwndOwner = nativeHandle;
        ofn.nFilterIndex = acceptAllPattern;
        ofn.lpfnHook = callback.getAddress();

        ofn.lpstrTitle = lpstrTitle;
        ofn.lpstrFile = lpstrFile;
        ofn.nMaxFile = maxFile;
        ofn.lpstrInitialDir = lpstrDirectory;
        ofn.lpstrFilter = lpstrFilter;

        /*
         * An empty default extension for save dialogs.
         */
        int lpstrDefExt = 0;
        if (this.getMode() == 1) {
            lpstrDefExt = OS.HeapAlloc(processHeap, OS.HEAP_ZERO_MEMORY, TCHAR.sizeof);
            ofn.lpstrDefExt = lpstrDefExt;
        }

        this.visible = true;

        boolean success = false;

        int nFileOffset = 0;
        String[] filenames = new String[0];
        String filename = null;

        /*
         * Show the dialog.
         */

        // to track the destroy message
        this.dialogClosed = false;

        if (PlatformUtil.isWin9x()) {
            success = this.getMode() == 1 ? OS.GetSaveFileName(ofn) : OS.GetOpenFileName(ofn);
        } else {
            success = this.getMode() == 1 ? OS.GetSaveFileNameW(ofn) : OS.GetOpenFileNameW(ofn);
        }

        // the dialog has been closed.
        this.dialogClosed = true;

        if (!success) {
            int dwError = OS.CommDlgExtendedError();
            switch (dwError) {
                case OS.FNERR_INVALIDFILENAME:
                    OS.MoveMemory(lpstrFile, new TCHAR(0, "", true), TCHAR.sizeof);
                    if (PlatformUtil.isWin9x()) {
                        success = this.getMode() == 1 ? OS.GetSaveFileName(ofn) : OS.GetOpenFileName(ofn);
                    } else {
                        success = this.getMode() == 1 ? OS.GetSaveFileNameW(ofn) : OS.GetOpenFileNameW(ofn);
                    }
                    break;
                default:
                    if (Debug.debugEnabled) {
                        if (dwError > 0) {
                            Debug.logMessage("[Win32FileDialog]" + " CommDlgExtendedError :: " + dwError); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
            }
        }
        this.visible = false;

        if (success) {
            // Copy the first n characters (where n is the
            // position of the null character) out into a
            // Java String.
            TCHAR buffer = new TCHAR(0, ofn.nMaxFile);
            OS.MoveMemory(buffer, lpstrFile, buffer.length() * TCHAR.sizeof);
            nFileOffset = ofn.nFileOffset;

            // On Windows CE, find the file name offset after the last backslash
            if (OS.IsWinCE && nFileOffset == 0) {
                for (int i = 0; i < buffer.length(); i++) {
                    int ch = buffer.tcharAt(i);
                    if (ch == 0)
                        break;
                    if (ch == '\\') {
                        nFileOffset = i + 1;
                    }
                }
            }
            if (nFileOffset > 0) {
                // Copy the first characters up to (but not including)
                // the null character.
                TCHAR filterPath = new TCHAR(0, nFileOffset - 1);
                OS.MoveMemory(filterPath, lpstrFile, filterPath.length() * TCHAR.sizeof);
                setDirectory(filterPath.toString(0, filterPath.length()));

                // Get each filename...
                int index = nFileOffset;
                int count = 0;
                filenames = new String[multiSelect ? 4 : 1];
                while (index < buffer.length()) {
                    int start = index;
                    while (index < buffer.length() && buffer.tcharAt(index) != 0)
                        index++;
                    String name = buffer.toString(start, index - start);
                    index++;
                    if (count == filenames.length) {
                        String[] newArray = new String[filenames.length + 4];
                        System.arraycopy(filenames, 0, newArray, 0, filenames.length);
                        filenames = newArray;
                    }
                    filenames[count++] = name;
                    if (!multiSelect)
                        break;
                    if (index < buffer.length() && buffer.tcharAt(index) == 0)
                        break;
                }
                if (filenames.length > 0) {
                    setFile(filenames[0]);
                }

                String separator = "";
                int dirLength = getDirectory().length();
                if (dirLength > 0 && getDirectory().charAt(dirLength - 1) != '\\') {
                    separator = "\\";
                }
                filename = getDirectory() + separator + getFile();
                if (count < filenames.length) {
                    String[] newFilenames = new String[count];
                    System.arraycopy(filenames, 0, newFilenames, 0, count);
                    filenames = newFilenames;
                }
            }
            filterIndex = ofn.nFilterIndex;
        } else {
            setFile(null);
            setDirectory(null);
            filterIndex = ofn.nFilterIndex;
        }

        OS.HeapFree(processHeap, 0, lpstrFile);
        OS.HeapFree(processHeap, 0, lpstrFilter);
        OS.HeapFree(processHeap, 0, lpstrDirectory);
        OS.HeapFree(processHeap, 0, lpstrTitle);
        if (lpstrDefExt != 0)
            OS.HeapFree(processHeap, 0, lpstrDefExt);
        callback.dispose();
        if (nativeHandle != 0)
            OS.UpdateWindow(nativeHandle);
        return success;
    }

    private native int WmNotify(int hdlg, int uiMsg, int wParam, int lParam);

    int OFNCallbackProc(int hdlg, int uiMsg, int wParam, int lParam) {

        switch (uiMsg) {
        case OS.WM_DESTROY:
            this.dialogClosed = true;
            if (this.dialogRect == null) {
                this.dialogRect = new RECT();
            }
            OS.GetWindowRect(this.nativeHandle, this.dialogRect);
            if (Debug.debugEnabled) {
                Debug.logMessage("[Win32FileDialog]" + ".WM_DESTROY dialogRect=" + this.dialogRect); //$NON-NLS-1$ //$NON-NLS-2$
            }
            break;
        case OS.WM_NOTIFY:
            if (useWin32Hook)
                return WmNotify(hdlg, uiMsg, wParam, lParam);
            break;
        case OS.WM_INITDIALOG:
            this.dialogClosed = false;
            this.nativeHandle = OS.GetParent(hdlg);
            if (Debug.debugEnabled) {
                Debug.logMessage("[Win32FileDialog]" //$NON-NLS-1$
                        + ".WmNotify(" + hdlg + ",WM_INITDIALOG,,)" + " hwnd=" + this.nativeHandle); //$NON-NLS-1$ //$NON-NLS-2$
            }

            /*
             * Move the dialog to the stored location.
             */
            SwtUtils.prepareWindow(this.nativeHandle);

            int x_ = DialogBounds.getLocation().x;
            int y_ = DialogBounds.getLocation().y;
            int dialogWidth_ = DialogBounds.getSize().width;
            int dialogheight_ = DialogBounds.getSize().height;

            SwtUtils.setWindowPosition(this.nativeHandle, x_, y_);
            AbstractFileDialog$SyncStartEvent asyncEvt2 = new AbstractFileDialog$SyncStartEvent(this, 102);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(asyncEvt2);
            break;
        }

        return 0;
    }

    protected boolean wmDestroy() {
        if (!this.dialogClosed) {
            return this.dialogClosed;
        }
        return true;
    }

    private boolean wmTypeChange() {
        return getMode() != 0;
    }

    private String wmTypeChange(String filename, int index) {
        if (filename == null || filename.equals("")) {//$NON-NLS-1$
            return null;
        }
        if (index > 0 && getMode() != 0) {
            String extension = getFilterExtension(index);

            if (extension != null) {
                if (!filename.endsWith("." + extension) && extension.indexOf("*") < 0) {
                    return getBaseName(filename) + "." + extension; //$NON-NLS-1$
                }
                return filename;
            } else {
                return filename;
            }
        }
        return TFSystemUtil.stripIllegalChars(filename);
    }

    private boolean wmFileOk(String filename, int index) {
        if (getMode() == 0) {
            if (Debug.debugEnabled) {
                Debug.logMessage("[Win32FileDialog]" + ".wmFileOk(" + filename + "," + index + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (new File(filename).exists()) {
                return true;
            }
        }
        return true;
    }

    /**
     * For Test.
     */
    public static final void main(String[] args) {
        Frame frame = new Frame();
        frame.pack();
        frame.setVisible(true);

        Win32FileDialog fd = new Win32FileDialog(new Frame());
        fd.setFilterEntries(new String[][] { { "All Files", "*" }, { "All Show Files", "" }, { "Show Files", "" },
                { "PPT Files", "" } }, 1);

        fd.setFile("test.xml");
        fd.setMode(1);

        fd.setVisible(true);

        frame.dispose();
    }

    //
    // Resolves a class by its name.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
