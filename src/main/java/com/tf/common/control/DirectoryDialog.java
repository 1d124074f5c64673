/*
 * A dialog that takes a directory and file name, can be shown, and reports its directory.
 */
package com.tf.common.control;

public interface DirectoryDialog {
    public void setDirectory( String dir );
    public String getDirectory();
    public void setFileName( String file );
    public void setVisible( boolean flag );
    public void show();
}
