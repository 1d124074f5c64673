/*
 * Yields the owner's own keys, then only those parent keys missing from the owner's table, so a
 * shared key appears once. Both methods share the one-slot lookahead in next.
 */
package com.tf.common.util;

import java.util.Enumeration;

//---------------------------------------------------------------------
// FILE NAME    : FilteredEnumeration.java
// PURPOSE      : for merging keys of ChainedProperties and deleting
//				  duplicated keys
//---------------------------------------------------------------------
class FilteredEnumeration implements Enumeration {
	private final Enumeration primary;
	private final Enumeration secondary;
	Object next;
	private final ChainedProperties owner;

	FilteredEnumeration(ChainedProperties owner, Enumeration primary, Enumeration secondary) {
		this.owner = owner;
		this.primary = primary;
		this.secondary = secondary;
		next = null;
	}

	/* (non-Javadoc)
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements() {
		// The first call primes the lookahead, discarding the null that nextElement returns when
		// nothing was buffered.
		if(next == null) {
			nextElement();
		}
		return next != null;
	}

	/* (non-Javadoc)
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement() {
		Object rv = next;
		if(primary.hasMoreElements()) {
			next = primary.nextElement();
		} else {
			next = null;
			while(next == null && secondary.hasMoreElements()) {
				next = secondary.nextElement();
				// Example: owner {a}, parent {a,b} yields a, then parent a is skipped, then b.
				if(ChainedProperties.tableOf(owner).containsKey(next)) {
					next = null;
				}
			}
		}
		return rv;
	}
}
