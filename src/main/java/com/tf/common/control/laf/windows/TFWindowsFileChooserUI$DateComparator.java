/*
 * Orders files by last-modified time, with the direction taken from the directory model's
 * ascending flag.
 */
package com.tf.common.control.laf.windows;

import java.io.File;
import java.util.Comparator;

class TFWindowsFileChooserUI$DateComparator
implements Comparator {

	private final TFWindowsFileChooserUI$DirectoryModel model;
	
	TFWindowsFileChooserUI$DateComparator(TFWindowsFileChooserUI$DirectoryModel model) {
		this.model = model;
	}

	public int compare(Object a, Object b) {
        File fa = (File) a;
        File fb = (File) b;

        // rc stays 1 when a is older and becomes -1 when a is newer, so the base order is newest
        // first; ascending flips it to oldest first.
        int rc = 1;

        // Compare time

        if (fa.lastModified() > fb.lastModified()) {
            rc = -1;
        } else if (fa.lastModified() == fb.lastModified()) {
            rc = 0;
        }

        if (model.ascending) {
            rc = -1 * rc;
        }

        return rc;
    }
}
