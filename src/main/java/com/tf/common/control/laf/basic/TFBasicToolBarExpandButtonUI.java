/*
 * Paints the toolbar expand toggle button itself: it removes the border and content fill, lays out
 * the icon and text, picks a background treatment from the button state, draws the expand glyph,
 * then draws the icon, text and focus. The state backgrounds are used only while the button is
 * expanded; a collapsed button has its selection cleared on every paint and is drawn in the normal
 * state. The glyph is drawn twice, first in white one pixel right and down, then in black, which
 * gives a shadowed look.
 */
package com.tf.common.control.laf.basic;

import com.tf.common.awt.GradientFill;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.control.ToolBarExpandButton;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;
import javax.swing.text.View;

public class TFBasicToolBarExpandButtonUI extends BasicToggleButtonUI {

	/**
	 * Shared by all instances and rewritten at the start of each paint.
	 */
	private static Rectangle viewBounds = new Rectangle();
	private static Rectangle spareBoundsOne = new Rectangle();
	private static Rectangle spareBoundsTwo = new Rectangle();

	//
	//  SwingUI Implementation
	//

	public static ComponentUI createUI(JComponent c) {
		return new TFBasicToolBarExpandButtonUI();
	}

	public void paint(Graphics g, JComponent c) {
		ToolBarExpandButton button = (ToolBarExpandButton) c;
		ButtonModel model = button.getModel();

		// Clearing the border and content fill on every paint leaves the background entirely to
		// the edge and gradient methods below.
		c.setBorder(null);
		button.setContentAreaFilled(false);

		button.getSize();
		FontMetrics fm = g.getFontMetrics();
		c.getInsets();

		Rectangle iconRect = new Rectangle();
		Rectangle textRect = new Rectangle();

		viewBounds.x = 0;
		viewBounds.y = 0;
		// One pixel smaller than the button, e.g. 24x22 gives a 23x21 layout area.
		viewBounds.width = button.getWidth() - 1;
		viewBounds.height = button.getHeight() - 1;

		// Calculate the space of the button.
		g.setFont(c.getFont());
		String text = SwingUtilities.layoutCompoundLabel(c, fm, 
				button.getText(), button.getIcon(), 
				button.getVerticalAlignment(), button.getHorizontalAlignment(),
				button.getVerticalTextPosition(), button.getHorizontalTextPosition(),
				viewBounds, iconRect, textRect, 
				( button.getText() == null ? 0 : button.getIconTextGap() ));
				
		// draw background
		g.setColor(button.getBackground());
		
		// State precedence: pressed and armed, then selected, then rollover, then normal; selected
		// looks the same as pressed.
		if (button.isExpanded()) {
			if (model.isArmed() && model.isPressed()) {
				paintPressed(g, button);
			} else if (model.isSelected()) {
				paintSelected(g, button);
			} else if (model.isRollover()) {
				paintRollover(g, button);
			} else {
				paintNormal(g, button);
			}
			paintExpandGlyph(g, button, true);
		} else {
			// Clear the selection when not expanded.
			model.setSelected(false);

			// A collapsed button always paints as normal, and its glyph omits the expand marks.
			paintNormal(g, button);
			paintExpandGlyph(g, button, false);
		}

		// Icon을 그린다.
		if ( button.getIcon() != null ) {
			paintIcon(g, button, iconRect);
		}

		if(text != null && !text.equals("")) {
			View v = (View) c.getClientProperty("html");
			if (v != null) {
				v.paint(g, textRect);
			} else {
				paintText(g, button, textRect, text);
			}
		}

		if(button.isFocusPainted() && button.hasFocus()) {
			paintFocus(g, button, viewBounds, textRect, iconRect);
		}
	}

	//####################################
	// UI Painting support methods
	//####################################

	/**
	 * Paint the background when the component is pressed.
	 */
	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		// Routes the base class pressed hook to the same pressed rendering that paint uses.
		paintPressed(g, b);
	}

	// Render left edge, right edge and edge lines
	private void paintNormal(Graphics g, AbstractButton b) {
		paintLeftEdge(g, b, TFTheme.getButtonFaceColor(), TFTheme.getButtonFaceLightColor());
		paintRightEdge(g, b, TFTheme.getBorderColor(), TFTheme.getBorderDarkColor());
		paintEdgeLines(g, b, TFTheme.getBorderColor(), TFTheme.getBorderDarkColor());
	}

	// If rollover, the left edge is the same as normal; the right edge
	// and edge lines use the rollover colors
	private void paintRollover(Graphics g, AbstractButton b) {
		paintLeftEdge(g, b, TFTheme.getButtonFaceColor(), TFTheme.getButtonFaceLightColor());
		paintRightEdge(g, b, TFTheme.getButtonColor(), TFTheme.getHighlightColor());
		paintEdgeLines(g, b, TFTheme.getButtonColor(), TFTheme.getHighlightColor());
	}

	// If pressed, the right edge and edge lines use the focus color
	private void paintPressed(Graphics g, AbstractButton b) {
		paintLeftEdge(g, b, TFTheme.getButtonFaceColor(), TFTheme.getButtonFaceLightColor());
		paintRightEdge(g, b, TFTheme.getFocusColor(), TFTheme.getHighlightColor());
		paintEdgeLines(g, b, TFTheme.getFocusColor(), TFTheme.getHighlightColor());
	}

	// If selected, then same state with pressed 
	private void paintSelected(Graphics g, AbstractButton b) {
		paintPressed(g, b);
	}

	// 왼쪽 가장자리 페인팅
	private void paintLeftEdge(Graphics g, AbstractButton b, Color a, Color b1) {
		// Vertical gradient one pixel wide down the left edge of the button.
		GradientFill.fillGradientRect(3, g, 0, 0, 1, b.getHeight(), a, b1);
	}

	private void paintRightEdge(Graphics g, AbstractButton b, Color a, Color b1) {
		// Fills the rest of the button from x 1 with the two colors in reverse order compared with
		// the left edge.
		GradientFill.fillGradientRect(3, g, 1, 0, b.getWidth(), b.getHeight(), b1, a);
	}

	/**
	 * Short top and bottom lines on the left side in the state colors, and corner lines on the
	 * right in the button light color.
	 */
	private void paintEdgeLines(Graphics g, AbstractButton b, Color a, Color b1) {
		g.setColor(a);
		g.drawLine(0, 0, 1, 0);
		g.setColor(b1);
		g.drawLine(0, b.getHeight()-1, 1, b.getHeight()-1);

		g.setColor(TFTheme.getButtonLightColor());
		g.drawLine(b.getWidth()-1, 0, b.getWidth(), 0);
		g.drawLine(b.getWidth()-1, b.getHeight()-1, b.getWidth(), b.getHeight()-1);
	}
	
	//####################################################
	// End of Helper methods
	//####################################################


    /**
     * 확장 버튼의 Glyph를 페인팅 합니다.
     * 
     * @param g context
     * @param b 버튼
     * @param glyph true이면 확장 표시도 그린다
     */
    private void paintExpandGlyph(Graphics g, AbstractButton b, boolean glyph) {
    	{
	        // Translates by the insets so the glyph coordinates are relative to the content area;
	        // the translation is undone at the end of the block so later painting is not shifted.
	        int left = b.getInsets().left;
	        int top = b.getInsets().top;
	        
	        g.translate(left,top);
	         
	        int gloff = 3;
	        int y = 2;
	        int x = 2;
	        
	        // 확장 표시 그리기
	        g.setColor(Color.WHITE);
	
	        // When glyph is true, two small marks spaced gloff (3) pixels apart are drawn near the
	        // top.
	        if (glyph) {
	            g.drawLine(0+x,2+y+1,0+x,4+y+1);
	            g.drawLine(0+x,3+y+1,1+x,3+y+1);
	            
	            g.drawLine(0+gloff+x,2+y+1,0+gloff+x,4+y+1);
	            g.drawLine(0+gloff+x,3+y+1,1+gloff+x,3+y+1);
	        }
	        
	        // 아래 화살표 그리기
	        g.drawLine(0+x,11+1,4+x,11+1);	
	        // A bar, then lines of 5, 3 and 1 pixels on successive rows, narrowing to form the
	        // down arrow.
	        g.drawLine(0+x,14+1,4+x,14+1);	
	        g.drawLine(1+x,15+1,3+x,15+1);	
	        g.drawLine(2+x,16+1,2+x,16+1);	
	        g.translate(-left,-top);
    	}
        {
	        // Same shapes in black, one pixel left and up of the white copy, so the white shows as
	        // a shadow.
	        int left = b.getInsets().left;
	        int top = b.getInsets().top;
	        
	        g.translate(left,top);
	         
	        int gloff = 3;
	        int y = 2;
	        int x = 1;
	        
	        // 확장 표시 그리기
	        g.setColor(Color.BLACK);
	
	        if (glyph) {
	            g.drawLine(0+x,2+y,0+x,4+y);
	            g.drawLine(0+x,3+y,1+x,3+y);
	            
	            g.drawLine(0+gloff+x,2+y,0+gloff+x,4+y);
	            g.drawLine(0+gloff+x,3+y,1+gloff+x,3+y);
	        }
	        
	        // 아래 화살표 그리기
	        g.drawLine(0+x,11,4+x,11);	
	        g.drawLine(0+x,14,4+x,14);	
	        g.drawLine(1+x,15,3+x,15);	
	        g.drawLine(2+x,16,2+x,16);
	        g.translate(-left,-top);
        }
    }
    
}
