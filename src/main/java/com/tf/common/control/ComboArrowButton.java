/*
 * Draws the arrow side of a color chooser drop-down and toggles the chooser's popup when pressed.
 * It is built by a ColorChooserDropDownUI and reads the chooser through owner.chooser for its
 * enabled state, popup, selected and default colors, and opacity. setColors stores the fill color,
 * style and display mode that the next paint uses. Painting branches on whether an icon is set:
 * icon mode draws a color bar over the icon, and text mode resets the chooser's border and draws
 * an inset swatch or a label.
 */
package com.tf.common.control;

import com.tf.common.control.laf.TFTheme;
import com.tf.common.swing.TFUIManager;
import com.tf.common.util.PlatformUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class ComboArrowButton extends FlatButton {
    private Color fillColor;
    private int style;
    private int displayMode;
    /**
     * The drop-down UI whose chooser field supplies all the chooser state read here. It is final,
     * so each button serves one chooser.
     */
    private final ColorChooserDropDownUI owner;

    protected ComboArrowButton(ColorChooserDropDownUI owner) {
        super();

        this.owner = owner;
        setFocusable(false);
        // Stops an Action set on this button from supplying its text, since paintTextMode sets the
        // text itself.
        this.putClientProperty("hideActionText", Boolean.TRUE);

        JComboBox comboBox = new JComboBox();
        // Copies the combo box's doNotCancelPopup marker, so a press here does not close an open
        // popup on its own; fireActionPerformed then toggles the popup.
        putClientProperty("doNotCancelPopup",
                          comboBox.getClientProperty("doNotCancelPopup")); //$NON-NLS-1$
    }

    /**
     * @see javax.swing.AbstractButton#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
		// While the popup is disabled, the call is ignored and the button keeps its current
		// enabled state.
		if (owner.chooser.isPopupEnabled()) {
			super.setEnabled(enabled);
		}
    }

    public Dimension getPreferredSize() {
        Dimension d;

        if (getIcon() != null) {
			d = getIconButtonSize();
		} else {
			d = getTextButtonSize();
		}

        return d;
    }

    private Dimension getIconButtonSize() {
        Dimension d = new Dimension();
		Dimension prefSize = BasicGraphicsUtils
			.getPreferredButtonSize(this, 0);

		d.width = prefSize.width;
		d.height = prefSize.height;

		return d;
    }

    private Dimension getTextButtonSize() {
        // Measures a temporary button around the longer of the two labels so that either one fits.
        // With lengths 4 and 9, the 9-character text is measured; on a tie, defaultText is used.
        String sizeText = ColorChooserPanel.noneText
			.length() > ColorChooserPanel.defaultText.length() ? 
				ColorChooserPanel.noneText : ColorChooserPanel.defaultText;

		return BasicGraphicsUtils.getPreferredButtonSize(new JButton(
			sizeText), 0);
    }

    public void setColors(Color fillColor, int style, int displayMode) {
        this.fillColor = fillColor;
        this.style = style;
        this.displayMode = displayMode;
    }

    protected void fireActionPerformed(ActionEvent e) {
        // Does not call super, so registered action listeners are not notified. A press only
        // toggles the chooser's popup, and only when both the popup and the chooser are enabled.
        if (!owner.chooser.isPopupEnabled()) {
			return;
		}

        if (!owner.chooser.isEnabled()) {
			return;
		}

		TFColorChooser.togglePopupFor(owner.chooser);
    }

    /**
     * @see javax.swing.JComponent#paintComponent(Graphics)
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (getIcon() != null) {
			paintIconMode(g);
		} else {
			paintTextMode(g);
		}
    }

    /**
     * Resets the chooser's border on every paint, by platform and theme. Rollover and selected
     * states are cleared each time, and the armed state too unless the button is pressed, so that
     * the release of a press still fires the action.
     */
    public void paintTextMode(Graphics g) {
        if (PlatformUtil.isWindows()) {
			if (TFUIManager.isThemed()) {
				Border border = UIManager.getBorder("ComboBox.border");

				if (border != null) {
					owner.chooser.setBorder(border);
				}
			} else {
				owner.chooser.setBorder(BorderFactory
					.createLoweredBevelBorder());
			}
		} else {
			owner.chooser.setBorder(BorderFactory.createEtchedBorder());
		}

		Color color = null;
        Rectangle r;

        // disable rollover state
        setRolloverEnabled(false);
        setSelected(false);
        getModel().setRollover(false);
        if (!getModel().isPressed()) {
            getModel().setArmed(false);
        }

        if (!owner.chooser.isEnabled()) {
			return;
		}

        // Insets the swatch from the bounds. A 30 by 20 button gives a rectangle at (2,2) of 25 by
        // 15, whose drawRect outline covers x 2 to 27 and y 2 to 17, leaving a 2-pixel band for
        // the focus frame.
        r = getBounds();
        r.x = 2;
        r.y = 2;
        r.width = (r.width - 5);
        r.height = (r.height - 5);

        // fill the background
        setBackground(Color.WHITE);

        // draw the focus frame in the theme's base color
        if (this.hasFocus() || owner.chooser.hasFocus()
				|| owner.chooser.getPopup().isShowing()) {
            // The frame is painted when this button or the chooser has focus, or while the
            // chooser's popup is showing.
            g.setColor(TFTheme.getBaseColor());
            g.fillRect(0, 0, getBounds().width, 2);
            g.fillRect(0, getBounds().height - 2, getBounds().width,
					getBounds().height);
            g.fillRect(0, 0, 2, getBounds().height);
            g.fillRect(getBounds().width - 2, 0, getBounds().width - 2,
					getBounds().height);
        }

        // Modes 1 and 2 paint a swatch and modes 0 and 3 set a label; any other value paints only
        // the outline.
        switch (displayMode) {
        case 2: // selected color
            color = owner.chooser.getSelectedColor();
            fillBackground(r, g);
            fillWithColor(r, g, color);

            break;

        case 0: // no fill
            setText(ColorChooserPanel.noneText);

            break;

        case 3: // automatic
            setText(ColorChooserPanel.defaultText);

            break;

        case 1: // normal
            color = fillColor;
            fillBackground(r, g);
            fillWithColor(r, g, color);

            break;
        }

        drawBorder(r, g);
    }

    protected void fillBackground(Rectangle r, Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(r.x, r.y, r.width, r.height);
    }

    protected void fillWithColor(Rectangle r, Graphics g, Color color) {
        if (color != null) {
            g.setColor(color);
            g.fillRect(r.x, r.y, r.width, r.height);
        }

        // When the preview is on, a translucent white layer lightens the swatch. Alpha is the
        // opacity percent scaled to 0..255, so 40 percent gives 102. Percentages outside 0 to 100
        // give an alpha that Color rejects.
        if (owner.chooser.isPreviewVisible()) {
			float alpha;
            Color alphaColor;

			alpha = 128.0f;
			alpha = 255.0f * (owner.chooser.getOpacityPercent() / 100.0f);
			alphaColor = new Color(255, 255, 255, (int)alpha);

			g.setColor(alphaColor);
			g.fillRect(r.x, r.y, r.width, r.height);
        }
    }

    protected void drawBorder(Rectangle r, Graphics g) {
        g.setColor(Color.BLACK);
        g.drawRect(r.x, r.y, r.width, r.height);
    }

    /**
     * Paint component for Icon Mode
     */
    public void paintIconMode(Graphics g) {
        Color color = null;

        // super.paintComponent has already painted the icon, so these bars are drawn over it at
        // (3,15), 16 pixels wide and 4 high.
        switch (displayMode) {
        case 3: // automatic
            color = owner.chooser.getDefaultColor();
            g.setColor(color);

            break;

        case 0: // no fill
            // No fill is shown as a gray outline of the same 16 by 4 area, because drawRect covers
            // its width and height plus one pixel.
            g.setColor(Color.GRAY);
            g.drawRect(3, 15, 15, 3);

            return;

        case 2: // selected color
            color = owner.chooser.getSelectedColor();
            g.setColor(color);
            g.fillRect(3, 15, 16, 4);

            return;

        default:

            // draw the color last set by the user
            color = fillColor;
            // A null stored color falls back to white.
            g.setColor((color == null) ? Color.white : color);
            g.fillRect(3, 15, 16, 4);
        }
    }
}
