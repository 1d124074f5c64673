package com.tf.common.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogConfigurationException;
import org.apache.commons.logging.LogFactory;

/**
 * A Factory to integrate a application specific logging system with Commons Logging.
 */
public class TFLogFactory extends LogFactory {
    
    //----------------------------------------------------------------------------------
    // attribute support
    //----------------------------------------------------------------------------------    
    protected Hashtable attributes = new Hashtable();
    
    public Object getAttribute(String arg0) {
        return attributes.get(arg0);
    }

    public String[] getAttributeNames() {
        Vector v = new Vector();
        Enumeration keys = attributes.keys();
        while (keys.hasMoreElements()) {
            v.addElement((String)keys.nextElement());
        }
        String[] result = new String[v.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = (String)v.elementAt(i);
        return result;
    }

    public void removeAttribute(String arg0) {
        attributes.remove(arg0);
    }

    public void setAttribute(String arg0, Object arg1) {
        if (arg1 == null)
            attributes.remove(arg0);
        else
            attributes.put(arg0, arg1);
    }

    //----------------------------------------------------------------------------------
    // log support
    //----------------------------------------------------------------------------------    
    protected Hashtable logInstances = new Hashtable();

    /**
     * Construct (if necessary) and return a <code>Log</code> instance
     * to be used by the specified class.
     *
     * @throws LogConfigurationException if a suitable <code>Log</code>
     *                                   instance cannot be returned
     */
    public Log getInstance(Class arg0) throws LogConfigurationException {
        return getInstance(arg0.getName());
    }

    /**
     * Construct (if necessary) and return a <code>Log</code> instance,
     * using the factory's current set of configuration attributes.
     *
     * @throws LogConfigurationException if a suitable <code>Log</code>
     *                                   instance cannot be returned
     */
    public Log getInstance(String arg0) throws LogConfigurationException {
        Log l = (Log)logInstances.get(arg0);
        if (l == null) {
            l = createLog(arg0);
            logInstances.put(arg0, l);
        }
        return l;
    }
    
    public void release() {
        logInstances.clear();
    }

    protected Log createLog(String name) throws LogConfigurationException {
        try {
            return new StderrLog(this, name);
        } catch (Throwable e) {
            throw new LogConfigurationException(e);
        }
    }
}
