package com.tf.common.manager;

/**
 * Version of the form number[+build][_label], e.g. "3.5+120_beta" gives number 3.5, build 120 and
 * label "beta".
 */
public class AppVersion {

    /**
     * version number
     */
    private float number = (float) 0.0;

    private int extra = 0;

    /**
     * build number
     */
    private int build = 0;

    /**
     * version label
     */
    private String label = "";

    /**
     * default constructor
     * 
     */
    public AppVersion() {
    }

    /**
     * constructor with version number
     * 
     * @param n
     *            float
     */
    public AppVersion(float n) {
        number = n;
    }

    /**
     * constructor with version number and build number.
     * 
     * @param n
     *            float
     * @param m
     *            int
     */
    public AppVersion(float n, int m) {
        number = n;
        build = m;
    }

    /**
     * constructor with version number, build number and version label.
     * 
     * @param n
     *            float
     * @param m
     *            int
     * @param l
     *            java.lang.String
     */
    public AppVersion(float n, int m, String l) {
        number = n;
        build = m;
        label = l;
    }

    /**
     * Constructs <code>AppVersion</code> with the version string.
     * 
     * @param verstr
     *            java.lang.String the string which denotes the application version.
     * @throws Exception
     *             when it cannot parse the input string as a version string.
     */
    public AppVersion(String verstr) throws Exception {

        String value = null;

        int underPos = -1, plusPos = -1;

        // Only the first '_' splits the string, so everything after it, other underscores
        // included, becomes the label.
        underPos = verstr.indexOf('_');

        // no label part
        if (underPos == -1) {
            value = verstr;

            // label part exists
        } else if (underPos == 0) {
            throw new Exception("Argumented string contains nothing.");
        } else {
            value = verstr.substring(0, underPos);
            label = verstr.substring(underPos + 1);
        }

        plusPos = value.indexOf('+');

        try {
            if (plusPos == -1) {
                // The number is parsed as a float, so "1.10" equals "1.1" and compares lower than
                // "1.9". An empty number part also fails here.
                number = Float.parseFloat(value);
            } else if (plusPos < 1) {
                // A string starting with '+' has no number and is rejected.
                throw new Exception("Malformed Version String");
            } else {
                number = Float.parseFloat(value.substring(0, plusPos));
                build = Integer.parseInt(value.substring(plusPos + 1));
            }
        } catch (NumberFormatException nfException) {
            // Parse errors are rethrown as a plain Exception carrying the original message.
            throw new Exception(nfException.toString());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * returns the version number
     * 
     * @return float
     */
    public float getNumber() {
        return number;
    }

    /**
     * returns the build number.
     * 
     * @return int
     */
    public int getBuild() {
        return build;
    }

    /**
     * returns the version label.
     * 
     * @return java.lang.String
     */
    public String getLabel() {
        return label;
    }

    /**
     * sets the version number.
     * 
     * @param n
     *            float
     */
    public void setNumber(float n) {
        number = n;
    }

    /**
     * set the build number.
     * 
     * @param b
     *            int
     */
    public void setBuild(int b) {
        build = b;
    }

    /**
     * set the label.
     * 
     * @param s
     *            java.lang.String
     */
    public void setLabel(String s) {
        label = s;
    }

    /**
     * Returns a full version string.
     * 
     * @return java.lang.String
     */
    public String toFullString() {
        StringBuffer res = new StringBuffer("" + number);
        // A build of 0 is left out, so "3.5+0" and "3.5" print the same. The number prints in
        // float form, so "3" comes back as "3.0".
        if (build > 0) {
            res.append("+" + build);
        }
        if (!label.equals(""))
            res.append("_" + label);

        return res.toString();
    }

    /**
     * Generates a string from this instance. The string representation is composed with the version number and the build
     * number. Converts from the string format is expected to be done by {@link #AppVersion(String)}.
     * 
     * @return java.lang.String
     */
    public String toString() {
        // The label is left out; toFullString keeps it.
        StringBuffer res = new StringBuffer("" + number);

        if (build > 0) {
            res.append("+" + build);
        }

        return res.toString();
    }

    /**
     * Compares 'this version' to the given version and returns true if they are same.
     * 
     * @param verToCompare
     *            com.tf.common.manager.AppVersion
     * @return boolean
     */
    public boolean isSameVersion(AppVersion verToCompare) {
        // The label is ignored, and the float numbers must match exactly.
        return ((getNumber() == verToCompare.getNumber()) && (getBuild() == verToCompare.getBuild()));
    }

    /**
     * Compares 'this version' to the given version and returns true if both have the same version number and 'this version'
     * has the higher build number.
     * 
     * @param verToCompare
     *            com.tf.common.manager.AppVersion
     * @return boolean
     */
    public boolean isNewerThan(AppVersion verToCompare) {
        // A higher version number alone gives false, as does an equal number with an equal build.
        if (getNumber() < verToCompare.getNumber()) {
            return false;
        } else if ((getNumber() == verToCompare.getNumber()) && (getBuild() > verToCompare.getBuild())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares 'this version' to the given version and returns true if both have the same version number and 'this version'
     * has the lower build number.
     * 
     * @param verToCompare
     *            com.tf.common.manager.AppVersion
     * @return boolean
     */
    public boolean isOlderThan(AppVersion verToCompare) {
        if (getNumber() > verToCompare.getNumber()) {
            return false;
        } else if ((getNumber() == verToCompare.getNumber()) && (getBuild() < verToCompare.getBuild())) {
            return true;
        } else {
            return false;
        }
    }
}
