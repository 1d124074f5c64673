package com.tf.common.util;

import com.tf.io.XFile;

/**
 * Utility class for managing file locations
 */
public class FileLocations
{
    public static boolean isHttpUrl(String file) {
	    return file.startsWith("http://");
    }

    public static boolean isHttpUrl(XFile file) {
	    return isHttpUrl(file.getAbsolutePath());
    }

    public static boolean exists(String filename) {
	    return exists(new XFile(filename));
    }

    public static boolean exists(XFile file) {
        return file.exists();
    }
}
