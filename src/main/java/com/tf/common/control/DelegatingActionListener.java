package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener delegating action events to the owning panel.
 *
 * @see     java.awt.event.ActionListener
 */
class DelegatingActionListener implements ActionListener {
    
    private final ColorButtonPanel target;
    
    /**
     * Private constructor. Package code uses the ConstructorMarker overload, which ignores the
     * marker.
     */
    private DelegatingActionListener(ColorButtonPanel p) {
        target = p;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Every event is passed unchanged to the panel's onSwatchAction.
        target.onSwatchAction(e);
    }
    
    /**
     * Creation method with ConstructorMarker.
     */
    DelegatingActionListener(ColorButtonPanel p, ConstructorMarker marker) {
        this(p);
    }
}
