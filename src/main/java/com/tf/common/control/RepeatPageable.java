/*
 * Presents a wrapped Pageable as if it were printed copies times, either as whole runs of the
 * document or with each page repeated in place.
 */
package com.tf.common.control;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * 元の Pageable を指定回数繰り返す Pageable。
 */

public class RepeatPageable implements Pageable {

    private Pageable pageable;
    private int copies;

    //全体単位でページを繰り返すか否か?
    private boolean repeatWhole = true;

    public RepeatPageable(Pageable p, int numTime, boolean repeatWhole) {
        this.copies = numTime;
        this.repeatWhole = repeatWhole;
        pageable = p;
    }

    /**
     * 元のページ数の倍率でページ数をカウントする。
     * @return int 印刷するページ数
     */
    public int getNumberOfPages() {
        // For example, 3 pages with copies 2 reports 6 pages.
        return pageable.getNumberOfPages() * copies;
    }

    /**
     * 部数単位で印刷しない場合は、ページ番号を部数で割った位置を参照します。
     * @return PageFormat 印刷するページの用紙サイズ設定
     * @throws IndexOutOfBoundsException
     */
    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException {

        if (repeatWhole && pageable.getNumberOfPages() != 0) {
            // Whole runs cycle through the pages. With 3 pages, indexes 0 to 5 map to 0,1,2,0,1,2,
            // so index 4 uses page 1.
            return pageable.getPageFormat(pageIndex % pageable.getNumberOfPages());
        } else if (!repeatWhole && copies != 0) {
            // Otherwise each page repeats copies times. With copies 2, indexes 0 to 5 map to
            // 0,0,1,1,2,2, so index 4 uses page 2.
            return pageable.getPageFormat(pageIndex / copies);
        }
        // Null is returned when the divisor for the chosen mode is zero.
        return null;
    }

    /**
     * 部数単位で印刷しない場合は、ページ番号を部数で割った位置を参照します。
     * @param pageIndex
     * @return Printable
     * @throws IndexOutOfBoundsException
     */
    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException {
        if (repeatWhole && pageable.getNumberOfPages() != 0) {
            return pageable.getPrintable(pageIndex % pageable.getNumberOfPages());
        } else if (!repeatWhole && copies != 0) {
            return pageable.getPrintable(pageIndex / copies);
        }
        return null;
    }
}
