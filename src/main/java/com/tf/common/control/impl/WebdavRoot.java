/*
 * Represents the top WebDAV directory: it is built with no parent object and reports a null parent
 * path.
 */
package com.tf.common.control.impl;

import com.tf.io.custom.provider.dav.DavFileObject;

import java.io.IOException;

class WebdavRoot extends DavFileObject {
    public WebdavRoot(String filePath, String title, String password) throws IOException {
        super(null, filePath, title, password);
    }

    public String getParent() {
        return null;
    }
}
