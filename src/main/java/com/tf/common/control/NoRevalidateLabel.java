/*
 * A JLabel that ignores revalidate, so changing it requests no new layout through that method.
 */
package com.tf.common.control;

import javax.swing.JLabel;

public class NoRevalidateLabel extends JLabel {
    public NoRevalidateLabel() {
        super();
    }

    public NoRevalidateLabel(String text) {
        super(text);
    }

    public void revalidate() {
        // do nothing
    }
}
