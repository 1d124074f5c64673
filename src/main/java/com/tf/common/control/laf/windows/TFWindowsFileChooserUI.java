package com.tf.common.control.laf.windows;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;

/**
 * Windows용 FileChooserUI 클래스.
 *
 */
public class TFWindowsFileChooserUI extends WindowsFileChooserUI {

    /**
     * 컬럼 타이틀 배열.
     */
    private static String[] columnTitles = null;

    /**
     * 파일 이름 칼럼 인덱스 (0).
     */
    private static final int nameColumn = 0;

    /**
     * 파일 사이즈 칼럼 인덱스 (1).
     */
    private static final int sizeColumn = 1;

    /**
     * 파일 유형 칼럼 인덱스 (2).
     */
    private static final int typeColumn = 2;

    /**
     * 파일 수정일 칼럼 인덱스 (3).
     */
    private static final int dateColumn = 3;

    /**
     * 파일 속성 칼럼 인덱스 (4).
     */
    private static final int attributesColumn = 4;

    /**
     * 칼럼 개수 (5).
     */
    private static final int columnCount = 5;

    /**
     * 디렉토리 모델.
     */
    private TFWindowsFileChooserUI$DirectoryModel directoryModel;

    /**
     * TFWindowsFileChooserUI를 생성한다.
     *
     * @param filechooser
     */
    public TFWindowsFileChooserUI(JFileChooser filechooser) {
        super(filechooser);

        // Titles are read once, using the locale of the first chooser created. All later instances
        // share them regardless of their own locale.
        if (columnTitles == null) {
            Locale currentLocale = filechooser.getLocale();

            // The order must match column indexes 0 to 4, because the sort header looks titles up
            // by index.
            columnTitles = new String[] {
                                    UIManager.getString("FileChooser.fileNameHeaderText", currentLocale),
                                    UIManager.getString("FileChooser.fileSizeHeaderText", currentLocale),
                                    UIManager.getString("FileChooser.fileTypeHeaderText", currentLocale),
                                    UIManager.getString("FileChooser.fileDateHeaderText", currentLocale),
                                    UIManager.getString("FileChooser.fileAttrHeaderText", currentLocale),
                    };
        }
    }

    /**
     * TFWindowsFileChooserUI를 생성한다.
     *
     * @param c
     */
    public static ComponentUI createUI(JComponent c) {
        return new TFWindowsFileChooserUI((JFileChooser) c);
    }

    /**
     * 현재 선택된 파일의 이름을 반환한다.
     *
     * @return 현재 선택된 파일 이름
     */
    public String getFileName() {
        return super.getFileName();
    }

    /**
     * 파일의 이름을 설정한다.
     */
    public void setFileName(String filename) {
        // A null name is ignored, and the current file name stays unchanged.
        if (filename != null) {
            super.setFileName(filename);
        }
    }

    /**
     * 컴포넌트를 설치한다.
     */
    public void installComponents(JFileChooser fc) {
        super.installComponents(fc);
        // The bottom panel takes the chooser's width at install time and keeps its own preferred
        // height.
        fitPanelWidth(getBottomPanel(), fc.getSize());
    }

    /**
     * 패널의 폭을 변경한다.
     */
    private void fitPanelWidth(JPanel p, Dimension size) {
        p.setPreferredSize(
            new Dimension(size.width, p.getPreferredSize().height));
    }

    /**
     * 서브 클래스에서 모델 객체를 생성하기 위해 사용된다.
     */
    protected final void createModel() {
        // getModel returns this instance, so the chooser works with the sortable model instead of
        // the inherited one.
        directoryModel = new TFWindowsFileChooserUI$DirectoryModel(getFileChooser());
    }

    /**
     * 파일 모델을 반환한다.
     */
    public final BasicDirectoryModel getModel() {
        return directoryModel;
    }

    /**
     * 디테일 모드의 리스트들을 생성한다.
     */
    protected final JPanel createDetailsView(JFileChooser chooser) {
        JPanel panel = super.createDetailsView(chooser);
        JTable table = findTable(panel.getComponents());

        if (table != null) {
            // Columns cannot be moved, because sorting picks the key from the header position. A
            // moved column would sort by the wrong key.
            table.getTableHeader().setReorderingAllowed(false);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getTableHeader().addMouseListener(new TFWindowsFileChooserUI$HeaderSortListener(this, table));
        }

        return panel;
    }

    /**
     * 컴포넌트에서 테이블 객체를 찾는다.
     *
     * @param c 컴포넌트
     * @return 테이블 객체
     */
    private static final JTable findTable(Component[] c) {
        // This is a depth-first search. It returns the first JTable found, or null if the tree
        // holds none.
        for (int i = 0; i < c.length; ++i) {
            if (c[i] instanceof JTable) {
                return (JTable) c[i];
            }
            else if (c[i] instanceof Container) {
                JTable t = findTable(((Container) c[i]).getComponents());

                if (t != null) {
                    return t;
                }
            }
        }

        return null;
    }

    /**
     * UI의 디렉토리 모델을 반환한다.
     */
    static TFWindowsFileChooserUI$DirectoryModel getDirectoryModel(TFWindowsFileChooserUI ui) {
        return ui.directoryModel;
    }

    /**
     * 컬럼 타이틀 배열을 반환한다.
     */
    static String[] getColumnTitles() {
        return columnTitles;
    }
}
