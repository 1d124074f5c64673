package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The UI of a TFColorChooser: the main button that shows the colour (and opens the popup), the
 * arrow button beside it, and the popup palette. It also takes the palette's selections.
 */
public class ColorChooserDropDownUI extends ComponentUI implements PopupCloseListener.Owner {
    TFColorChooser chooser;
    ArrowButton arrowButton;
    ComboArrowButton mainButton;
    private ColorChooserPanel popup;

    public static ColorChooserDropDownUI create() {
        return new ColorChooserDropDownUI();
    }

    public void installUI(JComponent c) {
        chooser = (TFColorChooser) c;
        mainButton = new ComboArrowButton(this);
        arrowButton = new ArrowButton(this);
        arrowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chooser.isPopupEnabled() && chooser.isEnabled()) {
                    TFColorChooser.togglePopupFor(chooser);
                }
            }
        });
        chooser.setLayout(new ColorChooserLayout(this));
        chooser.add(mainButton);
        chooser.add(arrowButton);
        popup = new ColorChooserPanel(chooser, chooser.getColumnCount(), chooser.getRowCount(), chooser.getCellSize());
        popup.addPopupMenuListener(new PopupCloseListener(this, null));
    }

    public void uninstallUI(JComponent c) {
        c.removeAll();
    }

    public Dimension getPreferredSize(JComponent c) {
        Dimension main = mainButton.getPreferredSize();
        Dimension arrow = arrowButton.getPreferredSize();
        return new Dimension(main.width + (chooser.isPopupEnabled() ? arrow.width : 0),
            Math.max(main.height, arrow.height));
    }

    public ComboArrowButton getMainButton() {
        return mainButton;
    }

    public ColorChooserPanel getPopupMenu() {
        return popup;
    }

    /**
     * @return the object the palette reports its selections to
     */
    public ColorChooserDropDownUI getSelectionHandler() {
        return this;
    }

    /**
     * A colour was picked in the popup: the popup closes and the main button shows the colour.
     *
     * @param index the palette index, or -1
     * @param mode the chooser's colour mode
     */
    public void colorSelected(Color color, int index, int mode) {
        chooser.hidePopup();
        mainButton.setColors(color, index, mode);
        chooser.repaint();
    }

    public void setControlsEnabled(boolean enabled) {
        mainButton.setEnabled(enabled);
        arrowButton.setEnabled(enabled);
    }

    public void setToolTip(String text) {
        mainButton.setToolTipText(text);
        arrowButton.setToolTipText(text);
    }

    /**
     * Called by TFColorChooser.setGridVisible. Nothing in the tree reads the value or says what it
     * changes, and the popup always opens below the chooser, so it changes nothing.
     */
    public void setPopupAbove(boolean above) {
    }

    /**
     * Clears the pressed and rollover looks once the popup has closed.
     */
    public void resetState() {
        mainButton.getModel().setRollover(false);
        mainButton.getModel().setPressed(false);
        arrowButton.getModel().setRollover(false);
        arrowButton.getModel().setPressed(false);
        chooser.repaint();
    }
}
