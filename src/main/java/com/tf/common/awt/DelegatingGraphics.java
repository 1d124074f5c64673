/*
 * Wraps a Graphics2D and forwards almost every call to it unchanged, so the font, colour,
 * transform, clip and all other state live only in the wrapped graphics. The exception is plain
 * string drawing: the int, float and char[] overloads all go through drawString(String, float,
 * float), which hands the text to the font's segmented drawing whenever the current font is a
 * MultiFont. Font metrics for a MultiFont likewise come from the font itself, so measuring matches
 * drawing. create() wraps the copy it gets, so child graphics keep this behaviour, and
 * GraphicsFactory.wrap is the path that builds these wrappers.
 */
package com.tf.common.awt;

import com.tf.common.font.MultiFont;
import com.tf.common.imageutil.reader.AwtImageReader;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics2D that passes every call to the graphics it wraps, but draws and measures strings
 * in a composite font (MultiFont) run by run, each run in the font of its segment.
 */
public class DelegatingGraphics extends Graphics2D {
    /**
     * The only field; every getter reads from it and every setter writes to it, so this wrapper
     * and the target never hold different state.
     */
    private final Graphics2D target;

    /**
     * Protected, so only this package and subclasses build wrappers; GraphicsFactory.wrap reuses
     * an existing wrapper rather than wrapping it again.
     */
    protected DelegatingGraphics(Graphics2D target) {
        this.target = target;
    }

    /**
     * @return true over targets that record drawing commands (printer, PDF, SVG)
     */
    public boolean isVector() {
        // The target is tested, not this wrapper, so the answer reflects the real device
        // underneath.
        return AwtImageReader.isVectorGraphics(target);
    }

    public void drawString(String str, int x, int y) {
        // Widening to float sends int calls through the MultiFont check too; for example (10, 20)
        // is drawn as (10.0f, 20.0f).
        drawString(str, (float) x, (float) y);
    }

    public void drawString(String str, float x, float y) {
        // The font is read from the target because setFont stores it there.
        Font font = target.getFont();
        // The test runs on every call, so changing the font between two draws can switch between
        // segmented and plain drawing.
        if (font instanceof MultiFont) {
            ((MultiFont) font).drawSegmentedString(target, str, x, y);
        } else {
            // Any ordinary font draws in one pass on the target.
            target.drawString(str, x, y);
        }
    }

    public void drawChars(char[] data, int offset, int length, int x, int y) {
        // Copies length characters starting at offset into a new string; for example data "abcdef"
        // with offset 2 and length 3 draws "cde". Out-of-range offset or length throws from the
        // String constructor.
        drawString(new String(data, offset, length), x, y);
    }

    public FontMetrics getFontMetrics(Font f) {
        // The no-argument getFontMetrics() of Graphics calls this overload with getFont(), so it
        // takes the same path. A MultiFont builds metrics against the target, so widths match what
        // drawSegmentedString paints.
        return f instanceof MultiFont ? ((MultiFont) f).createPainterFor(target) : target.getFontMetrics(f);
    }

    /**
     * The target's copy is wrapped, so nested painting keeps MultiFont handling; disposing the
     * returned wrapper disposes that copy.
     */
    public Graphics create() { return new DelegatingGraphics((Graphics2D) target.create()); }
    public void translate(int x, int y) { target.translate(x, y); }
    public Color getColor() { return target.getColor(); }
    /**
     * Colour is held by the target only; getColor reads it straight back.
     */
    public void setColor(Color c) { target.setColor(c); }
    public void setPaintMode() { target.setPaintMode(); }
    public void setXORMode(Color c) { target.setXORMode(c); }
    public Font getFont() { return target.getFont(); }
    /**
     * The font stored here is what drawString and the no-argument getFontMetrics check for
     * MultiFont.
     */
    public void setFont(Font font) { target.setFont(font); }
    public Rectangle getClipBounds() { return target.getClipBounds(); }
    public void clipRect(int x, int y, int w, int h) { target.clipRect(x, y, w, h); }
    public void setClip(int x, int y, int w, int h) { target.setClip(x, y, w, h); }
    public Shape getClip() { return target.getClip(); }
    public void setClip(Shape clip) { target.setClip(clip); }
    public void copyArea(int x, int y, int w, int h, int dx, int dy) { target.copyArea(x, y, w, h, dx, dy); }
    public void drawLine(int x1, int y1, int x2, int y2) { target.drawLine(x1, y1, x2, y2); }
    public void fillRect(int x, int y, int w, int h) { target.fillRect(x, y, w, h); }
    public void clearRect(int x, int y, int w, int h) { target.clearRect(x, y, w, h); }
    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { target.drawRoundRect(x, y, w, h, aw, ah); }
    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { target.fillRoundRect(x, y, w, h, aw, ah); }
    public void drawOval(int x, int y, int w, int h) { target.drawOval(x, y, w, h); }
    public void fillOval(int x, int y, int w, int h) { target.fillOval(x, y, w, h); }
    public void drawArc(int x, int y, int w, int h, int start, int arc) { target.drawArc(x, y, w, h, start, arc); }
    public void fillArc(int x, int y, int w, int h, int start, int arc) { target.fillArc(x, y, w, h, start, arc); }
    public void drawPolyline(int[] xs, int[] ys, int n) { target.drawPolyline(xs, ys, n); }
    public void drawPolygon(int[] xs, int[] ys, int n) { target.drawPolygon(xs, ys, n); }
    public void fillPolygon(int[] xs, int[] ys, int n) { target.fillPolygon(xs, ys, n); }
    public boolean drawImage(Image img, int x, int y, ImageObserver o) { return target.drawImage(img, x, y, o); }
    public boolean drawImage(Image img, int x, int y, int w, int h, ImageObserver o) { return target.drawImage(img, x, y, w, h, o); }
    public boolean drawImage(Image img, int x, int y, Color bg, ImageObserver o) { return target.drawImage(img, x, y, bg, o); }
    public boolean drawImage(Image img, int x, int y, int w, int h, Color bg, ImageObserver o) { return target.drawImage(img, x, y, w, h, bg, o); }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver o) {
        return target.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, o);
    }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bg, ImageObserver o) {
        return target.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bg, o);
    }
    /**
     * Disposes the target; the wrapper has no state of its own, so any later call goes to the
     * disposed target.
     */
    public void dispose() { target.dispose(); }
    public void draw(Shape s) { target.draw(s); }
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver o) { return target.drawImage(img, xform, o); }
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) { target.drawImage(img, op, x, y); }
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) { target.drawRenderedImage(img, xform); }
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) { target.drawRenderableImage(img, xform); }
    /**
     * Attributed text goes straight to the target without the MultiFont check, and so does the
     * float overload below.
     */
    public void drawString(AttributedCharacterIterator it, int x, int y) { target.drawString(it, x, y); }
    public void drawString(AttributedCharacterIterator it, float x, float y) { target.drawString(it, x, y); }
    /**
     * Glyph vectors are already shaped, so they are drawn as given.
     */
    public void drawGlyphVector(GlyphVector g, float x, float y) { target.drawGlyphVector(g, x, y); }
    public void fill(Shape s) { target.fill(s); }
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return target.hit(rect, s, onStroke); }
    public GraphicsConfiguration getDeviceConfiguration() { return target.getDeviceConfiguration(); }
    /**
     * Any composite, including a CompositeRule, is set on the target, and the target's pipeline
     * applies it.
     */
    public void setComposite(Composite comp) { target.setComposite(comp); }
    public void setPaint(Paint paint) { target.setPaint(paint); }
    public void setStroke(Stroke s) { target.setStroke(s); }
    public void setRenderingHint(RenderingHints.Key key, Object value) { target.setRenderingHint(key, value); }
    public Object getRenderingHint(RenderingHints.Key key) { return target.getRenderingHint(key); }
    public void setRenderingHints(Map hints) { target.setRenderingHints(hints); }
    public void addRenderingHints(Map hints) { target.addRenderingHints(hints); }
    public RenderingHints getRenderingHints() { return target.getRenderingHints(); }
    public void translate(double tx, double ty) { target.translate(tx, ty); }
    public void rotate(double theta) { target.rotate(theta); }
    public void rotate(double theta, double x, double y) { target.rotate(theta, x, y); }
    public void scale(double sx, double sy) { target.scale(sx, sy); }
    public void shear(double shx, double shy) { target.shear(shx, shy); }
    public void transform(AffineTransform tx) { target.transform(tx); }
    /**
     * Replaces the target's whole transform, including any translation set through translate
     * above.
     */
    public void setTransform(AffineTransform tx) { target.setTransform(tx); }
    public AffineTransform getTransform() { return target.getTransform(); }
    public Paint getPaint() { return target.getPaint(); }
    public Composite getComposite() { return target.getComposite(); }
    public void setBackground(Color color) { target.setBackground(color); }
    public Color getBackground() { return target.getBackground(); }
    public Stroke getStroke() { return target.getStroke(); }
    public void clip(Shape s) { target.clip(s); }
    /**
     * Text layout measured through this context uses the target's transform and hints.
     */
    public FontRenderContext getFontRenderContext() { return target.getFontRenderContext(); }
}
