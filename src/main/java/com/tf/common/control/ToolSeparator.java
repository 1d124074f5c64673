/*
 * A fixed-size separator that draws a foreground line at offset 3 and a background line at offset
 * 4 along its length, vertically or horizontally by orientation. It accepts every action event but
 * keeps no action listeners.
 */
package com.tf.common.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSeparator;

/**
 * an atomic separator based on ToolBar(MenuBar)'s separator paint behavior.
 */
class ToolSeparator extends JSeparator implements ActionSource {

    private final ThemeSource owner;

    public ToolSeparator(ThemeSource owner) {
        this.owner = owner;
    }

    public void paintComponent(Graphics g) {
		Dimension size = getSize();
		
		if(getOrientation() == JSeparator.VERTICAL) {
			
			// vertical bar
			g.setColor(getForeground());
			int x1 = 3;
			int x2 = 3;
			int y = 0;
			g.drawLine(x1, y, x2, size.height);
			
			// space for divider
			g.setColor(getBackground());
			x1 = 4;
			x2 = 4;
			y = 0;
			g.drawLine(x1, y, x2, size.height);
			
		} else {
			
			// top shadow
			g.setColor(getForeground());
			int y1 = 3;
			int y2 = 3;
			int x = 0;
			g.drawLine(x, y1, size.width, y2);
			
			// bottom highlight
			g.setColor(getBackground());
			y1 = 4;
			y2 = 4;
			x = 0;
			g.drawLine(x, y1, size.width, y2);						
		}
    }
    
    public Dimension getPreferredSize() {
    	// Thickness across the line stays 9 pixels in every size query. Along the line, the
    	// preferred and minimum length is 10 and the maximum is 19.
    	if(getOrientation() == JSeparator.VERTICAL) {
    		return new Dimension(9, 10);
    	} else {
    		return new Dimension(10, 9);
    	}
    }
    
    public Dimension getMinimumSize() {
    	if(getOrientation() == JSeparator.VERTICAL) {
    		return new Dimension(9, 10);
    	} else {
    		return new Dimension(10, 9);
    	}
    }
    
    public Dimension getMaximumSize() {
    	if(getOrientation() == JSeparator.VERTICAL) {
    		return new Dimension(9, 19);
    	} else {
    		return new Dimension(19, 9);
    	}
    }
    
    public boolean acceptsEvent(ActionEvent event) {
        return true;
    }
    
    /**
     * Listeners are dropped, so adding one has no effect, and no action event is fired from here.
     */
    public void addActionListener(ActionListener l) {
    }
    
    public void removeActionListener(ActionListener l) {
    }
}
