package com.tf.common.font;

/**
 * The font provider FontSupport picks on Solaris: FontManager's font table, aliases and
 * substitutions.
 */
class SolarisFontProvider extends FontManager {
}
