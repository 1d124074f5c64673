package com.tf.common.util;

import java.util.Properties;

/**
 * The key and value table that profiles and properties bundles are loaded into.
 */
public class LoadableTable extends Properties {
}
