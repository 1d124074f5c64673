package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * This class implements chained properties file.
 * 
 * if doesn't exist child's property value, searches parent's one
 */
public class ChainedProperties extends ResourceLoader {
	/**
	 * Holds only this object's own values. A parent's values are never copied in.
	 */
	private LoadableTable table = new LoadableTable();

	/**
	 * constructs new properties from the stream
	 * @param is the stream to load the properties from
	 * @throws IOException
	 */
	public ChainedProperties( InputStream is ) throws IOException {
		table.load( is );
	}

	/* (non-Javadoc)
	 * @see com.tf.common.util.ResourceLoader#getValue(java.lang.String)
	 */
	public Object getValue( String key ) {
		// Looks in this table alone. A key found only in the parent gives null here.
		return table.get( key );
	}

	/**
	 * if has parent property, returns enumeration obj that merging both
	 * @return the keys of this property and, if any, of its parent
	 * @see com.tf.common.util.ResourceLoader#keys()
	 */
	public Enumeration keys() {
		Enumeration rv = null;

		if( parent != null ) { // this is child property
			// Child keys come first, then parent keys the child does not define. A key present in
			// both appears once.
			rv = new FilteredEnumeration( this, table.keys(), parent.keys() );
		} else { // this is parent property
			rv = table.keys(); 
		}

		return rv;
	}
	
	/**
	 * @param cp the properties whose table is returned
	 * @return the table holding the own values of cp
	 */
	static LoadableTable tableOf( ChainedProperties cp ) {
		// Package access lets FilteredEnumeration skip parent keys the child already defines.
		return cp.table;
	}
}
