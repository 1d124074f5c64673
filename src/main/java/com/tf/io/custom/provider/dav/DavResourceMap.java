/*
 * A Hashtable keyed by String whose getKeys and getValues copy the keys or values into arrays
 * while holding the table's lock.
 */
package com.tf.io.custom.provider.dav;

import java.util.Enumeration;
import java.util.Hashtable;

class DavResourceMap extends Hashtable
{
    public synchronized String[] getKeys()
    {
        String[] keys = new String[size()];
        Enumeration keysEnum = this.keys();
        
        int index = 0;
        while(keysEnum.hasMoreElements())
        {
            // A key that is not a String throws ClassCastException, as does a value that is not a
            // DavResource below.
            keys[index++] = (String)keysEnum.nextElement();
        }
        
        return keys;
    }
    
    
    public synchronized DavResource[] getValues()
    {
        DavResource[] values = new DavResource[size()];
        Enumeration valuesEnum = this.elements();
        
        int index = 0;
        while(valuesEnum.hasMoreElements())
        {
            values[index++] = (DavResource)valuesEnum.nextElement();
        }
        
        return values;
    }
}
