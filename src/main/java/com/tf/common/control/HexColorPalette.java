/*
 * Shows a fixed 184 by 200 palette of hexagonal cells and tracks one selected cell by row and
 * column. A static initializer builds one polygon per entry of the color table: rows 0 to 12 form
 * a honeycomb, and row 13 forms a zigzag strip with a double size hexagon at each end, so the same
 * indices address both tables. Mouse presses and drags hit test those polygons, and arrow keys
 * walk the grid with wrap-around. Moves repaint and notify color listeners through the base class,
 * while double clicks and Enter use the highlight notification. Focus events set the flag that
 * colours the selection ring.
 */
package com.tf.common.control;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

/**
 * A component that selects a color from a hexagonal palette.
 */
class HexColorPalette extends ColorPickerBase {

    private static final int PALETTE_WIDTH = 184;
    /**
     * Works out to 200, which leaves room for the large end cells of row 13 reaching down to y
     * 199.
     */
    private static final int PALETTE_HEIGHT = 5 * 32 + 40;
    private static final Dimension PREFERRED_SIZE = new Dimension(PALETTE_WIDTH, PALETTE_HEIGHT);

    /**
     * Fourteen rows addressed as colors[row][column]: rows 0 to 12 hold 7, 8, 9, 10, 11, 12, 13,
     * 12, 11, 10, 9, 8 and 7 entries, and row 13 holds 17. The shape layout, clampSelection and
     * moveRight all read these lengths.
     */
    private static final Color colors[][] = {
            {new Color(0x0, 0x33, 0x66), new Color(0x33, 0x66, 0x99), new Color(0x33, 0x66, 0xcc), new Color(0x0, 0x33, 0x99), new Color(0x0, 0x0, 0x99), new Color(0x0, 0x0, 0xcc), new Color(0x0, 0x0, 0x66)},
            {new Color(0x0, 0x66, 0x66), new Color(0x0, 0x66, 0x99), new Color(0x0, 0x99, 0xcc), new Color(0x0, 0x66, 0xcc), new Color(0x0, 0x33, 0xcc), new Color(0x0, 0x0, 0xff), new Color(0x33, 0x33, 0xff), new Color(0x33, 0x33, 0x99)},
            {new Color(0x0, 0x80, 0x80), new Color(0x0, 0x99, 0x99), new Color(0x33, 0xcc, 0xcc), new Color(0x0, 0xcc, 0xff), new Color(0x0, 0x99, 0xff), new Color(0x0, 0x66, 0xff), new Color(0x33, 0x66, 0xff), new Color(0x33, 0x33, 0xcc), new Color(0x66, 0x66, 0x99)},
            {new Color(0x33, 0x99, 0x66), new Color(0x0, 0xcc, 0x99), new Color(0x0, 0xff, 0xcc), new Color(0x0, 0xff, 0xff), new Color(0x33, 0xcc, 0xff), new Color(0x33, 0x99, 0xff), new Color(0x66, 0x99, 0xff), new Color(0x66, 0x66, 0xff), new Color(0x66, 0x0, 0xff), new Color(0x66, 0x0, 0xcc)},
            {new Color(0x33, 0x99, 0x33), new Color(0x0, 0xcc, 0x66), new Color(0x0, 0xff, 0x99), new Color(0x66, 0xff, 0xcc), new Color(0x66, 0xff, 0xff), new Color(0x66, 0xcc, 0xff), new Color(0x99, 0xcc, 0xff), new Color(0x99, 0x99, 0xff), new Color(0x99, 0x66, 0xff), new Color(0x99, 0x33, 0xff), new Color(0x99, 0x0, 0xff)},
            {new Color(0x0, 0x66, 0x0), new Color(0x0, 0xcc, 0x0), new Color(0x0,0xff,0x0), new Color(0x66, 0xff, 0x99), new Color(0x99, 0xff, 0xcc), new Color(0xcc, 0xff, 0xff), new Color(0xcc, 0xec, 0xff), new Color(0xcc, 0xcc, 0xff), new Color(0xcc, 0x99, 0xff), new Color(0xcc, 0x66, 0xff), new Color(0xcc, 0x0, 0xff), new Color(0x99, 0x0, 0xcc)},
            {new Color(0x0, 0x33, 0x0), new Color(0x0, 0x80, 0x0), new Color(0x33, 0xcc, 0x33), new Color(0x66, 0xff, 0x66), new Color(0x99, 0xff, 0x99), new Color(0xcc, 0xff, 0xcc), new Color(0xff, 0xff, 0xff), new Color(0xff, 0xcc, 0xff), new Color(0xff, 0x99, 0xff), new Color(0xff, 0x66, 0xff), new Color(0xff, 0x0, 0xff), new Color(0xcc, 0x0, 0xcc), new Color(0x66, 0x0, 0x66)},
            {new Color(0x33, 0x66, 0x0), new Color(0x0, 0x99, 0x0), new Color(0x66, 0xff, 0x33), new Color(0x99, 0xff, 0x66), new Color(0xcc, 0xff, 0x99), new Color(0xff, 0xff, 0xcc), new Color(0xff, 0xcc, 0xcc), new Color(0xff, 0x99, 0xcc), new Color(0xff, 0x66, 0xcc), new Color(0xff, 0x33, 0xcc), new Color(0xcc, 0x0, 0x99), new Color(0x80, 0x0, 0x80)},
            {new Color(0x33, 0x33, 0x0), new Color(0x66, 0x99, 0x0), new Color(0x99, 0xff, 0x33), new Color(0xcc, 0xff, 0x66), new Color(0xff, 0xff, 0x99), new Color(0xff, 0xcc, 0x99), new Color(0xff, 0x99, 0x99), new Color(0xff, 0x66, 0x99), new Color(0xff, 0x33, 0x99), new Color(0xcc, 0x33, 0x99), new Color(0x99, 0x0, 0x99)},
            {new Color(0x66, 0x66, 0x33), new Color(0x99, 0xcc, 0x0), new Color(0xcc, 0xff, 0x33), new Color(0xff, 0xff, 0x66), new Color(0xff, 0xcc, 0x66), new Color(0xff, 0x99, 0x66), new Color(0xff, 0x7c, 0x80), new Color(0xff, 0x0, 0x66), new Color(0xd6, 0x0, 0x93), new Color(0x99, 0x33, 0x66)},
            {new Color(0x80, 0x80, 0x0), new Color(0xcc, 0xcc, 0x0), new Color(0xff, 0xff, 0x0), new Color(0xff, 0xcc, 0x0), new Color(0xff, 0x99, 0x33), new Color(0xff, 0x66, 0x0), new Color(0xff, 0x50, 0x50), new Color(0xcc, 0x0, 0x66), new Color(0x66, 0x0, 0x33)},
            {new Color(0x99, 0x66, 0x33), new Color(0xcc, 0x99, 0x0), new Color(0xff, 0x99, 0x0), new Color(0xcc, 0x66, 0x0), new Color(0xff, 0x33, 0x0), new Color(0xff, 0x0, 0x0), new Color(0xcc, 0x0, 0x0), new Color(0x99, 0x0, 0x33)},
            {new Color(0x66, 0x33, 0x0), new Color(0x99, 0x66, 0x0), new Color(0xcc, 0x33, 0x0), new Color(0x99, 0x33, 0x0), new Color(0x99, 0x0, 0x0), new Color(0x80, 0x0, 0x0), new Color(0xa5, 0x0, 0x21)},
            {new Color(0xff, 0xff, 0xff), new Color(0xf8, 0xf8, 0xf8), new Color(0xea, 0xea, 0xea), new Color(0xdd, 0xdd, 0xdd), new Color(0xc0, 0xc0, 0xc0), new Color(0xb2, 0xb2, 0xb2), new Color(0x96, 0x96, 0x96), new Color(0x80, 0x80, 0x80), new Color(0x77, 0x77, 0x77), new Color(0x5f, 0x5f, 0x5f), new Color(0x4d, 0x4d, 0x4d), new Color(0x33, 0x33, 0x33), new Color(0x29, 0x29, 0x29), new Color(0x1c, 0x1c, 0x1c), new Color(0x11, 0x11, 0x11), new Color(0x8, 0x8, 0x8), new Color(0x0, 0x0, 0x0)}};

    /**
     * Built once by initShapes with the same shape as colors, so cells[i][j] is the hexagon
     * painted with colors[i][j] and hit tested for it.
     */
    private static Polygon[][] cells;

    /**
     * Indices of the selected cell. Both start at 0; painting uses them only while hasSelection is
     * true, but keyboard moves and getSelectedColor read them regardless.
     */
    private int row;
    private int column;
    private boolean hasSelection = false;
    /**
     * Set and cleared only by processFocusEvent and reported by hasFocus; it decides whether the
     * selection ring is drawn black or light gray.
     */
    private boolean focused = false;

    // Make sure the cells are computed before anything else happens.
    static {
        // Static initializers run in textual order, so colors already exists here. Because cells
        // has no initializer of its own, the array built here is not overwritten afterwards.
        initShapes();
    }


    /** Returns whether the component has focus. */
    public boolean hasFocus() {
        return focused;
    }

    /** Creates the hexagon shapes. */
    private static void initShapes() {
        int x1 = 46 * 2;
        int y1 = 40 * 2;

        // With x1 = 92 and y1 = 80, the first cell of row 0 is centred at x 50, y 10, and each
        // later row sits 12 pixels lower.
        int xstart = x1 - 42;
        int ystart = y1 - 72 + 2;
        // One slot per color row; the slot for row 13 is replaced after the loop by the dedicated
        // layout below.
        cells = new Polygon[14][];

        for (int i = 0; i < colors.length; i++) {
            cells[i] = new Polygon[colors[i].length];
            for (int j = 0; j < colors[i].length; j++) {
                // Cells in a row sit 14 apart, exactly the hexagon width, so neighbours share
                // their vertical edges.
                cells[i][j] = createHexagon(xstart, ystart);
                xstart += 14;
            }
            // A 12 pixel row pitch against a 17 pixel tall hexagon lets the pointed tops of one
            // row nest between the bottoms of the row above.
            ystart += 12;

            // Rows 0 to 5 are followed by a row one cell longer, which starts 7 further left; from
            // row 6 on, rows shrink and start 7 further right. For row 0, the loop ends at 50 + 7
            // * 14 = 148, and subtracting 105 gives 43 for row 1. Row 6 starts at 8 and row 7 at
            // 15.
            if (i < 6) {
                xstart -= (14 * colors[i].length + 7);
            } else {
                xstart -= (14 * colors[i].length - 7);
            }
        }

        // The last row is laid out separately, with larger cells at both ends.
        cells[13] = new Polygon[17];
        // The first end cell is a double size hexagon, 28 wide and 31 tall, centred on x 15 and
        // spanning y 168 to 199.
        int sx2 = 15;
        int sy2 = 92 * 2;
        int xcoords12[] = new int[] {sx2, sx2 + 14, sx2 + 14, sx2, sx2 - 14, sx2 - 14};
        int ycoords12[] = new int[] {sy2 + 15, sy2 + 8, sy2 - 9, sy2 - 16, sy2 - 9, sy2 + 8};
        cells[13][0] = new Polygon(xcoords12, ycoords12, 6);
        // Starting from 36, the first increment places small cell 1 at x 43 and the fifteenth at x
        // 141, each 7 pixels after the previous one.
        int offset = x1 - 56;
        for (int i = 1; i < cells[13].length - 1; i++) {
            offset += 7;
            // Odd indices sit at y 180 and even ones at y 192, so the fifteen small cells form two
            // interlocking half rows.
            cells[13][i] = createHexagon(offset, 180 + 12 * ((i - 1) % 2));
        }
        // The closing end cell mirrors the first one at x 168, so its right edge at x 182 stays
        // inside the 184 pixel width.
        int xend12 = 168;
        int yend12 = sy2;
        int xcoordsend12[] = new int[] {xend12, xend12 + 14, xend12 + 14, xend12, xend12 - 14, xend12 - 14};
        int ycoordsend12[] = new int[] {yend12 + 15, yend12 + 8, yend12 - 9, yend12 - 16, yend12 - 9, yend12 + 8};
        cells[13][cells[13].length - 1] = new Polygon(xcoordsend12, ycoordsend12, 6);
    }

    public HexColorPalette() {
        initInput();
    }

    /** Enables the events the component processes. */
    private void initInput() {
        // Enabling these masks makes AWT deliver the events to the process methods below even when
        // no listener is registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        getInputMap().put(KeyStroke.getKeyStroke('a'), "dummy");
    }

    /** Renders the palette. */
    public void paintComponent(Graphics g) {
        // The superclass paints first; then each cell is filled in row order with its table color,
        // and the ring is drawn on top.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                g2.setColor(colors[i][j]);
                g2.fill(cells[i][j]);
            }
        }

        if (hasSelection) {
            int x = selectedX();
            int y = selectedY();
            Color color;
            // Focus comes from the tracked flag, so the ring turns light gray as soon as a
            // focus-lost event arrives.
            if (hasFocus()) {
                color = Color.black;
            } else {
                color = Color.lightGray;
            }
            // The first and last cells of row 13 are the double size hexagons, so they get the
            // larger ring.
            if (row == 13 && (column == 0 || column == colors[13].length - 1)) {
                drawLargeSelection(g2, x, y, color);
            } else {
                drawSmallSelection(g2, x, y, color);
            }
        }
    }

    /**
     * Draws five nested outlines around a small cell centre: an inner ring in the given color,
     * three white rings, and an outer ring in the given color. This frames the cell against its
     * neighbours.
     */
    private void drawSmallSelection(Graphics2D g2, int x, int y, Color color) {
        g2.setColor(color);
        int xcoords[] = {x, x + 5, x + 5, x, x - 5, x - 5};
        int ycoords[] = {y + 5, y + 2, y - 3, y - 6, y - 3, y + 2};
        g2.draw(new Polygon(xcoords, ycoords, 6));

        g2.setColor(Color.white);
        int xcoords2[] = {x, x + 6, x + 6, x, x - 6, x - 6};
        int ycoords2[] = {y + 6, y + 3, y - 4, y - 7, y - 4, y + 3};
        g2.draw(new Polygon(xcoords2, ycoords2, 6));

        int xcoords3[] = {x, x + 7, x + 7, x, x - 7, x - 7};
        int ycoords3[] = {y + 7, y + 4, y - 5, y - 8, y - 5, y + 4};
        g2.draw(new Polygon(xcoords3, ycoords3, 6));

        int xcoords4[] = {x, x + 8, x + 8, x, x - 8, x - 8};
        int ycoords4[] = {y + 7, y + 3, y - 4, y - 8, y - 4, y + 3};
        g2.draw(new Polygon(xcoords4, ycoords4, 6));

        g2.setColor(color);
        int xcoords5[] = {x, x + 8, x + 8, x, x - 8, x - 8};
        int ycoords5[] = {y + 8, y + 4, y - 5, y - 9, y - 5, y + 4};
        g2.draw(new Polygon(xcoords5, ycoords5, 6));
    }

    /**
     * Uses the same five ring scheme scaled for the end cells of row 13; the third outline traces
     * the cell's own edge.
     */
    private void drawLargeSelection(Graphics2D g2, int x, int y, Color color) {
        g2.setColor(color);
        int xcoords[] = {x, x + 12, x + 12, x, x - 12, x - 12};
        int ycoords[] = {y + 13, y + 7, y - 7, y - 14, y - 7, y + 7};
        g2.draw(new Polygon(xcoords, ycoords, 6));

        g2.setColor(Color.white);
        int xcoords2[] = {x, x + 13, x + 13, x, x - 13, x - 13};
        int ycoords2[] = {y + 14, y + 7, y - 8, y - 15, y - 8, y + 7};
        g2.draw(new Polygon(xcoords2, ycoords2, 6));

        int xcoords3[] = {x, x + 14, x + 14, x, x - 14, x - 14};
        int ycoords3[] = {y + 15, y + 8, y - 9, y - 16, y - 9, y + 8};
        g2.draw(new Polygon(xcoords3, ycoords3, 6));

        int xcoords4[] = {x, x + 15, x + 15, x, x - 15, x - 15};
        int ycoords4[] = {y + 14, y + 7, y - 8, y - 15, y - 8, y + 7};
        g2.draw(new Polygon(xcoords4, ycoords4, 6));

        g2.setColor(color);
        int xcoords5[] = {x, x + 15, x + 15, x, x - 15, x - 15};
        int ycoords5[] = {y + 16, y + 9, y - 10, y - 17, y - 10, y + 9};
        g2.draw(new Polygon(xcoords5, ycoords5, 6));
    }

    /** Returns the selected x coordinate of the cursor. */
    private int selectedX() {
        // Vertex 0 of every hexagon is its bottom point on the centre line, so its x is the cell's
        // centre x.
        return cells[row][column].xpoints[0];
    }

    /** Returns the selected y coordinate of the cursor. */
    private int selectedY() {
        Polygon hex = cells[row][column];
        // Averages the bottom and top vertices, which come out one pixel above the build centre
        // because both shapes reach one pixel further up than down. For a small cell built at y
        // 10, (18 + 1) / 2 = 9; for the end cells, (199 + 168) / 2 = 183.
        return (hex.ypoints[0] + hex.ypoints[3]) / 2;
    }

    /** Creates a hexagon at some point. */
    private static Polygon createHexagon(int x, int y) {
        // Produces a pointed top hexagon 14 wide and 17 tall, from y - 9 to y + 8. Vertex 0 is the
        // bottom point and vertex 3 the top point, which selectedX and selectedY rely on.
        int xcoords[] = {x, x + 7, x + 7, x, x - 7, x - 7};
        int ycoords[] = {y + 8, y + 4, y - 5, y - 9, y - 5, y + 4};
        return new Polygon(xcoords, ycoords, 6);
    }

    /** Finds a hexagon near a given point. */
    private boolean findCellAt(int x, int y) {
        // Stops at the first containing polygon in row order. On a miss, row, column and
        // hasSelection keep their previous values.
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].contains(x, y)) {
                    row = i;
                    column = j;
                    hasSelection = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives mouse events. Processes mousedowns. Queries for double-clicks.
     *
     * @param evt the mouse event
     */
    protected void processMouseEvent(MouseEvent evt) {
        // Only presses are handled. Because super is not called, mouse listeners added to this
        // component, including those from pickOnPressAndDrag, receive no mouse events.
        if (evt.getID() != MouseEvent.MOUSE_PRESSED) {
            return;
        }
        // Focus is requested before hit testing, so a press on a gap between cells still focuses
        // the palette.
        requestFocus();
        boolean found = findCellAt(evt.getX(), evt.getY());
        if (!found) {
            return;
        }
        repaint();
        // A press with a click count above one goes to fireColorHighlighted, which calls
        // colorSelected on listeners. A single press goes to fireColorSelected, which calls
        // colorChanged.
        if (evt.getClickCount() > 1) {
            fireColorHighlighted(colors[row][column]);
        } else {
            fireColorSelected(colors[row][column]);
        }
    }

    /**
     * Receives mousemotion events.
     *
     * @param evt the mouse motion event
     */
    protected void processMouseMotionEvent(MouseEvent evt) {
        // Only drags are handled. Each drag step over a cell, even the same cell again, repaints
        // and fires colorChanged; drags over gaps keep the last cell.
        if (evt.getID() != MouseEvent.MOUSE_DRAGGED) {
            return;
        }
        boolean found = findCellAt(evt.getX(), evt.getY());
        if (!found) {
            return;
        }
        repaint();
        fireColorSelected(colors[row][column]);
    }

    /**
     * Receives key events. Processes arrow keys and the enter key.
     *
     * @param evt the key event
     */
    protected void processKeyEvent(KeyEvent evt) {
        // The superclass runs first so that key listeners and key bindings still see every key
        // event.
        super.processKeyEvent(evt);
        // Only presses act; typed and released events stop here.
        if (evt.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }

        switch (evt.getKeyCode()) {
            case KeyEvent.VK_UP:
                moveUp();
                break;
            case KeyEvent.VK_DOWN:
                moveDown();
                break;
            case KeyEvent.VK_LEFT:
                moveLeft();
                break;
            case KeyEvent.VK_RIGHT:
                moveRight();
                break;
            // Enter reports the current cell through fireColorHighlighted and returns without
            // repainting, since the selection did not move.
            case KeyEvent.VK_ENTER:
                fireColorHighlighted(colors[row][column]);
                return;
            // Other keys leave the selection as it is but still fall through to the repaint and
            // the colorChanged notification below.
            default:
                break;
        }

        repaint();
        fireColorSelected(colors[row][column]);
    }

    /**
     * Receives focus events. Indiciates that it should be painted as focused.
     *
     * @param evt the focus event
     */
    protected void processFocusEvent(FocusEvent evt) {
        // Super is not called, so focus listeners on this component are not notified.
        if (evt.getID() == FocusEvent.FOCUS_GAINED) {
            focused = true;
        } else if (evt.getID() == FocusEvent.FOCUS_LOST) {
            focused = false;
        }
        // The first focus gained with nothing selected puts the selection on row 0, column 0,
        // giving keyboard navigation a starting cell.
        if (evt.getID() == FocusEvent.FOCUS_GAINED && !hasSelection) {
            column = 0;
            row = 0;
            hasSelection = true;
        }

        repaint();
    }

    /** Moves the selection up by one. */
    private void moveUp() {
        // Up steps to the upper left neighbour. Up to row 6, each row above starts 7 pixels right
        // of the current row, so the same position needs column minus one. For rows 7 to 12, the
        // row above starts 7 left, so the column stays. On row 13, up acts as left.
        if (row > 0) {
            if (0 < row && row <= 6) {
                row--;
                column--;
            } else if (6 < row && row < 13) {
                row--;
            } else {
                moveLeft();
                return;
            }
            // Example: up from row 1, column 0 gives row 0, column -1, which clampSelection wraps
            // to row 0, column 6.
            clampSelection();
        }
    }

    /** Moves the selection down by one. */
    private void moveDown() {
        // Down steps to the lower right neighbour by the mirror of the rules in moveUp. Rows 12
        // and 13 move right instead, so arrow keys reach row 13 only by wrapping past the end of
        // row 12.
        if (row < 6) {
            row++;
            column++;
        } else if (6 <= row && row < 12) {
            row++;
        } else {
            moveRight();
            return;
        }
        // Example: down from row 6, column 12 gives row 7, column 12, one past row 7's 12 cells,
        // so it wraps to row 8, column 0.
        clampSelection();
    }

    /** Moves the selection left by one. */
    private void moveLeft() {
        // At the very first cell, left does nothing; elsewhere, stepping off the start of a row
        // wraps to the end of the previous row.
        if (row != 0 || column != 0) {
            column--;
            clampSelection();
        }
    }

    /** Moves the selection right by one. */
    private void moveRight() {
        // At the last cell of row 13, right does nothing; elsewhere, stepping off the end of a row
        // wraps to the start of the next row.
        if (row != 13 || column != colors[13].length - 1) {
            column++;
            clampSelection();
        }
    }

    /**
     * Ensures the selection coordinates are still valid. Called after a keyboard
     * motion event to ensure the selection doesn't get moved to invalid areas.
     */
    private void clampSelection() {
        // Row is bounded to 0..13 first so that colors[row] is valid. Every caller leaves the
        // column at most one past either end of its row, so a single wrap step to the neighbouring
        // row yields a valid cell.
        row = Math.max(0, Math.min(13, row));
        if (column < 0) {
            row = Math.max(0, Math.min(13, row - 1));
            column = colors[row].length - 1;
        } else if (column >= colors[row].length) {
            row = Math.max(0, Math.min(13, row + 1));
            column = 0;
        }
    }

    /** Returns the component's preferred size. */
    public Dimension getPreferredSize() {
        // All three size getters return this one shared dimension, so the palette keeps 184 by 200
        // in any layout that honours them.
        return PREFERRED_SIZE;
    }        /** Returns the component's maximum size. */

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }        /** Returns the component's minimum size. */

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }        /** Returns the currently selected color. */

    public Color getSelectedColor() {
        // Reads the indices even when hasSelection is false; before any selection, that is the
        // color at row 0, column 0.
        return colors[row][column];
    }        /** Sets the component's selected color. */

    public void setSelectedColor(Color toSelect) {
        // Null clears the selection flag but leaves row and column, which getSelectedColor still
        // reads.
        if (toSelect == null) {
            hasSelection = false;
            return;
        }
        // Color.equals compares the packed RGB and alpha value, so only an exact table entry
        // matches. The scan is row-major and takes the first match, so the value stored at both
        // row 6, column 6 and row 13, column 0 always selects row 6.
        for (int i = 0; i < colors.length; i++) {
            for (int j = 0; j < colors[i].length; j++) {
                if (toSelect.equals(colors[i][j])) {
                    row = i;
                    column = j;
                    hasSelection = true;
                    return;
                }
            }
        }
        // No match clears the flag and leaves row and column as they were. Nothing in this method
        // repaints or notifies listeners.
        hasSelection = false;
    }

    /** Returns whether or not the component has a selection. */
    public boolean hasSelection() {
        return hasSelection;
    }

}
