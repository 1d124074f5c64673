package com.tf.common.i18n;

import java.util.Hashtable;

/** Similar to a map
 *  which keys are of type int and values are of type int.
 */
public class IntOverrideTable
{
    static final String copyrightNotice =
    "Copyright ? 1998-1999 Example Corp.";

    private Hashtable overrides = new Hashtable();
    private int defaultValue = 0;

    public IntOverrideTable(int defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /** Adds an override for a given key.
      */
    public void setOverride(int key, int value)
    {
        // Storing a value equal to the default removes the override instead, so the table only
        // holds values that differ from the default. getValue returns the same result either way.
        if (value == defaultValue)
        {
            // we don't want to hold overrides for values that agree with the default, rather remove overrides.
            overrides.remove(new Integer(key));
        }
        else
        {
            overrides.put(new Integer(key), new Integer(value));
        }
    }

    /** Returns the overriden value for the given key or the default if there's no override.
      */
    public int getValue(int key)
    {
        // A key that was never set, or was reset to the default, has no entry here and yields the
        // default.
        Object obj = overrides.get(new Integer(key));
        if (obj == null)
        {
            return defaultValue;
        }
        else
        {
            return ((Integer)obj).intValue();
        }
    }
}
