package com.tf.common.font;

/**
 * The font provider FontSupport picks on Mac OS on Java before 1.4: FontManager's font table, aliases and
 * substitutions.
 */
class MacLegacyFontProvider extends FontManager {
}
