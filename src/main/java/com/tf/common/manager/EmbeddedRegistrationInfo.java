package com.tf.common.manager;

/**
 * Registration information of a product embedded in another host: the same trial terms as the
 * standalone product, never registered.
 */
class EmbeddedRegistrationInfo extends DefaultRegistrationInfo {
}
