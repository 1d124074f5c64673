package com.tf.common.util;

import java.lang.ref.SoftReference;

/**
 * Key made of a name and a softly referenced class loader.
 */
final class LoaderKey implements Cloneable {
	/**
	 * A soft reference lets the loader be reclaimed under memory pressure while the key still
	 * exists.
	 */
	private SoftReference loaderRef;	// softly reference the same loader for the key
	private String name;
	/**
	 * Fixed by set(), so it stays the same after the loader is reclaimed and equal keys keep equal
	 * hashes.
	 */
	private int hash;	// name.hashCode ^ loader.hashCode

	/**
	 * Created by ResourceLoader for its cache.
	 */
	LoaderKey() {
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals( Object obj ) {
		if(this == obj) {
			return true;
		}

		try {
			LoaderKey key = (LoaderKey)obj;
			// Compares the hash first to reject cheaply before the name and loader checks.
			if(hash != key.hash) return false;
			if(!name.equals(key.name)) return false;

			boolean cl = loaderRef != null;
			if(cl)	{
				 // this reference is not null, compare the referenced loaders
				return loaderRef == null ? key.loaderRef == null :
						key.loaderRef != null &&
						loaderRef.get() == key.loaderRef.get();
			} else {
				// return true, if objects are both of them null
				return key.loaderRef == null;
			}
		} catch(NullPointerException npe) {
			// Catches a null obj and a key whose name was never set.
			return false;
		} catch(ClassCastException cce) {
			return false;
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return hash;
	}

	/**
	 * shallow copy
	 */
	public Object clone() {
		// The copy shares the same SoftReference and name.
		try {
			return super.clone();
		}catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	
	public void set(ClassLoader loader, String name) {
		this.name=name; 
		// With no loader the hash is the name's hash alone. Otherwise it is XORed with the
		// loader's hash.
		this.hash=name.hashCode();
		if(loader == null) {
			loaderRef = null;
		} else { 
			loaderRef = new SoftReference(loader);
			this.hash ^= loader.hashCode();
		}
	}	
	
	public void reset() {
		set(null, "");
	}		
}
