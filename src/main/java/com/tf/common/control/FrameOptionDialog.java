package com.tf.common.control;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.im.InputContext;

import javax.swing.JDialog;

import com.tf.common.awt.InputContextUtil;

/**
 * Option dialog with a Frame parent that centres itself over a component and tries to stay on the
 * screen of that component's window.
 */
class FrameOptionDialog extends JDialog {

    private final TFOptionPane owner;
    
    FrameOptionDialog(TFOptionPane owner, Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.owner = owner;
    }
    
    /**
     * Uses the context from InputContextUtil when there is one, and the default input context only
     * when that call returns null.
     */
    public InputContext getInputContext() {
        InputContext inputContext = InputContextUtil.getInputContext(this);
        if (inputContext != null) {
            return inputContext;
        } else {
            return super.getInputContext();
        }
    }
    
    /**
     * override
     */
    public void setLocationRelativeTo(Component c) {
        // Target component for dialog position calculation.
        Container target = null;
        
        // If component exists but is not Window or Applet
        // find its parent Window or Applet
        if (c != null) {
            // The target is the component itself, or its nearest Window or Applet ancestor; it
            // stays null when there is none.
            if (c instanceof Window || c instanceof Applet) {
                target = (Container)c;
            } else {
                Container parent = c.getParent();
                while (parent != null) {
                    if (parent instanceof Window || parent instanceof Applet) {
                        target = parent;
                        break;
                    }
                    parent = parent.getParent();
                }
            }
        }
        
        // && binds tighter than ||. The dialog is centred on the whole screen when c is hidden, no
        // target was found (this includes c == null), or the target is not showing.
        if (c != null && !c.isShowing() || target == null || !target.isShowing()) {
            // We cannot calculate target position
            Dimension dlgSize = getSize();
            Dimension screenSize = getToolkit().getScreenSize();
            setLocation((screenSize.width-dlgSize.width)/2, (screenSize.height-dlgSize.height)/2);
        } else {
            // Target component
            Dimension nSize = c.getSize();
            Point cLoc = c.getLocationOnScreen();
            
            // Dialog location
            Rectangle dlgRect = getBounds();
            // Centres over c. For example, c at (100,100) sized 400x300 and a 200x100 dialog gives
            // (200,200).
            int xPos = cLoc.x + ((nSize.width-dlgRect.width) >> 1);
            int yPos = cLoc.y + ((nSize.height-dlgRect.height) >> 1);
            
            // Screen size for context target component
            Rectangle scrBounds = target.getGraphicsConfiguration().getBounds();
            
            // Check if bottom of dialog is beyond screen's bottom
            if (yPos + dlgRect.height > scrBounds.y + scrBounds.height) {
                // Pins the bottom edge to the screen's bottom. The dialog then moves beside c: to
                // its right when c's centre is in the screen's left half, otherwise to its left.
                yPos = scrBounds.y + scrBounds.height - dlgRect.height;
                if (cLoc.x - scrBounds.x + nSize.width/2 < scrBounds.width/2) {
                    xPos = cLoc.x + nSize.width;
                } else {
                    xPos = cLoc.x - dlgRect.width;
                }
            }
            
            // Check if right side of dialog is beyond screen's right edge
            if (xPos + dlgRect.width > scrBounds.x + scrBounds.width) {
                xPos = scrBounds.x + scrBounds.width - dlgRect.width;
            }
            
            // Check if dialog's left side is out of scrBounds left side
            if (xPos < scrBounds.x) {
                // Clamps to scrBounds.x. If yPos also ends up at scrBounds.y, the centring below
                // takes over.
                xPos = scrBounds.x;
            }
            
            // Check if dialog's top is out of scrBounds top side
            if (yPos < scrBounds.y) {
                yPos = scrBounds.y;
            }
            
            // If we can't satisfy dimensions, place in center of screen
            if (xPos == scrBounds.x && yPos == scrBounds.y) {
                // Uses the screen's width and height, offset by its x and y origin.
                xPos = scrBounds.x + (scrBounds.width - getSize().width)/2;
                yPos = scrBounds.y + (scrBounds.height - getSize().height)/2;
            }
            
            setLocation(xPos, yPos);
        }
    }    
}
