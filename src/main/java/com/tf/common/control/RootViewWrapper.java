package com.tf.common.control;

import javax.swing.text.View;

/**
 * Wraps a text component's root view, which has no parent.
 */
class RootViewWrapper extends ViewWrapper {
    RootViewWrapper(View root) {
        super(root);
    }

    public View getParent() {
        return null;
    }
}
