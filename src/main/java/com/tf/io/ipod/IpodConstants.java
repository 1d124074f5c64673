package com.tf.io.ipod;

/**
 * Marks the classes that work on the files of a mounted iPod.
 */
public interface IpodConstants {
}
