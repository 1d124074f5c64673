package com.tf.common.font;

/**
 * The font provider FontSupport picks on Mac OS X on Java 1.4 or later: FontManager's font table, aliases and
 * substitutions.
 */
class MacFontProvider extends FontManager {
}
