package com.tf.common.font;

/**
 * The font provider FontSupport picks on Linux: FontManager's font table, aliases and
 * substitutions.
 */
class UnixFontProvider extends FontManager {
}
