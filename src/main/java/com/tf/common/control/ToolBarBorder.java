package com.tf.common.control;

import javax.swing.border.EmptyBorder;

/**
 * The border of a tool bar: a small margin around its items.
 */
class ToolBarBorder extends EmptyBorder {
    ToolBarBorder(ThemeSource owner) {
        super(2, 2, 2, 2);
    }
}
