/*
 * Wraps an AWT file dialog with an extension filter built from one row of filter entries.
 * setFilterEntries picks the row and splits its second column on semicolons into a lowercase
 * extension set. It then installs the dialog itself as the filename filter, and accept admits
 * names whose last extension is in that set. The dialog reports one chosen file and a selection
 * index that depends on whether both directory and file are set.
 */
package com.tf.common.control;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import com.tf.common.util.PlatformUtil;

class FilteredFileDialog extends FileDialog implements FileDialogHandle, DirectoryDialog, FilenameFilter {

    /**
     * Lowercase extension tokens, cleared and refilled on every setFilterEntries call.
     */
    private final Set filterExtensions;
    private int filterIndex;
    
    public FilteredFileDialog(Frame parent, String title, int type) {
        super(parent, title, type);
        this.filterExtensions = new HashSet();
        this.filterIndex = 0;
    }

    /**
     * @return the selected file name
     */
    public String[] getFiles() {
        return new String[] { getFile() };
    }
    
    /**
     * @param dir
     */
    public void setFileFilter(String dir) {
        setDirectory(dir);
    }
    
    /**
     * @param filterEntries
     * @param filterIndex
     */
    public void setFilterEntries(String[][] filterEntries, int filterIndex) {
        // An out-of-range index falls back to row 0, so filterEntries needs at least one row. With
        // row {"Text", "txt;LOG"} the set becomes {txt, log}.
        if (filterIndex < 0 || filterIndex >= filterEntries.length) {
            filterIndex = 0;
        }
        this.filterIndex = filterIndex;
        StringTokenizer st = new StringTokenizer(filterEntries[filterIndex][1], ";");
        filterExtensions.clear();
        while (st.hasMoreTokens()) {
            String filter = st.nextToken();
            filterExtensions.add(filter.toLowerCase());
        }
        if (!filterExtensions.isEmpty()) {
            setFilenameFilter(this);
        }
    }
    
    /**
     * Returns the text after the last dot, so "a.b.TXT" gives "TXT", and a name without a dot
     * gives null.
     */
    private static final String extensionOf(String filename) {
        if (filename == null) {
            return null;
        }
        int iPos = filename.lastIndexOf(".");
        if (iPos < 0) {
            return null;
        }
        return filename.substring(iPos+1);
    }
    
    /**
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    public boolean accept(File dir, String name) {
        if (name == null) {
            return false;
            
        // hidden files starting with a dot are not shown
        } else if ((PlatformUtil.isLinux() || PlatformUtil.isMac()) && name.startsWith(".")) {
            return false;
        }
        
        String ext = extensionOf(name);
        // The extension is lowercased before lookup, so "Report.LOG" matches the entry log. Names
        // without a dot are rejected.
        return ext != null? filterExtensions.contains(ext.toLowerCase()) : false;
    }
    
    /**
     * @see	com.tf.common.control.FileDialogHandle#getFilterIndex()
     */
    public int getFilterIndex() {
        return filterIndex;
    }
    
    /**
     * @see	com.tf.common.control.FileDialogHandle#getSelectedIndex()
     */
    public int getSelectedIndex() {
        // Returns 0 when both directory and file are non-null, else 1.
        return (getDirectory() != null && getFile() != null)? 0 : 1;
    }

    /**
     * @see com.tf.common.control.DirectoryDialog#setFileName(java.lang.String)
     */
    public void setFileName(String filename) {
        setTitle(filename);
    }

}
