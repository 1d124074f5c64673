/*
 * Empty type taken by PopupCloseListener's package-access constructor.
 */
package com.tf.common.control;

class SyntheticMarker {
    
}
