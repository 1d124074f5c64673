package com.tf.common.i18n;

import java.util.Hashtable;

/** Similar to a map
 *  which keys are of type int and values are of type String.
 */
public class StringOverrideTable
{
    static final String copyrightNotice =
    "Copyright ? 1998-1999 Example Corp.";

    private Hashtable overrides = new Hashtable();
    private String defaultValue = "";

    public StringOverrideTable(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /** Adds an override for a given key.
      */
    public void setOverride(int key, String value)
    {
        // A value matching the default by reference removes the override instead of storing it.
        if (value == defaultValue)
        {
            // we don't want to hold overrides for values that agree with the default, rather remove overrides.
            overrides.remove(new Integer(key));
        }
        else
        {
            // Hashtable rejects null values, so a null value throws NullPointerException unless
            // the default is also null.
            overrides.put(new Integer(key), value);
        }
    }

    /** Returns the overriden value for the given key or the default if there's no override.
      */
    public String getValue(int key)
    {
        // A key with no override returns the default given to the constructor.
        Object obj = overrides.get(new Integer(key));
        if (obj == null)
        {
            return defaultValue;
        }
        else
        {
            return (String)obj;
        }
    }
}
