/*
 * Orders files by byte length, with the direction taken from the directory model's ascending flag.
 */
package com.tf.common.control.laf.windows;

import java.io.File;
import java.util.Comparator;

class TFWindowsFileChooserUI$SizeComparator
implements Comparator {

	private final TFWindowsFileChooserUI$DirectoryModel model;
	
	TFWindowsFileChooserUI$SizeComparator(TFWindowsFileChooserUI$DirectoryModel model) {
		this.model = model;
	}

	public int compare(Object a, Object b) {
        File fa = (File) a;
        File fb = (File) b;

        // rc becomes -1 for the larger file, so the base order is largest first; for 10 versus 20
        // bytes rc is 1, and ascending turns it into -1.
        int rc = 1;

        // Compare size

        if (fa.length() > fb.length()) {
            rc = -1;
        } else if (fa.length() == fb.length()) {
            rc = 0;
        }

        if (model.ascending) {
            rc = -1 * rc;
        }

        return rc;
    }
}
