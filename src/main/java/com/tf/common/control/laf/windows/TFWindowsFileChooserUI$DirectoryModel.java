package com.tf.common.control.laf.windows;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * BasicDirectoryModel 클래스 상속 하위 클래스. BasicDirectoryModel 를 상속하여
 * 칼럼별 정렬을 제공한다.
 */
final class TFWindowsFileChooserUI$DirectoryModel extends BasicDirectoryModel {

    /**
     * 오름, 내림차순 여부를 나타낸다.
     */
    boolean ascending;

    /**
     * 컬럼 인덱스 값 (0: 이름, 1: 크기, 2: 유형, 3: 수정일, 4: 속성).
     */
    int sortColumn = 0;

    /**
     * 파일 선택기. 
     */
    JFileChooser chooser;

    /**
     * DirectoryModel 를 생성한다.
     *
     * @param chooser
     */
    TFWindowsFileChooserUI$DirectoryModel(JFileChooser chooser) {
        super(chooser);
        this.chooser = chooser;
    }

    /**
     * 정렬 칼럼과 정렬 방향에 따라 두 파일을 비교한다.
     * 
     * @param a 비교할 파일 객체 a
     * @param b 비교할 파일 객체 b
     * @return 정렬 기준에 따른 비교 결과
     */
    protected final boolean lt(File a, File b) {
        boolean retValue = false;

        switch (sortColumn) {
            case 1: // 크기
                retValue = a.length() > b.length();
                break;
            case 3: // 수정일
                retValue = a.lastModified() > b.lastModified();
                break;
            default:
                retValue = a.getName().compareToIgnoreCase(b.getName()) > 0;
                break;
        }

        if (ascending) {
            retValue = !retValue;
        }

        return retValue;
    }

    /**
     * 선택한 컬럼으로 정렬.
     *
     * @param col 선택된 컬럼
     * @param table 테이블 객체
     */
    protected final void sortByColumn(int col, JTable table) {
        sortColumn = col;
        // Every header click flips the direction, even when a new column is chosen. Since
        // ascending starts false, the first click sorts ascending and shows " (v)".
        ascending = !ascending;

        String arrow = " (^)";
        if (ascending) {
            arrow = " (v)";
        }

        JTableHeader hdr = table.getTableHeader();
        TableColumnModel colMdl = hdr.getColumnModel();

        // All five titles are reset so only the sorted column carries an arrow. The table must
        // have at least five columns.
        for (int i = 0; i < 5; i++) {
            colMdl.getColumn(i).setHeaderValue(TFWindowsFileChooserUI.getColumnTitles()[i]);
        }

        colMdl.getColumn(sortColumn).setHeaderValue(TFWindowsFileChooserUI.getColumnTitles()[sortColumn] + arrow);

        hdr.repaint();

        // Only the header text changed above. The listing is reordered when the file cache is
        // rebuilt.
        validateFileCache();
    }

    /**
     * 칼럼에 따라 정렬 실행.
     *
     * @param v 정렬 데이터
     */
    protected final void sort(Vector v) {
        Comparator comp = null;

        // Indexes follow the title order: 0 name, 1 size, 2 type, 3 date, 4 attributes. Any other
        // index leaves the vector unsorted.
        switch (sortColumn) {

            case 0: // 이름
                comp = new TFWindowsFileChooserUI$NameComparator(this);
                break;
            case 1: // 크기
                comp = new TFWindowsFileChooserUI$SizeComparator(this);
                break;
            case 2: // 유형
                comp = new TFWindowsFileChooserUI$TypeComparator(this);
                break;
            case 3: // 수정일
                comp = new TFWindowsFileChooserUI$DateComparator(this);
                break;
            case 4: // 속성
                comp = new TFWindowsFileChooserUI$AttributeComparator(this);
                break;
            default:
                break;
        }

        if (comp != null) {
            Collections.sort(v, comp);
        }
    }
}
