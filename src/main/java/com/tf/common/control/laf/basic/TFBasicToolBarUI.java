/*
 * Paints toolbars that implement ThemeSource with a full-size gradient, a second gradient over the
 * left area (the width reported by getUsedWidth plus a 10-pixel margin, starting one pixel down)
 * and a border line along the bottom; any other toolbar uses the default painting.
 */
package com.tf.common.control.laf.basic;

import com.tf.common.awt.GradientFill;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.control.ThemeSource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Toolbar UI that paints gradients for ThemeSource and defers to the default painting for any
 * other toolbar.
 */
public class TFBasicToolBarUI extends BasicToolBarUI {

	//
    //  SwingUI Implementation
    //

    public static ComponentUI createUI(JComponent c) {
        return new TFBasicToolBarUI();
    }

    /**
     * 페인트
     */
    public void paint(Graphics g, JComponent c) {
        int margin = 10;
        Rectangle r = c.getBounds();
        r.x = 0;
        r.y = 0;

        int expandMenuAreaWidth = 0;
        if (c instanceof ThemeSource) {
	        // For a used width of 40 the face gradient is 50 pixels wide and the bottom line runs
	        // from x 6 to x 59.
	        expandMenuAreaWidth = ((ThemeSource)c).getUsedWidth();
	        
	        Color a = TFTheme.getButtonColor();
	        Color b = TFTheme.getButtonLightColor();
	        GradientFill.fillGradientRect(1, g,
	            r.x, r.y, r.width, r.height, a, b);

	        a = TFTheme.getButtonFaceColor();
	        b = TFTheme.getButtonFaceLightColor();
	        GradientFill.fillGradientRect(3, g,
	            r.x, r.y+1, expandMenuAreaWidth+margin, r.height-1, a, b);
	        g.setColor(TFTheme.getBorderColor());
	        g.drawLine(r.x+6, r.height-1, expandMenuAreaWidth+margin+9, r.height-1);
        }
        else {
            super.paint(g, c);        	
        }
    }
    
}
