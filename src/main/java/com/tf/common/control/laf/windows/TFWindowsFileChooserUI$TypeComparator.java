/*
 * Orders files case-insensitively by the type description that the chooser's file system view
 * reports.
 */
package com.tf.common.control.laf.windows;

import java.io.File;
import java.util.Comparator;

class TFWindowsFileChooserUI$TypeComparator
implements Comparator {

	private final TFWindowsFileChooserUI$DirectoryModel model;
	
	TFWindowsFileChooserUI$TypeComparator(TFWindowsFileChooserUI$DirectoryModel model) {
		this.model = model;
	}

	public int compare(Object a, Object b) {
        File fa = (File) a;
        File fb = (File) b;
        String ta = model.chooser.getFileSystemView().getSystemTypeDescription(fa);
        String tb = model.chooser.getFileSystemView().getSystemTypeDescription(fb);

        // Unlike the size and date comparators, ascending keeps the natural alphabetical order
        // here and descending negates it.
        if (model.ascending) {
            return ta.compareToIgnoreCase(tb);
        } else {
            return -1 * ta.compareToIgnoreCase(tb);
        }
    }
}
