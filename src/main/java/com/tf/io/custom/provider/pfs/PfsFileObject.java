package com.tf.io.custom.provider.pfs;

import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.local.LocalFileObject;

/**
 * A local document given as a pfs URL: "pfs://" followed by the path without its leading
 * slash (pfs://home/user/a.doc is /home/user/a.doc), or "pfs:" followed by the path.
 * Its content may be password-protected; the pfs URL connection decrypts it.
 */
public class PfsFileObject extends LocalFileObject {

    public PfsFileObject(String uri) {
        super(uri.startsWith("pfs://") ? "/" + uri.substring(6) : uri.substring(4));
    }

    public PfsFileObject(FileObject parent, String child) {
        super(parent, child);
    }
}
