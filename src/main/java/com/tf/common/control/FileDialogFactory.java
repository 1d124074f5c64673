/*
 * Declares a factory that creates a titled file dialog handle with a mode, and a directory dialog.
 */
package com.tf.common.control;

import java.awt.Component;

/**
 * Creates file dialog objects.
 */
public interface FileDialogFactory {

    public FileDialogHandle createTitledPopup(Component parent, String title, int mode);

    public DirectoryDialog createPopup(Component parent, String title);
}
