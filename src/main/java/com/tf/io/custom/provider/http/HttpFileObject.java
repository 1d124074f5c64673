/*
 * Adds nothing to DavFileObject. The second constructor casts its parent, so a parent that is not
 * a DavFileObject throws ClassCastException.
 */
package com.tf.io.custom.provider.http;

import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.dav.DavFileObject;

import java.io.IOException;

public class HttpFileObject extends DavFileObject {

    public HttpFileObject(String path) throws IOException {
        super(path);
    }

    public HttpFileObject(FileObject parent, String child) throws IOException {
        super((DavFileObject)parent, child);
    }

}
