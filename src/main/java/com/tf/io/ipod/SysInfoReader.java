package com.tf.io.ipod;

import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the iPod's iPod_Control/Device/SysInfo, a text file of "Key: value" lines.
 */
public class SysInfoReader {

    private final Properties values = new Properties();

    public SysInfoReader(XFile sysInfo) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(XFUtil.openInputStream(sysInfo), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null;) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    values.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * A supported iPod names its model in SysInfo (ModelNumStr).
     */
    public boolean isSupportedModel() {
        return values.getProperty("ModelNumStr", "").length() > 0;
    }
}
