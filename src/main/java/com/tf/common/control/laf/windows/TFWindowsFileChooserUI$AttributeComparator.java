/*
 * Orders files by a short attribute code, R for not writable and H for hidden, compared
 * case-insensitively, with the direction taken from the model's ascending flag.
 */
package com.tf.common.control.laf.windows;

import java.io.File;
import java.util.Comparator;

class TFWindowsFileChooserUI$AttributeComparator
implements Comparator {

	private final TFWindowsFileChooserUI$DirectoryModel model;
	
	TFWindowsFileChooserUI$AttributeComparator(TFWindowsFileChooserUI$DirectoryModel model) {
		this.model = model;
	}

	public int compare(Object a, Object b) {
        File fa = (File) a;
        File fb = (File) b;

        // For example, a writable hidden file gets H and a read-only visible file gets R, so H
        // sorts first when ascending.
        String aa = (fa.canWrite() ? "" : "R") + (fa.isHidden() ? "H" : "");
        String ba = (fb.canWrite() ? "" : "R") + (fb.isHidden() ? "H" : "");

        if (model.ascending) {
            return aa.compareToIgnoreCase(ba);
        } else {
            return -1 * aa.compareToIgnoreCase(ba);
        }
    }
}
