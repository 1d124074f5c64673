package com.tf.common.control.laf.windows;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFUIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Check box icon that wraps a base icon and, for a TFCheckBox in state 2,
 * paints a filled square over the check area.
 */
public class TFWindowsCheckBoxIcon implements Icon {

    /** Basic check icon. */
    private Icon baseIcon;
    
    /** check mark size */
    static final int BOX_SIZE = 13;
    
    /**
     * Constructor with a base icon.
     * 
     * @param baseCheckIcon   the base check icon.
     */
    public TFWindowsCheckBoxIcon(Icon baseCheckIcon) {
        // The base icon must be non-null; size and painting are delegated to it.
        baseIcon = baseCheckIcon;
    }
    
    /**
     * Returns icon height.
     * 
     * @return icon height.
     */
    public int getIconHeight() {
        return baseIcon.getIconHeight();
    }

    /**
     * Returns icon width.
     * 
     * @return icon width.
     */
    public int getIconWidth() {
        return baseIcon.getIconWidth();
    }
    
    /**
     * Draw the created check box icon
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Only TFCheckBox has getState, so any other component gets just the base icon.
        if(!(c instanceof TFCheckBox)) {
            baseIcon.paintIcon(c, g, x, y);
            return;
        }
            
        TFCheckBox checkBox = (TFCheckBox) c;
        
        // The base icon is painted first so that the state 2 square lies on top of it.
        baseIcon.paintIcon(c, g, x, y);
        
        // overlay a translucent square for state 2
        if(checkBox.getState() == 2) {
            
            if (TFUIManager.isNativeLaf())
                g.setColor(new Color(109, 187, 111, 224));
            else {
                Color bgColor = UIManager.getColor("CheckBox.background");
                
                // Alpha 128 blends the background colour about halfway over the base icon.
                // CheckBox.background must be set in UIManager for this branch.
                g.setColor(new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(), 
                                128));
            }
            
            // A 7x7 square at offset 3 leaves a 3-pixel margin in a 13-pixel box: 3 + 7 + 3 = 13.
            g.fillRect(x + 3, y + 3, 7, 7);
        }
    }
}
