/*
 * Mutable name-and-index holder; its setters are package-private, so only this package can change
 * a pair after construction.
 */
package com.tf.common.util;

/**
 * Holds a name and an index.
 */
public class NameIndexPair {
	String name = null;
	int    index = -1;

	public NameIndexPair( String newName, int newIndex) {
		name = newName;
		index = newIndex;
	}
	
	void setName( String newName ) {
		name = newName;
	}
	void setIndex( int newIndex ) {
		index = newIndex;
	}
	public String getName() {
		return name;
	}
	public int getIndex() {
		return index;
	}
}
