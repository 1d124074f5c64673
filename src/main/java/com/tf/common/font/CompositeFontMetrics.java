package com.tf.common.font;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.text.CharacterIterator;

/**
 * Font metrics for a MultiFont: each character is measured with the
 * metrics of the first font segment that can display it.
 */
public class CompositeFontMetrics extends FontMetrics {
   FontMetrics[] metricsPerFont;

    protected CompositeFontMetrics(MultiFont multi, Graphics g) {
        super(multi);
        if (multi.fontSegments == null) {
            metricsPerFont = new FontMetrics [1];
            metricsPerFont[0] = g.getFontMetrics(multi);
        }
        else {
            metricsPerFont = new FontMetrics [multi.fonts.length + 1];
            for (int i = 0; i < multi.fonts.length; i++) {
                if (multi.fonts[i] instanceof MultiFont) {
                    metricsPerFont[i] = ((MultiFont) multi.fonts[i]).createPainterFor(g);
                }
                else {
                    metricsPerFont[i] = g.getFontMetrics(multi.fonts[i]);
                }
            }
            metricsPerFont[multi.fonts.length] = g.getFontMetrics(multi); // drop back to regular font metrics
        }
    }

    protected CompositeFontMetrics(MultiFont multi) {
        super(multi);
        Toolkit tk = Toolkit.getDefaultToolkit();
        if (multi.fontSegments == null) {
            metricsPerFont = new FontMetrics [1];
            metricsPerFont[0] = tk.getFontMetrics(multi);
        }
        else {
            metricsPerFont = new FontMetrics [multi.fonts.length + 1];
            for (int i = 0; i < multi.fonts.length; i++) {
                if (multi.fonts[i] instanceof MultiFont) {
                    metricsPerFont[i] = ((MultiFont) multi.fonts[i]).createPainter();
                }
                else {
                    metricsPerFont[i] = tk.getFontMetrics(multi.fonts[i]);
                }
            }
            metricsPerFont[multi.fonts.length] = tk.getFontMetrics(multi); // drop back to regular font metrics
        }
    }

    public int getLeading() {
        return metricsPerFont[metricsPerFont.length - 1].getLeading();
    }

    public int getAscent() {
        return metricsPerFont[metricsPerFont.length - 1].getAscent();
    }

    public int getDescent() {
        return metricsPerFont[metricsPerFont.length - 1].getDescent();
    }

    public int getHeight() {
        return getLeading() + getAscent() + getDescent();
    }

    public int getMaxAscent() {
        return metricsPerFont[metricsPerFont.length - 1].getMaxAscent();
    }

    public int getMaxDescent() {
        return metricsPerFont[metricsPerFont.length - 1].getMaxDescent();
    }

    public int getMaxAdvance() {
        return metricsPerFont[metricsPerFont.length - 1].getMaxAdvance();
    }

    public int[] getWidths() {
        return metricsPerFont[metricsPerFont.length - 1].getWidths();
    }

    public int charWidth(int codePoint) {
        return charWidth((char) codePoint);
    }

    public int charWidth(char chr) {
        MultiFont multi = (MultiFont) this.font;
        if (multi.fontSegments == null) {
            return metricsPerFont[0].charWidth(chr);
        }
        else {
            for (int i = 0; i < multi.fontSegments.length; i++) {
                if (multi.fontSegments[i].canDisplay(chr)) {
                    return metricsPerFont[i].charWidth(chr);
                }
            }
        }

        return metricsPerFont[metricsPerFont.length - 1].charWidth(chr);
    }

    public int stringWidth(String str) {
        int count = str.length();
        char [] chars = new char[count];
        str.getChars(0, count, chars, 0);
        return charsWidth(chars, 0, count);
    }

    public int charsWidth(char data[], int off, int len) {
        MultiFont multi = (MultiFont) this.font;
        if (multi.fontSegments == null) {
            return metricsPerFont[0].charsWidth(data, off, len);
        }
        else {
            // measure runs of characters that share the same font segment
            int result = 0;
            int caPtr;
            int runStart = off;
            int limit = off + len;
            int previousMetric = -1;
            int currentMetric = 0;
            for (caPtr = off; caPtr < limit; caPtr++) {
                for (currentMetric = 0; currentMetric < multi.fontSegments.length; currentMetric++) {
                    if (multi.fontSegments[currentMetric].canDisplay(data[caPtr])) {
                        break;
                    }
                }
                if (currentMetric != previousMetric) {
                    if (previousMetric != -1) {
                        result += metricsPerFont[previousMetric].charsWidth(data, runStart, caPtr - runStart);
                        runStart = caPtr;
                    }
                    previousMetric = currentMetric;
                }
            }
            if (caPtr != runStart) {
                result += metricsPerFont[currentMetric].charsWidth(data, runStart, caPtr - runStart);
            }
            return result;
        }
    }

    public int bytesWidth(byte data[], int off, int len) {
        return stringWidth(new String(data, 0, off, len));
    }

    /**
     * Returns the bounds of the largest character
     * in the specified <code>Graphics</code>.
     * @param   context the specified <code>Graphics</code>
     * @return      a {@link Rectangle2D} that is the
     *                      bounds of the largest character.
     * @see         Font#getMaxCharBounds
     */
    public Rectangle2D getMaxCharBounds(Graphics context) {
        return font.getMaxCharBounds(((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the bounds of the specified
     * <code>String</code> in the specified
     * <code>Graphics</code> context.  The bounds is used
     * to layout the <code>String</code>.
     * @param   str the specified <code>String</code>
     * @param   context the specified <code>Graphics</code>
     * @return  a {@link Rectangle2D} that is the
     *                    bounds of the specified
     *                    <code>String</code> in the
     *                    specified <code>Graphics</code>
     *                    context.
     * @see     Font#getStringBounds(String, FontRenderContext)
     */
    public Rectangle2D getStringBounds(String str, Graphics context) {
        return font.getStringBounds(str, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the bounds of the specified
     * <code>String</code> in the specified
     * <code>Graphics</code> context.  The bounds is used
     * to layout the <code>String</code>.
     * @param   str the specified <code>String</code>
     * @param beginIndex the index of the first
     *                                        <code>char</code> to measure
     * @param limit the index after the last
     *                                        <code>char</code> to measure
     * @param   context the specified <code>Graphics</code>
     * @return  a {@link Rectangle2D} that is the
     *                    bounds of the specified
     *                    <code>String</code> in the
     *                    specified <code>Graphics</code>
     *                    context.
     * @see     Font#getStringBounds(String, FontRenderContext)
     */
    public Rectangle2D getStringBounds(String str, int beginIndex,
                                           int limit, Graphics context) {
        return font.getStringBounds(str, beginIndex, limit, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the bounds of the specified array of characters
     * in the specified <code>Graphics</code> context.
     * The bounds is used to layout the <code>String</code>
     * created with the same array of characters and using
     * the same <code>Graphics</code>.
     * @param   chars an array of characters
     * @param beginIndex the initial offset of the array of
     *                                        characters
     * @param limit the length of the array of characters
     * @param   context the specified <code>Graphics</code>
     * @return      a <code>Rectangle2D</code> that is the
     *                    bounds of the specified
     *                    <code>String</code> in the
     *                    specified <code>Graphics</code>
     *                    context.
     * @see         Font#getStringBounds(String, FontRenderContext)
     */
    public Rectangle2D getStringBounds(char[] chars, int beginIndex,
                                           int limit, Graphics context) {
        return font.getStringBounds(chars, beginIndex, limit, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the bounds of the characters indexed in the
     * specified <code>CharacterIterator</code> in the
     * specified <code>Graphics</code> context.
     * @param iterator the specified
     *                        <code>CharacterIterator</code>
     * @param   context the specified <code>Graphics</code>
     * @param beginIndex the initial offset in the
     *                                        <code>CharacterIterator</code>
     * @param limit the end index of the
     *                                        <code>CharacterIterator</code>
     * @return                 a <code>Rectangle2D</code> that is
     *                                   the bounds of the characters
     *                                   indexed in the specified
     *                                   <code>CharacterIterator</code>
     *                                   in the specified
     *                                   <code>Graphics</code>.
     * @see         Font#getStringBounds(CharacterIterator, int, int, FontRenderContext)
     */
    public Rectangle2D getStringBounds(CharacterIterator iterator,
                                           int beginIndex, int limit,
                                           Graphics context) {
        return font.getStringBounds(iterator, beginIndex, limit, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Determines whether the font has uniform line metrics.
     * @return                 <code>true</code> if the <code>Font</code>
     *                                   has uniform line metrics;
     *                                   <code>false</code> otherwise.
     * @see         Font#hasUniformLineMetrics
     */
    public boolean hasUniformLineMetrics() {
        return font.hasUniformLineMetrics();
    }

    /**
     * Returns the {@link LineMetrics} object for the
     * specified <code>String</code> in the specified
     * <code>Graphics</code> context.
     * @param str the specified <code>String</code>
     * @param context the specified <code>Graphics</code>
     *                         context
     * @return                 a <code>LineMetrics</code> object
     *         created with the
     *         specified <code>String</code> and
     *         <code>Graphics</code>.
     * @see         Font#getLineMetrics(String, FontRenderContext)
     */
    public LineMetrics getLineMetrics(String str, Graphics context) {
        return font.getLineMetrics(str, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the {@link LineMetrics} object for the specified
     * <code>String</code> in the specified <code>Graphics</code>
     * context.
     * @param str the specified <code>String</code>
     * @param beginIndex the initial offset of
     *                                <code>str</code>
     * @param limit the end offset of <code>str</code>
     * @param context the specified <code>Graphics</code>
     *                         context
     * @return        a <code>LineMetrics</code> object created
     *         with the specified <code>String</code>
     *         and <code>Graphics</code> context.
     * @see         Font#getLineMetrics(String, FontRenderContext)
     */
    public LineMetrics getLineMetrics(String str,
                                          int beginIndex, int limit,
                                          Graphics context) {
        return font.getLineMetrics(str, beginIndex, limit, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the {@link LineMetrics} object for the specified
     * character array in the specified <code>Graphics</code>
     * context.
     * @param chars an array of characters
     * @param beginIndex the initial offset of the character
     *                                array
     * @param limit the end offset of the character array
     * @param context the specified <code>Graphics</code>
     *                         context
     * @return                 a <code>LineMetrics</code> object created
     *                                   with the specified arguments.
     * @see         Font#getLineMetrics(String, FontRenderContext)
     */
    public LineMetrics getLineMetrics(char[] chars,
                                          int beginIndex, int limit,
                                          Graphics context) {
        return font.getLineMetrics(chars, beginIndex, limit, ((Graphics2D) context).getFontRenderContext());
    }

    /**
     * Returns the {@link LineMetrics} object for the specified
     * <code>CharacterIterator</code> in the specified
     * <code>Graphics</code> context.
     * @param ci the specified <code>CharacterIterator</code>
     * @param beginIndex the initial offset in
     *                                <code>ci</code>
     * @param limit the end index of <code>ci</code>
     * @param context the specified <code>Graphics</code>
     *                         context
     * @return                 a <code>LineMetrics</code> object created
     *                                   with the specified arguments.
     * @see         Font#getLineMetrics(String, FontRenderContext)
     */

    public LineMetrics getLineMetrics(CharacterIterator ci,
                                          int beginIndex, int limit,
                                          Graphics context) {
        return font.getLineMetrics(ci, beginIndex, limit, ((Graphics2D) context).getFontRenderContext());
    }

}
