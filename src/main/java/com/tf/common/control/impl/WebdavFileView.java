package com.tf.common.control.impl;

import com.tf.io.custom.provider.dav.DavFileObject;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * The file view of a file dialog over a WebDAV folder: a DAV file shows its decoded name and
 * the view's icon for its type; other files go to the view the dialog had before.
 */
public class WebdavFileView extends FileView {
    private final SwingFileDialog dialog;
    private final FileView previous;

    public WebdavFileView(SwingFileDialog dialog, FileView previous) {
        this.dialog = dialog;
        this.previous = previous;
    }

    public String getName(File f) {
        if (f instanceof DavFileObject) {
            return f.getName();
        }
        return previous != null ? previous.getName(f) : null;
    }

    public Icon getIcon(File f) {
        if (f instanceof DavFileObject) {
            return dialog.getFileSystemView().getSystemIcon(f);
        }
        return previous != null ? previous.getIcon(f) : null;
    }

    public Boolean isTraversable(File f) {
        if (f instanceof DavFileObject) {
            return Boolean.valueOf(f.isDirectory());
        }
        return previous != null ? previous.isTraversable(f) : null;
    }
}
