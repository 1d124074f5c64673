/*
 * Callback that TempFileOutputStream uses to remove its temporary file on close.
 */
package com.tf.io;

import java.io.File;
import java.io.IOException;

public interface FileDeleter {
    public void deleteFile(File file) throws IOException;
}
