/*
 * Reports a dialog as pending while its state is still Integer.MIN_VALUE, meaning neither OK (0)
 * nor cancel (1) has been stored yet; setVisible passes it to runModalLoop.
 */
package com.tf.common.control.impl;

class AbstractFileDialog$PendingCondition implements AbstractFileDialog$InnerConditional {
    private final AbstractFileDialog dialog;

    public boolean isPending() {
        return dialog.getSelectedIndex() == Integer.MIN_VALUE;
    }

    /**
     * @param  paramAbstractFileDialog  AbstractFileDialog
     */
    AbstractFileDialog$PendingCondition(AbstractFileDialog paramAbstractFileDialog) {
        this.dialog = paramAbstractFileDialog;
    }
}
