package com.tf.common.help;

/**
 * This class specifies the default
 * help topic number.
 */
public interface HelpDefaults {
    /**
     * The default help topic.
     */
    public static final int defaultTopic = 0;
}
