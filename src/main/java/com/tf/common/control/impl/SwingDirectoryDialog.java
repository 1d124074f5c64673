/*
 * Directory chooser built on JFileChooser and exposed through the DirectoryDialog interface. show
 * centers the chooser on the screen, limits selection to directories and runs an open dialog on
 * the given parent. getDirectory then returns the chosen folder's absolute path.
 */
package com.tf.common.control.impl;

import com.tf.common.control.DirectoryDialog;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFileChooser;

public class SwingDirectoryDialog extends JFileChooser implements DirectoryDialog {
    private final Component parent;
    
    public SwingDirectoryDialog(final Component c) {
        super();
        this.parent = c;
    }
    
    /**
     * @return the path
     */
    public String getDirectory() {
        // Returns null when no file is selected.
        final File f = getSelectedFile();
        return f == null ? null : f.getAbsolutePath();
    }    
    
    /**
     * @param s the path
     */    
    public void setDirectory(final String s) {
        // s must not be null, since new File(null) throws NullPointerException.
        super.setCurrentDirectory(new File(s));
    }
        
    /**
     * 
     * @param b
     */
    public void setVisible(final boolean b) {
        if(b) show();
        else super.setVisible(false);
    }
        
    public boolean isVisible() {    
        return super.isVisible();
    }
    
    public void show() {
        // Centers on the primary screen; for example, a 500x400 chooser on 1920x1080 is placed at
        // (710, 340).
        final Rectangle max = new Rectangle(0, 0, Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height);
        final Rectangle rect = getBounds();
        setBounds(new Rectangle((max.width - rect.width) / 2, (max.height - rect.height) / 2, 
                rect.width, rect.height));
        
        // The mode is set before showOpenDialog, so only folders can be chosen, and showOpenDialog
        // blocks until the dialog closes.
        super.setFileSelectionMode(DIRECTORIES_ONLY);
        super.showOpenDialog(parent);        
        super.setVisible(true);
    }
        
    public void hide() {     
        super.setVisible(false);
    }
    
    /**
     * The given name becomes the dialog title.
     */
    public void setFileName(String name) {
        super.setDialogTitle(name);
    }            
}
