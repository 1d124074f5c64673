/*
 * Enumerates a key set first, then the keys of a parent enumeration, skipping parent keys already
 * in the set. hasMoreElements prefetches one key into nextKey and nextElement hands it out and
 * clears it, so callers may call either method first.
 */
package com.tf.common.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * This is the enumeration with chained two enumerations
 */
class MergedKeyEnumeration implements Enumeration {
    
    Set keys;

    Iterator keyIterator;

    Enumeration parentKeys;

    /**
     * Holds a key fetched but not yet returned; null means nothing is buffered.
     */
    String nextKey = null;

    MergedKeyEnumeration(Set keySet, Enumeration parentKeysArg) {
    
        keys = keySet;
        keyIterator = keys.iterator();
        parentKeys = parentKeysArg;
    }

    public boolean hasMoreElements() {
    
        if (nextKey == null) {
            if (keyIterator.hasNext()) {
                nextKey = keyIterator.next().toString();
            }
            else if (parentKeys != null) {
                // Fetch the next non-duplicated parent local key
                while ((nextKey == null) && parentKeys.hasMoreElements()) {
                    // Loops past parent keys already in keys, so a key present in both is returned
                    // only once.
                    nextKey = parentKeys.nextElement().toString();
                    // Skip the next parent key if it is duplicated
                    if (keys.contains(nextKey)) {
                        nextKey = null;
                    }
                }
            }
        }

        return (nextKey != null);
    }

    public Object nextElement() {
    
        if (hasMoreElements()) {
            String next = nextKey;
            // Clearing the buffer makes the next hasMoreElements fetch a fresh key.
            nextKey = null;
            return next.toString();
        }

        throw new NoSuchElementException();
    }
}
