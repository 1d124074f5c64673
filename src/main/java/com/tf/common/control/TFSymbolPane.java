/*
 * Lays out every code point of the UnicodeBlocks ranges, block by block, as one flat array shown
 * in a grid of 30-pixel cells, columns wide and rows tall, from row firstRow. initialize must run
 * first: it fills the array, sets the font, clamps the starting row and sends the dialog the total
 * row count. Clicks go through select, which reports the symbol, its block name and the top row to
 * the SymbolDialog while adjusting is true. selectCode, changeSubset and scrollTo move the
 * selection and view from the dialog side without reporting back.
 */
package com.tf.common.control;

import com.tf.common.dlgs.SymbolDialog;
import com.tf.common.font.FontSupport;
import com.tf.common.util.ResourceLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.MissingResourceException;

import javax.swing.JComponent;

/**
 * The symbol grid of the symbol dialog: the characters of the Unicode blocks (UnicodeBlocks),
 * in the chosen font, row by row in cells; a click selects a symbol, a double click inserts it.
 * The subsets are the blocks; the scroll position is the first row shown.
 */
public class TFSymbolPane extends JComponent {
    private static final int CELL = 30;

    /**
     * Empty until initialize; getSelectedCharCode returns 0 while it is empty.
     */
    private int[] codes = new int[0];
    private int columns = 16;
    private int rows = 7;
    /**
     * Index of the top visible row of the flat grid, not a block number.
     */
    private int firstRow;
    /**
     * An index into codes, not a code point.
     */
    private int selected;
    private String fontName = "Dialog";
    private SymbolDialog dialog;
    private ResourceLoader resources;
    private boolean adjusting;

    public TFSymbolPane() {
        setFocusable(true);
        setBackground(Color.white);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocus();
                // Worked example: with 16 columns and firstRow 2, a click at (65, 35) is view row
                // 1 and column 2, so index (2 + 1) * 16 + 2 = 50.
                int index = (firstRow + e.getY() / CELL) * columns + e.getX() / CELL;
                // Clicks right of the last column or past the last code are ignored.
                if (e.getX() / CELL < columns && index < codes.length) {
                    select(index);
                    if (e.getClickCount() == 2 && dialog != null) {
                        dialog.fireSymbolChosen();
                    }
                }
            }
        });
    }

    /**
     * @param page the first row shown
     */
    public void initialize(int columns, int rows, int page, String fontName, SymbolDialog dialog) {
        this.columns = columns;
        this.rows = rows;
        this.dialog = dialog;
        int count = 0;
        for (int i = 0; i < UnicodeBlocks.BLOCK_RANGES.length; i++) {
            // Ranges are inclusive, hence the + 1.
            count += UnicodeBlocks.BLOCK_RANGES[i][1] - UnicodeBlocks.BLOCK_RANGES[i][0] + 1;
        }
        codes = new int[count];
        count = 0;
        for (int i = 0; i < UnicodeBlocks.BLOCK_RANGES.length; i++) {
            for (int c = UnicodeBlocks.BLOCK_RANGES[i][0]; c <= UnicodeBlocks.BLOCK_RANGES[i][1]; c++) {
                codes[count++] = c;
            }
        }
        changeFont(fontName);
        // Clamped so the view ends on a full page: with 100 total rows and 7 shown, page 98
        // becomes 93.
        firstRow = Math.max(0, Math.min(page, totalRows() - rows));
        selected = firstRow * columns;
        if (dialog != null) {
            dialog.setScrollRange(totalRows());
        }
        // The extra pixel holds the right and bottom grid lines, since drawRect of a 30-pixel cell
        // spans 31 pixels.
        setPreferredSize(new Dimension(columns * CELL + 1, rows * CELL + 1));
        repaint();
    }

    private int totalRows() {
        // Ceiling division: 20 codes in 16 columns need 2 rows.
        return (codes.length + columns - 1) / columns;
    }

    /**
     * @return the names of the subsets (the Unicode blocks), from the dialog's bundle
     */
    public Object[] getSubsets(ResourceLoader resources) {
        this.resources = resources;
        Object[] names = new Object[UnicodeBlocks.BLOCK_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = subsetName(i);
        }
        return names;
    }

    private String subsetName(int block) {
        String key = UnicodeBlocks.BLOCK_NAMES[block];
        try {
            // Without a bundle, or when the bundle lacks the key, the raw block name is used.
            return resources != null ? resources.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    private int blockOf(int code) {
        for (int i = 0; i < UnicodeBlocks.BLOCK_RANGES.length; i++) {
            if (code >= UnicodeBlocks.BLOCK_RANGES[i][0] && code <= UnicodeBlocks.BLOCK_RANGES[i][1]) {
                return i;
            }
        }
        // Codes outside every range fall back to block 0.
        return 0;
    }

    private void select(int index) {
        // The finally clears adjusting even if a dialog call throws.
        adjusting = true;
        try {
            selected = index;
            int row = index / columns;
            // Scrolls only as far as needed: a row above the view becomes the top row, one below
            // it the bottom row.
            if (row < firstRow) {
                firstRow = row;
            } else if (row >= firstRow + rows) {
                firstRow = row - rows + 1;
            }
            if (dialog != null) {
                dialog.setActionMode(SymbolDialog.INSERT_MODE);
                dialog.selectSymbol(getCurrentSubset(), getCurrentCode(), firstRow);
            }
        } finally {
            adjusting = false;
        }
        repaint();
    }

    /**
     * @return the selected code as four hex digits
     */
    public String getCurrentCode() {
        String hex = Integer.toHexString(getSelectedCharCode());
        // Pads with zeros on the left: 0x41 gives "41", and "0000".substring(2) + "41" is "0041".
        return "0000".substring(hex.length()) + hex;
    }

    /**
     * Selects the code, if a subset holds it, and scrolls it into view.
     */
    public void selectCode(int code) {
        // Linear search; a code no block holds leaves the selection and scroll unchanged.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                selected = i;
                int row = i / columns;
                if (row < firstRow || row >= firstRow + rows) {
                    // Only an off-screen row scrolls, moving to the top, clamped to the last full
                    // page.
                    firstRow = Math.max(0, Math.min(row, totalRows() - rows));
                }
                repaint();
                return;
            }
        }
    }

    public String getCurrentSubset() {
        return subsetName(blockOf(getSelectedCharCode()));
    }

    public int getScrollPosition() {
        return firstRow;
    }

    public void changeFont(String fontName) {
        if (fontName != null) {
            this.fontName = fontName;
            setFont(FontSupport.createFont(fontName, Font.PLAIN, 18));
            repaint();
        }
    }

    /**
     * Selects the first symbol of the named subset.
     */
    public void changeSubset(String name) {
        for (int i = 0; i < UnicodeBlocks.BLOCK_NAMES.length; i++) {
            if (subsetName(i).equals(name)) {
                selectCode(UnicodeBlocks.BLOCK_RANGES[i][0]);
                // Puts the subset's first row at the top, clamped as in initialize, even when
                // selectCode left it visible lower down.
                firstRow = Math.max(0, Math.min(selected / columns, totalRows() - rows));
                repaint();
                return;
            }
        }
    }

    /**
     * @return true while the pane itself updates the dialog
     */
    public boolean isAdjusting() {
        return adjusting;
    }

    /**
     * Shows the rows from the given one. The selected symbol stays while its row is shown;
     * otherwise the first symbol shown is selected.
     */
    public void scrollTo(int row) {
        // Clamped to 0..totalRows() - 1.
        firstRow = Math.max(0, Math.min(row, totalRows() - 1));
        if (selected / columns < firstRow || selected / columns >= firstRow + rows) {
            // Falls back to the first cell of the new top row, kept inside codes.
            selected = Math.min(firstRow * columns, codes.length - 1);
        }
        repaint();
    }

    public String getSelectedFontName() {
        return fontName;
    }

    public int getSelectedCharCode() {
        return codes.length == 0 ? 0 : codes[selected];
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, columns * CELL, rows * CELL);
        g = com.tf.common.awt.GraphicsFactory.wrap(g);
        g.setFont(getFont());
        FontMetrics metrics = g.getFontMetrics(getFont());
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                // Cells past the end of codes still get a grid frame but no glyph.
                int index = (firstRow + r) * columns + c;
                int x = c * CELL, y = r * CELL;
                if (index == selected) {
                    g.setColor(Color.darkGray);
                    g.fillRect(x, y, CELL, CELL);
                }
                g.setColor(Color.gray);
                g.drawRect(x, y, CELL, CELL);
                if (index < codes.length) {
                    String s = String.valueOf((char) codes[index]);
                    g.setColor(index == selected ? Color.white : Color.black);
                    // Centres the glyph: across by its width, and down by placing the baseline so
                    // ascent and descent balance about the cell middle.
                    g.drawString(s, x + (CELL - metrics.stringWidth(s)) / 2, y + (CELL + metrics.getAscent() - metrics.getDescent()) / 2);
                }
            }
        }
    }
}
