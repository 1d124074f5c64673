/*
 * Contract for a file dialog: title, file and directory selection, filter entries, and a mode that
 * is MODE_LOAD (0) or MODE_SAVE (1). UNSET is Integer.MIN_VALUE.
 */
package com.tf.common.control;

public interface FileDialogHandle {
    int UNSET = Integer.MIN_VALUE;
    int MODE_SAVE = 1;
    int MODE_LOAD = 0;

    String getTitle();

    void setTitle(String s);

    String getFile();

    String[] getFiles();

    String getDirectory();

    void setFile(String s);

    void setDirectory(String s);

    void setFileFilter(String s);

    int getMode();

    void setMode(int i);

    void show();

    void setVisible(boolean b);

    boolean isVisible();

    void setFilterEntries(String[][] as, int i);

    int getFilterIndex();

    int getSelectedIndex();
}
