/*
 * Wraps another FontMetrics and answers each metric query by forwarding it unchanged to that
 * object, so callers get the wrapped metrics under this type. The constructor takes its font from
 * the wrapped metrics, which keeps getFont consistent with the numbers returned. Nothing is
 * cached, so every call reaches the delegate and reflects what it reports at that moment. The
 * constructor is protected, so instances come from this package or from subclasses, which can
 * override single queries and keep forwarding for the rest.
 */
package com.tf.common.font;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.text.CharacterIterator;

public class DelegatingFontMetrics extends FontMetrics {

    /**
     * The metrics object every query goes to; it is set once in the constructor and never
     * reassigned here.
     */
    FontMetrics delegate;

    protected DelegatingFontMetrics(FontMetrics delegate) {
        // The delegate is dereferenced before it is stored, so a null argument fails here with a
        // NullPointerException rather than on a later query.
        super(delegate.getFont());
        this.delegate = delegate;
    }

    public int getLeading() {
        return delegate.getLeading();
    }

    public int getAscent() {
        return delegate.getAscent();
    }

    public int getDescent() {
        return delegate.getDescent();
    }

    /**
     * Returns the delegate's own height instead of summing leading, ascent and descent as
     * CompositeFontMetrics does.
     */
    public int getHeight() {
        return delegate.getHeight();
    }

    public int getMaxAscent() {
        return delegate.getMaxAscent();
    }

    public int getMaxDescent() {
        return delegate.getMaxDescent();
    }

    public int getMaxAdvance() {
        return delegate.getMaxAdvance();
    }

    public int[] getWidths() {
        return delegate.getWidths();
    }

    /**
     * Passes the int code point through as is, so values above 0xFFFF reach the delegate without
     * being cut down to a char.
     */
    public int charWidth(int codePoint) {
        return delegate.charWidth(codePoint);
    }

    public int charWidth(char codePoint) {
        return delegate.charWidth(codePoint);
    }

    public int stringWidth(String s) {
        return delegate.stringWidth(s);
    }

    public int charsWidth(char data[], int off, int len) {
        return delegate.charsWidth(data, off, len);
    }

    public int bytesWidth(byte data[], int off, int len) {
        return delegate.bytesWidth(data, off, len);
    }

    /**
     * These bounds and line-metrics queries hand the Graphics context straight to the delegate,
     * with no cast to Graphics2D here.
     */
    public Rectangle2D getMaxCharBounds(Graphics context) {
        return delegate.getMaxCharBounds(context);
    }

    public Rectangle2D getStringBounds(String str, Graphics context) {
        return delegate.getStringBounds(str, context);
    }

    public Rectangle2D getStringBounds(String str, int beginIndex,
                                       int limit, Graphics context) {
        return delegate.getStringBounds(str, beginIndex, limit, context);
    }
    public Rectangle2D getStringBounds(char[] chars, int beginIndex,
                                       int limit, Graphics context) {
        return delegate.getStringBounds(chars, beginIndex, limit, context);
    }

    public Rectangle2D getStringBounds(CharacterIterator ci, int beginIndex,
                                       int limit, Graphics context) {
        return delegate.getStringBounds(ci, beginIndex, limit, context);
    }

    public boolean hasUniformLineMetrics() {
        return delegate.hasUniformLineMetrics();
    }

    public LineMetrics getLineMetrics(String str, Graphics context) {
        return delegate.getLineMetrics(str, context);
    }

    public LineMetrics getLineMetrics(String str,
                                      int beginIndex, int limit, Graphics context) {
        return delegate.getLineMetrics(str, beginIndex, limit, context);
    }

    public LineMetrics getLineMetrics(char[] chars,
                                      int beginIndex, int limit, Graphics context) {
        return delegate.getLineMetrics(chars, beginIndex, limit, context);
    }

    public LineMetrics getLineMetrics(CharacterIterator ci,
                                      int beginIndex, int limit, Graphics context) {
        return delegate.getLineMetrics(ci, beginIndex, limit, context);
    }
}
