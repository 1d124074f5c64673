/*
 * A FlatToggleButton tied to a ColorChooserPanel; it turns on focus-on-motion when constructed and
 * otherwise paints as its superclass does.
 */
package com.tf.common.control;

import java.awt.Graphics;

import javax.swing.UIManager;

class ThemedToggleButton extends FlatToggleButton {

    /** we keep a reference to the enclosing object */
    private final ColorChooserPanel owner;

    public ThemedToggleButton(ColorChooserPanel owner, String text) {
        super(text);
        this.owner = owner;
        setFocusOnMotion(true);
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Leaves a darker toggle background color set on g; ColorIndicatorButton sets its own
        // color right after this call.
        g.setColor((UIManager.getColor("ToggleButton.background")).darker());
   }
}
