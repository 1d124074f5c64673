package com.tf.common.platform;

import com.tf.common.util.PlatformUtil;

/**
 * Gives the Factory of the running platform: the native codecs where they are loaded, else the
 * Java ones.
 */
public class PlatFormFactory {
    private static Factory instance;

    public static synchronized Factory getInstance() {
        if (instance == null) {
            if (PlatformUtil.isWindows()) {
                instance = new WinFactory();
            } else if (PlatformUtil.isMac()) {
                instance = new MacFactory();
            } else if (PlatformUtil.isLinux()) {
                instance = new LinuxFactory();
            } else {
                instance = new JFactory();
            }
        }
        return instance;
    }
}
