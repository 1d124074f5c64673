package com.tf.common.font;

/**
 * The font provider FontSupport picks on Windows on Java 1.3: FontManager's font table, aliases and
 * substitutions.
 */
class JavaFontProvider extends FontManager {
}
