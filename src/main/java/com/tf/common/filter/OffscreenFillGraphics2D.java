/*
 * Graphics2D that forwards almost every call to a wrapped target but renders fills indirectly.
 * Each fill method paints the shape into a new transparent image the size of its bounds, using the
 * target's current paint. It then draws that image onto the target at the corner of those bounds.
 * Because the image is drawn through the target, the target's transform, clip and composite act on
 * it as a whole. All state (color, paint, font, transform, hints) lives in the target, so getters
 * return what the target holds and setters take effect on the next fill.
 */
package com.tf.common.filter;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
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
 * Graphics2D wrapper that paints filled shapes into an offscreen image first
 * and then draws that image onto the wrapped target.
 */
public class OffscreenFillGraphics2D extends Graphics2D{
	/**
	 * The wrapped graphics that receives every forwarded call and every offscreen fill image;
	 * disposing this wrapper disposes it.
	 */
	Graphics2D target;
	int imageType;
	{
		// Set in an instance initializer, which runs before the constructor body. A premultiplied
		// ARGB image starts fully transparent, so pixels outside the shape leave the target
		// untouched when the image is drawn.
		imageType=BufferedImage.TYPE_INT_ARGB_PRE;
	}
	/**
	 * Private, so wrap and create are the only ways to get an instance. The target is not checked,
	 * and a null one makes the first forwarded call throw NullPointerException.
	 */
	private OffscreenFillGraphics2D(Graphics2D g2d){
		target=g2d;
	}
	public void setOrigin(int x, int y){
	}
	/**
	 * Returns the wrapper typed as plain Graphics2D, so callers can pass it anywhere a Graphics2D
	 * is expected and fills then take the offscreen path.
	 */
	public static Graphics2D wrap(Graphics2D g2d){
		return new OffscreenFillGraphics2D(g2d);
	}
	/****************************************************************************************/
	//interface : Graphics
	/****************************************************************************************/
	public Graphics create(){
		// Wraps the target's copy, so graphics derived from this one keep the offscreen fill
		// behaviour but have their own state, separate from this wrapper.
		return new OffscreenFillGraphics2D((Graphics2D)target.create());
	}
	public Graphics create(int x, int y, int width, int height){
		return new OffscreenFillGraphics2D((Graphics2D)target.create(x, y, width, height));
	}
	/**
	 * Disposes the shared target; the wrapper keeps no images or other resources between calls.
	 */
	public void dispose(){
		target.dispose();
	}
	public void finalize(){
	}
	public void translate(int x, int y){
		target.translate(x, y);
	}
	public Color getColor(){
		return target.getColor();
	}
	public void setColor(Color c){
		// On a Graphics2D, setting the color also sets the paint, so this changes what the next
		// fill copies into its image.
		target.setColor(c);
	}
	public void setPaintMode(){
		target.setPaintMode();
	}
	/**
	 * XOR mode is set on the target only. It therefore applies when a fill image is drawn onto the
	 * target, not while the shape is painted inside the image.
	 */
	public void setXORMode(Color c1){
		target.setXORMode(c1);
	}
	
	public Font getFont(){
		return target.getFont();
	}
	public void setFont(Font font){
		target.setFont(font);
	}
	public FontMetrics getFontMetrics(){
		return target.getFontMetrics();
	}
	public FontMetrics getFontMetrics(Font f){
		return target.getFontMetrics(f);
	}
	public Rectangle getClipBounds(){
		return target.getClipBounds();
	}
	/**
	 * Clip calls go to the target, which clips both direct drawing and the fill images it later
	 * receives.
	 */
	public void clipRect(int x, int y, int width, int height){
		target.clipRect(x, y, width, height);
	}
	public void setClip(int x, int y, int width, int height){
		target.setClip(x, y, width, height);
	}
	public Shape getClip(){
		return target.getClip();
	}
	public void setClip(Shape clip){
		target.setClip(clip);
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy){
		target.copyArea(x, y, width, height, dx, dy);
	}
	/****************************************************************************************/
	//drawing
	/****************************************************************************************/
	public void drawLine(int x1, int y1, int x2, int y2){
		target.drawLine(x1, y1, x2, y2);
	}
	public void fillRect(int x, int y, int width, int height){
		// BufferedImage throws IllegalArgumentException for a zero or negative width or height, so
		// an empty size draws nothing here and in the other fill methods.
		if(width<=0||height<=0){return;}
		// The image is width x height pixels in user space, and the target's transform scales it
		// when drawn. For example, fillRect(10, 20, 30, 5) under scale(2, 2) makes a 30 x 5 image
		// shown over 60 x 10 device pixels.
		BufferedImage bi=new BufferedImage(width, height, imageType);
		Graphics2D bg2d=bi.createGraphics();
		// Only the paint is copied; stroke, rendering hints and composite on the image stay at
		// their defaults.
		bg2d.setPaint(target.getPaint());
		bg2d.fillRect(0, 0, width, height);
		// A null observer is enough because a BufferedImage is already fully loaded.
		target.drawImage(bi, x, y, null);
	}
	public void drawRect(int x, int y, int width, int height){
		target.drawRect(x, y, width, height);
	}
	/**
	 * clearRect skips the offscreen path and clears on the target with its background color.
	 */
	public void clearRect(int x, int y, int width, int height){
		target.clearRect(x, y, width, height);
	}
	public void drawRoundRect(int x, int y, int width, int height,
							  int arcWidth, int arcHeight){
		target.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}
	public void fillRoundRect(int x, int y, int width, int height,
							  int arcWidth, int arcHeight){
		if(width<=0||height<=0){return;}
		BufferedImage bi=new BufferedImage(width, height, imageType);
		Graphics2D bg2d=bi.createGraphics();
		bg2d.setPaint(target.getPaint());
		// The rounded corners lie inside the width x height image and stay transparent, so the
		// target shows through them.
		bg2d.fillRoundRect(0, 0, width, height, arcWidth, arcHeight);
		target.drawImage(bi, x, y, null);
	}
	public void draw3DRect(int x, int y, int width, int height,
						   boolean raised){
	   	target.draw3DRect(x, y, width, height, raised);
	}
	public void fill3DRect(int x, int y, int width, int height,
						   boolean raised){
		if(width<=0||height<=0){return;}
		BufferedImage bi=new BufferedImage(width, height, imageType);
		Graphics2D bg2d=bi.createGraphics();
		bg2d.setPaint(target.getPaint());
		// The raised or sunken edges are worked out on the image from the copied paint, before the
		// image reaches the target.
		bg2d.fill3DRect(0, 0, width, height, raised);
		target.drawImage(bi, x, y, null);
	}
	public void drawOval(int x, int y, int width, int height){
	   	target.drawOval(x, y, width, height);
	}
	public void fillOval(int x, int y, int width, int height){
		if(width<=0||height<=0){return;}
		BufferedImage bi=new BufferedImage(width, height, imageType);
		Graphics2D bg2d=bi.createGraphics();
		bg2d.setPaint(target.getPaint());
		// The oval touches all four sides of the image, leaving its corners transparent.
		bg2d.fillOval(0, 0, width, height);
		target.drawImage(bi, x, y, null);
	}
	public void drawArc(int x, int y, int width, int height,
						int startAngle, int arcAngle){
		target.drawArc(x, y, width, height, startAngle, arcAngle);
	}
	public void fillArc(int x, int y, int width, int height,
						int startAngle, int arcAngle){
		if(width<=0||height<=0){return;}
		BufferedImage bi=new BufferedImage(width, height, imageType);
		Graphics2D bg2d=bi.createGraphics();
		bg2d.setPaint(target.getPaint());
		// The image covers the arc's full bounding oval, not just the swept part. A startAngle of
		// 0 with an arcAngle of 90 leaves three quarters of the image transparent.
		bg2d.fillArc(0, 0, width, height, startAngle, arcAngle);
		target.drawImage(bi, x, y, null);
	}
	public void drawPolyline(int xPoints[], int yPoints[], int nPoints){
		target.drawPolyline(xPoints, yPoints, nPoints);
	}
	public void drawPolygon(int xPoints[], int yPoints[], int nPoints){
		target.drawPolygon(xPoints, yPoints, nPoints);
	}
	public void drawPolygon(Polygon p){
		target.drawPolygon(p);
	}
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints){
		// A Polygon built from these arrays throws if nPoints is negative or larger than either
		// array. Zero points, or points all on one horizontal or vertical line, give zero width or
		// height, and the check below returns without drawing.
		Rectangle r = (new Polygon(xPoints, yPoints, nPoints)).getBounds();
		if(r.width<=0||r.height<=0){return;}
		BufferedImage bi = new BufferedImage( r.width, r.height, imageType );
		Graphics2D bg2d = bi.createGraphics();
		// Shifting by the bounds' corner moves the points into the image. With bounds at x=10,
		// y=20, the point (10, 20) lands on pixel (0, 0), and the image is later drawn back at
		// (10, 20), where a direct fill would have put it.
		bg2d.translate(-r.x, -r.y);
		bg2d.setPaint(target.getPaint());
		bg2d.fillPolygon(xPoints, yPoints, nPoints);
		target.drawImage(bi, (int)r.x, (int)r.y, null);
	}
	public void fillPolygon(Polygon p){
		// Same path as the array version, with the bounds taken straight from the Polygon.
		Rectangle r = p.getBounds();
		if(r.width<=0||r.height<=0){return;}
		BufferedImage bi = new BufferedImage( r.width, r.height, imageType);
		Graphics2D bg2d = bi.createGraphics();
		bg2d.translate(-r.x, -r.y);
		bg2d.setPaint(target.getPaint());
		bg2d.fillPolygon(p);
		target.drawImage(bi, (int)r.x, (int)r.y, null);
	}
	public void drawString(String str, int x, int y){
		target.drawString(str, x, y);
	}
	public void drawString(AttributedCharacterIterator iterator, int x, int y){
		target.drawString(iterator, x, y);
	}
	public void drawChars(char data[], int offset, int length,
						  int x, int y){
		target.drawChars(data, offset, length, x, y);
	}
	public void drawBytes(byte data[], int offset, int length,
						  int x, int y){
		target.drawBytes(data, offset, length, x, y);
	}
	public boolean drawImage(Image img, int x, int y,
							 ImageObserver observer){
		return target.drawImage(img, x, y, observer);
	}
	public boolean drawImage(Image img, int x, int y,
							 int width, int height,
							 ImageObserver observer){
		return target.drawImage(img, x, y, width, height, observer);
	}
	public boolean drawImage(Image img, int x, int y,
							 Color bgcolor,
							 ImageObserver observer){
		return target.drawImage(img, x, y, bgcolor, observer);
	}
	public boolean drawImage(Image img, int x, int y,
							 int width, int height,
							 Color bgcolor,
							 ImageObserver observer){
		return target.drawImage(img, x, y, width, height, bgcolor, observer);

	}
	public boolean drawImage(Image img,
							 int dx1, int dy1, int dx2, int dy2,
							 int sx1, int sy1, int sx2, int sy2,
							 ImageObserver observer){
		return target.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
	}


	public boolean drawImage(Image img,
							 int dx1, int dy1, int dx2, int dy2,
							 int sx1, int sy1, int sx2, int sy2,
							 Color bgcolor,
							 ImageObserver observer){
		return target.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
	}

	public Rectangle getClipRect(){
		return target.getClipRect();
	}
	public boolean hitClip(int x, int y, int width, int height){
		return target.hitClip(x, y, width, height);
	}
	public Rectangle getClipBounds(Rectangle r){
		return target.getClipBounds(r);
	}
	//--------------------------------------------------------------------------------------//
	//graphics2d
	//--------------------------------------------------------------------------------------//
	public void draw(Shape s){
		// Outlines skip the offscreen image and go straight to the target, as do the text and
		// image calls.
		target.draw(s);
	}
	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs){
		return target.drawImage(img, xform, obs);
	}
	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y){
		target.drawImage(img, op, x, y);
	}
	public void drawRenderedImage(RenderedImage img, AffineTransform xform){
		target.drawRenderedImage(img, xform);
	}
	public void drawRenderableImage(RenderableImage img, AffineTransform xform){
		target.drawRenderableImage(img, xform);
	}
	public void drawString(String str, float x, float y){
		target.drawString(str, x, y);
	}
	public void drawString(AttributedCharacterIterator iterator, float x, float y){
		target.drawString(iterator, x, y);
	}

	public void drawGlyphVector(GlyphVector g, float x, float y){
		target.drawGlyphVector(g, x, y);
	}
	public void setPaint(Paint paint){
		
		// The fill methods read target.getPaint() on every call, so a paint set here is used by
		// the next fill.
		target.setPaint(paint);
	}
    /**
     * Holds the last argument passed to transform or setTransform, not the combined transform;
     * getTransform asks the target instead.
     */
    AffineTransform transform;
    
	public void fill(Shape s){	
		// A null shape draws nothing and never reaches the target.
		if(s==null){return;}
		// The integer bounds enclose the shape. A shape from (0.5, 0.5) to (2.5, 2.5) gives x=0,
		// y=0, width 3 and height 3, so its fractional edges fit inside the image.
		Rectangle r=s.getBounds();
		if(r.height<=0||r.width<=0){return;}
		BufferedImage bi=new BufferedImage(r.width, r.height, imageType);
		Graphics2D bg2d=bi.createGraphics();
		// Translating by the bounds' corner maps the shape's corner onto pixel (0, 0). User
		// coordinates inside the image then match the target's, before the target's transform.
		bg2d.translate(-r.x, -r.y);
		bg2d.setPaint(target.getPaint());
		bg2d.fill(s);
		// The image goes through the target's transform and clip. Under a scale above 1, the fill
		// is therefore stretched from a user-space-sized image rather than rendered again at
		// device resolution.
		target.drawImage(bi, r.x, r.y, null);
	}
	public boolean hit(Rectangle rect, Shape s, boolean onStroke){
		return target.hit(rect, s, onStroke);
	}
	public GraphicsConfiguration getDeviceConfiguration(){
		return target.getDeviceConfiguration();
	}
	public void setComposite(Composite comp){
		target.setComposite(comp);
	}
	public void setStroke(Stroke s){
		target.setStroke(s);
	}
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue){
		target.setRenderingHint(hintKey, hintValue);
	}
	public Object getRenderingHint(RenderingHints.Key hintKey){
		return target.getRenderingHint(hintKey);
	}
	public void setRenderingHints(Map hints){
		target.setRenderingHints(hints);
	}
	public void addRenderingHints(Map hints){
		target.addRenderingHints(hints);
	}
	public RenderingHints getRenderingHints(){
		return target.getRenderingHints();
	}
	public void translate(double tx, double ty){
		// Transforms go only to the target. The offscreen images are built untransformed and pick
		// up these changes when they are drawn.
		target.translate(tx, ty);
	}
	public void rotate(double theta){
		target.rotate(theta);
	}
	public void rotate(double theta, double x, double y){
		target.rotate(theta, x, y);
	}
	public void scale(double sx, double sy){		
		target.scale(sx, sy);
	}
	public void shear(double shx, double shy){
		target.shear(shx, shy);
	}
	public void transform(AffineTransform Tx){
        // transform combines Tx with the target's current transform, while setTransform below
        // replaces it; both store Tx in the transform field.
        this.transform = Tx;
		target.transform(Tx);
	}
	public void setTransform(AffineTransform Tx){
	    this.transform = Tx;
		target.setTransform(Tx);
	}
	public AffineTransform getTransform(){
		// Read from the target, so it reflects every translate, rotate, scale and shear, unlike
		// the transform field.
		return target.getTransform();
	}
	public Paint getPaint(){
		return target.getPaint();
	}
	public Composite getComposite(){
		return target.getComposite();
	}
	public void setBackground(Color color){
		target.setBackground(color);
	}
	public Color getBackground(){
		return target.getBackground();
	}
	public Stroke getStroke(){
		return target.getStroke();
	}
	public void clip(Shape s){
		// Clipping narrows only the target; each fill image is drawn whole and the target clips
		// it.
		target.clip(s);
	}
	public FontRenderContext getFontRenderContext(){
		return target.getFontRenderContext();
	}
}
