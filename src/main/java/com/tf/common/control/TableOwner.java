/*
 * Table that installs one shared LabelCellRenderer on every column that exists right after
 * construction, whichever JTable constructor is used.
 */
package com.tf.common.control;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableOwner extends JTable {

    public TableOwner() {
        installRenderers();
    }

    public TableOwner(TableModel dm) {
        super(dm);
        installRenderers();
    }

    public TableOwner(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
        installRenderers();
    }

    public TableOwner(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
        installRenderers();
    }

    public TableOwner(int inumRows, int inumColumns) {
        super(inumRows, inumColumns);
        installRenderers();
    }

    public TableOwner(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        installRenderers();
    }

    public TableOwner(Object rowData[][], Object columnNames[]) {
        super(rowData, columnNames);
        installRenderers();
    }

    /**
     * Columns created later, for example by setModel or addColumn, are not covered and keep
     * JTable's default renderers. The no-argument constructor's model has no columns, so nothing
     * is installed; a 2 by 3 table gets the renderer on all 3 columns.
     */
    private void installRenderers() {
        LabelCellRenderer renderer = new LabelCellRenderer(this);

        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);

            column.setCellRenderer(renderer);
        }
    }
}
