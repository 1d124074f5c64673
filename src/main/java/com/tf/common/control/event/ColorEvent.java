/*
 * Change event carrying a Color with its source; ColorListener receives it for both color changes
 * and color selections.
 */
package com.tf.common.control.event;

import java.awt.Color;

import javax.swing.event.ChangeEvent;

public class ColorEvent extends ChangeEvent {
    Color color;
    
    public ColorEvent(Object source, Color color) {
        super(source);
        this.color = color;
    }
    
    public Color getColor() {
        return color;
    }    
}
