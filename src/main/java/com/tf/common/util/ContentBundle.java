package com.tf.common.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Resource bundle that contains the contents in Object[][]
 */
public abstract class ContentBundle extends ResourceLoader {

	/**
	 * Built once from getContents; it stays null until the first getObject or getKeys call.
	 */
	private volatile Map lookup = null;
	
    /**
     * Gets an object for the given key from this resource
     */
    public final Object getObject(String key) {

    	// load the lookup table lazily
        if(lookup == null){
        	loadLookup();
        }
    	
        // The null check comes after loading, so getContents still runs for a null key.
        if (key == null) {
            throw new NullPointerException();
        }
        
        // Only this bundle's table is consulted; a missing key yields null.
        return lookup.get(key);
    }

    /**
     * Returns an Enumeration and merge the keys 
     * of this ResourceBundle and its parent ResourceBundle.
     *
     * @return an Enumeration of the keys.
     */
    public Enumeration getKeys() {

    	// load the lookup table lazily
    	if(lookup == null){
    		loadLookup();
    	}
    	
        ResourceLoader parent = this.parent;
        return new MergedKeyEnumeration(lookup.keySet(),
                (parent != null) ? parent.getKeys() : null);
    }

    /**
     * Returns the content
     * 
     * @return table
     */
    protected abstract Object[][] getContents();
    
    /**
     * The synchronized recheck makes concurrent first callers build the table only once.
     */
    private synchronized void loadLookup(){

    	if(lookup != null){
    		return;
    	}
        
        Object[][] contents = getContents();
        HashMap temp = new HashMap(contents.length);
        for (int i = 0; i < contents.length; ++i) {
            // check for null first
            String key = (String) contents[i][0];
            Object value =  contents[i][1];
            // A null key or value in any row aborts with NullPointerException and leaves lookup
            // null. For duplicate keys, the later row wins.
            if (key == null || value == null) {
                throw new NullPointerException();
            }
            temp.put(key, value);
        }
        
        // Published only after every row has passed the null check.
        lookup = temp;
    }
}
