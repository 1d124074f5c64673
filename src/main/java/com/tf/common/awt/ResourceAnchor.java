package com.tf.common.awt;

import java.awt.Component;

/**
 * The component whose class loads the library's images and observes their loading.
 */
class ResourceAnchor extends Component {
}
