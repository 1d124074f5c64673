/*
 * A checked exception that carries only a message. The iPod classes raise it when a step fails,
 * such as the temp-file rename in PhotosFolderAlbums.save.
 */
package com.tf.io.ipod;

public class IPodException extends Exception {
    
    public IPodException(String s) {
        super(s);
    }

}
