package com.tf.common.control;

/**
 * A position in a grid of cells filled row by row: index, the number of cells, the columns a
 * row and the step one move takes.
 */
class GridCursor {
    private int index;
    private final int count;
    private final int columns;
    private final int step;

    GridCursor(int index, int count, int columns, int step) {
        this.index = index;
        this.count = count;
        this.columns = Math.max(columns, 1);
        this.step = step;
    }

    int getColumn() {
        return index % columns;
    }

    void setIndex(int index) {
        this.index = index;
    }

    /**
     * Moves by n steps, wrapping around the cells.
     */
    void advance(int n) {
        if (count > 0) {
            index = ((index + n * step) % count + count) % count;
        }
    }
}
