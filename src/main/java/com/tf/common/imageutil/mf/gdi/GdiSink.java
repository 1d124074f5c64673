package com.tf.common.imageutil.mf.gdi;

/**
 * Marks the classes that receive GDI drawing output.
 */
public interface GdiSink {
}
