/*
 * Orders files by name for the file chooser's name column, in the directory model's current sort
 * direction.
 */
package com.tf.common.control.laf.windows;

import java.io.File;
import java.util.Comparator;

class TFWindowsFileChooserUI$NameComparator
implements Comparator {

	private final TFWindowsFileChooserUI$DirectoryModel model;
	
	TFWindowsFileChooserUI$NameComparator(TFWindowsFileChooserUI$DirectoryModel model) {
		this.model = model;
	}

	/**
	 * Names are compared without case, A to Z when ascending and reversed otherwise.
	 */
	public int compare(Object a, Object b) {
        File fa = (File) a;
        File fb = (File) b;

        // The direction is read from the shared model on each call, so flipping it changes the
        // next sort without a new comparator.
        if (model.ascending) {
            return fa.getName().compareToIgnoreCase(fb.getName());
        } else {
            return -1 * fa.getName().compareToIgnoreCase(fb.getName());
        }
    }
}
