package com.tf.common.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import com.tf.common.font.FontSupport;

/**
 * A list cell renderer that shows an icon, or a text drawn in the font that the text names.
 */
public class LabelCellRenderer extends JLabel implements ListCellRenderer, Serializable {
    /**
     * The Fixed Width of the cell is <CODE>270</CODE>.
     */
    private static final int PREFERRED_WIDTH = 270;
    private static final int PADDING = 5;
    /**
     * The Fixed Height of the cell is <CODE>20</CODE>.
     */
    private static final int PREFERRED_HEIGHT = 20;
    /**
     * Set the default Border.
     */
    protected static Border defaultBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * Whether the font for the text has been checked yet.
     */
    private boolean fontChecked = false;

    /**
     * Creates a Label Cell Renderer
     */
    public LabelCellRenderer() {
        setOpaque(true);
        setBorder(defaultBorder);
    }

    /**
     * Returns the fixed width and height of a cell.
     */
    public Dimension getPreferredSize() {
        // Every cell is 270 by 20, whatever it shows.
        Dimension dim = new Dimension();
        dim.height = PREFERRED_HEIGHT;
        dim.width = PREFERRED_WIDTH;
        return dim;
    }

    /**
     * Returns a new renderer component for the particular cell.
     * 
     * @param value
     *            the value to be shown in the cell
     * @return the component for the cell
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A new renderer is made per call, so fontChecked starts false for each cell and the font
        // check runs on its first paint.
        LabelCellRenderer lb = new LabelCellRenderer();
        if (isSelected) {
            lb.setBackground(list.getSelectionBackground());
            lb.setForeground(list.getSelectionForeground());
        } else {
            lb.setBackground(list.getBackground());
            lb.setForeground(list.getForeground());
        }
        if (value instanceof Icon) {
            lb.setIcon((Icon) value);
        } else {
            lb.setText((value == null) ? "" : value.toString());
            // The name holds the text so that paint can use it as a font name.
            lb.setName((value == null) ? "" : value.toString());
        }
        return lb;
    }

    /**
     * Paints the label. On the first call, the font named by the text is used if it can display the text.
     */
    public void paint(Graphics g) {
        // only the first time do these calculations, and only for cells that show text
        if (!fontChecked && getName() != null) {
            // The cell's text is taken as a font name, at 14 point plain.
            Font font = FontSupport.createFont(getName(), Font.PLAIN, 14.0F);
            // The font is used only if it can display its whole name (canDisplayUpTo returns -1)
            // and is not a symbol font. Otherwise the cell keeps its default font.
            if (font.canDisplayUpTo(getName()) == -1 && !FontSupport.getFontInfo(getName()).isSymbol()) {
                this.setFont(font);
            }
            // Set even when the font is rejected, so the check runs once per renderer.
            fontChecked = true;
        }
        super.paint(g);
    }
}
