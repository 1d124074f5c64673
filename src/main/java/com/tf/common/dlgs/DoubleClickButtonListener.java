/*
 * Clicks the target dialog's OK button when a mouse click has a count above one, so a double click
 * confirms it.
 */
package com.tf.common.dlgs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickButtonListener extends MouseAdapter
{
    private final DateTimeDialog target;

    DoubleClickButtonListener(DateTimeDialog target)
    {
        this.target = target;
    }

    public void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount() > 1)
            DateTimeDialog.getOkButton(target).doClick();
    }
}
