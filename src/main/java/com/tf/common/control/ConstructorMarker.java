package com.tf.common.control;

/**
 * Marker type used only to give an internal constructor a distinct signature.
 */
class ConstructorMarker {}
