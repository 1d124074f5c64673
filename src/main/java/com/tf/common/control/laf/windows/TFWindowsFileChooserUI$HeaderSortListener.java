/*
 * Mouse listener on the file table header that sorts the directory model by the clicked column.
 */
package com.tf.common.control.laf.windows;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TFWindowsFileChooserUI$HeaderSortListener
extends MouseAdapter {

	private final JTable table;
	private final TFWindowsFileChooserUI ui;
	
	TFWindowsFileChooserUI$HeaderSortListener(TFWindowsFileChooserUI ui, JTable table) {
		this.ui = ui;
		this.table = table;
	}

	public void mouseClicked(MouseEvent e) {
        // Clicks with a count above one are ignored, so a double click toggles the sort direction
        // once rather than twice.
        if (e.getClickCount() > 1) {
            return;
        }

        e.consume();

        // A click outside any column yields -1, which the default branch ignores.
        int col = table.getTableHeader().columnAtPoint(e.getPoint());
        // 이름, 크기, 유형, 수정일, 속성 칼럼만 정렬한다.
        switch (col) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                TFWindowsFileChooserUI.getDirectoryModel(ui).sortByColumn(col, table);
                break;
            default:
                break;
        }
    }
}
