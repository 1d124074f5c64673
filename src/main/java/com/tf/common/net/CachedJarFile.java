package com.tf.common.net;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

class CachedJarFile extends JarFile {
    
    // opened for reading; the file is deleted when closed
	CachedJarFile(File f) throws IOException {
		// Opened with verification on. OPEN_DELETE removes the temporary file once the jar is
		// closed.
		super(f, true, JarFile.OPEN_READ | JarFile.OPEN_DELETE);
	}

    /**
     * {@inheritDoc}
     */
	protected void finalize() throws IOException {
		// deletes the temp file
		close();
	}

}
