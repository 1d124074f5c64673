/*
 * Replays GDI metafile drawing calls onto a Java2D Graphics2D, which is either an offscreen ABGR
 * image or a Graphics2D the caller supplies for a component. Record handlers call the set and
 * select methods to update the DeviceContext, which holds coordinate mapping, the indexed object
 * table, current position, colors, clip and raster op. Drawing methods map logical points through
 * that context and paint with the selected pen and brush, applying the raster op. setOffscreenSize
 * or beginPaint must run first, because both create the graphics that every drawing call uses.
 * Between beginPath and endPath, drawing calls append to a shared path buffer instead of painting;
 * fillPath, strokePath, strokeAndFillPath and selectClipPath later use that buffer and empty it.
 */
package com.tf.common.imageutil.mf.gdi;

import com.tf.common.awt.CompositeRule;
import com.tf.common.awt.GraphicsFactory;
import com.tf.common.debug.Debug;
import com.tf.common.i18n.TextDecoder;
import com.tf.common.imageutil.mf.data.BrushRecord;
import com.tf.common.imageutil.mf.data.FontInfo;
import com.tf.common.imageutil.mf.data.FontRecord;
import com.tf.common.imageutil.mf.data.PaletteRecord;
import com.tf.common.imageutil.mf.data.PenRecord;
import com.tf.common.imageutil.mf.data.RegionRecord;
import com.tf.common.imageutil.mf.data.TextOutRecord;
import com.tf.common.imageutil.mf.data.TextRecord;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;

/**
 * Draws GDI metafile records onto a <code>Graphics2D</code>.
 */
final public class GdiRenderer implements GdiSink {

    /**
     * All drawing state the record handlers share: mapping between logical and device coordinates,
     * the indexed object table, the selected font, pen and brush, current position, colors, clip
     * and raster op. It is created once by a constructor and then only changed in place, so
     * setContext copies into it rather than replacing it.
     */
    private DeviceContext deviceContext;
    /**
     * Target of every drawing call. It stays null until setOffscreenSize or beginPaint creates it,
     * so selecting objects, clipping and drawing all need one of those calls first.
     */
    private Graphics2D graphics;

    /**
     * 1 means drawing goes to offscreenImage and getImage returns it; 0 means drawing goes to the
     * Graphics2D given to beginPaint and getImage returns null.
     */
    private int outputMode = 1;
    /**
     * Created by setOffscreenSize and kept while the requested size stays the same, so a repeated
     * call with an unchanged size keeps both the drawn content and the graphics.
     */
    private BufferedImage offscreenImage;
    private BufferedImage previewImage;
    private Component targetComponent;

    /**
     * When usePaintColor is true, paintColor replaces the brush in fillShape, the pen color in
     * strokeShape and the fixed black or white in fillWithRop, and stretchDibBitsColor only
     * outlines its destination.
     */
    private Color paintColor;
    private boolean usePaintColor = false;

    // Routine for Path Records
    private GeneralPath pathBuffer = new GeneralPath();
    /**
     * While true, between beginPath and endPath, drawing methods append their mapped geometry to
     * pathBuffer and paint nothing.
     */
    private boolean recordingPath = false;
    /**
     * Set by beginPath; the first drawing call that sees it opens the figure with moveTo and
     * clears it, so later calls can join their geometry to the figure with lineTo.
     */
    private boolean pathStartPending = false;

    /**
     * Only applyPalette sets this; drawTextInRect reads it to decide whether a (0, 0) reference
     * point means drawing at the point stored by moveTo.
     */
    private boolean positionSet = false;

    private Rectangle bounds;
    private Rectangle savedBounds;
    /**
     * Last logical point passed to moveTo, kept unmapped. It is separate from the device-space
     * current point in deviceContext and only drawTextInRect reads it.
     */
    private Point2D.Double currentPosition = new Point2D.Double(0, 0);
    /**
     * Collects device-space rectangles from addRectToPath and fillRectCorners until
     * subtractPathFromClip cuts them out of the clip and empties it.
     */
    public GeneralPath clipPath = new GeneralPath();
    /**
     * Remembers the last non-zero width seen in a pen record whose style is 0x00010000, so a later
     * such record with width 0 reuses it.
     */
    private int lastBrushValue = 0;

    /**
     * Gates the console traces in this class; it starts false and no method here changes it.
     */
    private boolean debugEnabled = false;

    /**
     * The flag goes straight to the new DeviceContext; no graphics exists until setOffscreenSize
     * or beginPaint is called.
     */
    public GdiRenderer(boolean isWindowsTranslation) {
        deviceContext = new DeviceContext(isWindowsTranslation);
    }

    /**
     * @param pictureType the picture type handed to the device context
     * @param isWindowsTranslation whether "Windows Translation" is applied
     */
    public GdiRenderer(int pictureType, boolean isWindowsTranslation) {
        deviceContext = new DeviceContext(pictureType, isWindowsTranslation);
    }

    /**
     * Switches output to an offscreen image of the given size and maps the whole image as the
     * drawing area. In view-size mode the view rectangle becomes (0, 0, width, height); otherwise
     * the viewport extent becomes the image size. A 200x100 request when a 200x100 image already
     * exists returns at once and keeps the old graphics.
     */
    public final void setOffscreenSize(Dimension d) {
        if ((offscreenImage != null) &&
            (offscreenImage.getWidth() == d.width) &&
            (offscreenImage.getHeight() == d.height))
            return;

        outputMode = 1;
        // TYPE_4BYTE_ABGR has an alpha channel and a new image starts fully transparent, so areas
        // that nothing paints stay transparent in the image getImage returns.
        offscreenImage = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);

        if (deviceContext.isViewSizeMode()) {
            deviceContext.setViewSize(0.0, 0.0, d.width, d.height);
        } else {
            setViewportExtent(d.width, d.height);
        }

        // The wrapped graphics has antialiasing turned on, and every later fill, stroke, text and
        // bitmap call goes through it.
        graphics = GraphicsFactory.wrap((Graphics2D) offscreenImage.getGraphics());
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Draws straight onto the caller's Graphics2D instead of an image. The width and height set
     * the view rectangle or viewport extent the same way setOffscreenSize does, and getImage
     * returns null afterwards.
     */
    public final void beginPaint(Component target, Graphics2D g2, int width, int height) {
        outputMode = 0;
        targetComponent = target;

        if (deviceContext.isViewSizeMode()) {
            deviceContext.setViewSize(0.0, 0.0, width, height);
        } else {
            setViewportExtent(width, height);
        }

        graphics = GraphicsFactory.wrap(g2);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
    }

    // =========================================================================
    //                                                               DC methods
    // =========================================================================

    public final DeviceContext getContext() {
        return deviceContext;
    }

    /**
     * Copies the given state into the existing context, so references obtained from getContext
     * stay valid. The graphics is not touched; objects must be selected again, as restoreContext
     * does, before the copied state shows in drawing.
     */
    public final void setContext(DeviceContext currentContext) {
        deviceContext.copyFrom(currentContext);
    }

    public final void resetContext() {
        deviceContext.reset();
    }

    /**
     * After the context returns to a saved state nDepth levels back, the graphics still carries
     * the font, brush, pen, raster op and clip that were applied before. Each is applied again
     * here so that later drawing matches the restored state.
     */
    public final void restoreContext(int nDepth) {
        deviceContext.restore(nDepth);

        // reselect the restored GDI objects.
        selectObject(deviceContext.getFont());
        selectObject(deviceContext.getBrush());
        selectObject(deviceContext.getPen());
        setRasterOp(deviceContext.getRasterOp());
        // A null clip in the restored state removes clipping from the graphics.
        graphics.setClip(deviceContext.getClip());
    }

    /**
     * Applies a GDI object to the graphics through the object's own select method; null is
     * ignored, so restoreContext can pass slots that hold nothing.
     */
    public final void selectObject(GdiObject obj) {
        if (obj != null) {
            obj.select(graphics, deviceContext);
        }
    }

    public final void setClipMode(int mode) {
        deviceContext.setClipMode(graphics, mode);
    }

    public final void setCoordMode(int mode) {
        deviceContext.setCoordMode(mode);
    }

    public final void setWindowOrigin(int xPos, int yPos) {
        deviceContext.setWindowOrigin((double) xPos, (double) yPos);

        if (debugEnabled)
        System.out.println("WindowOrg " + xPos + " , " + yPos);

    }

    /**
     * The coordinates are truncated toward zero before use, so an origin of (3.9, -2.7) becomes
     * (3, -2); the other Point2D and Dimension overloads below convert the same way.
     */
    public final void setWindowOriginPoint(Point2D.Double origin) {
        setWindowOrigin((int) origin.x, (int) origin.y);
    }

    public final void setWindowExtent(int xPos, int yPos) {
        deviceContext.setWindowExtent(xPos, yPos);

        if (debugEnabled)
        System.out.println("WindowExt " + xPos + " , " + yPos);
    }

    public final void setWindowExtentSize(Dimension extent) {
        setWindowExtent((int) extent.getWidth(), (int) extent.getHeight());
    }

    public final void scaleWindow(int xNum, int yNum) {
        deviceContext.scaleWindowExtent(xNum, yNum);
    }

    public final void setWindowBounds(int x, int y, int width, int height) {
        deviceContext.setWindowBounds(x, y, width, height);
    }

    public final void setExtentRect(int x, int y, int width, int height) {
        setWindowBounds(x, y, width, height);
    }

    public final void setViewportOrigin(int xPos, int yPos) {
        deviceContext.setViewportOrigin(xPos, yPos);

        if (debugEnabled)
        System.out.println("ViewportOrg " + xPos + " , " + yPos);
    }

    public final void setViewportOriginPoint(Point2D.Double origin) {
        setViewportOrigin((int) origin.x, (int) origin.y);
    }

    public final void setViewportExtent(int xPos, int yPos) {
        deviceContext.setViewportExtent(xPos, yPos);

        if (debugEnabled)
        System.out.println("ViewportExt " + xPos + " , " + yPos);
    }

    public void setViewportExtentSize(Dimension extent) {
        setViewportExtent((int) extent.getWidth(), (int) extent.getHeight());
    }

    public final void setViewportScale(int xNum, int yNum) {
        deviceContext.scaleViewportExtent(xNum, yNum);
    }

    public final void setLogicalRect(int left, int top, int right, int bottom) {
        deviceContext.setLogicalRect(left, top, right, bottom);
    }

    public final void setViewClipRect(int left, int top, int right, int bottom) {
        setLogicalRect(left, top, right, bottom);
    }

    public final void setViewRect(int x, int y, int width, int height) {
        deviceContext.setViewRect(x, y, width, height);
    }

    public void setLogicalRectangle(Rectangle2D.Double logicalRect) {
        deviceContext.setLogicalRectangle(logicalRect);
    }

    public final void setViewSize(int x, int y, int width, int height) {
        deviceContext.setViewSize(x, y, width, height);
        if (debugEnabled)
            System.out.println("View Size " + deviceContext.getViewRect());
    }

    public final Rectangle2D.Double getViewRect() {
        return deviceContext.getViewRect();
    }

    // =========================================================================
    //                               Renderer methods
    // =========================================================================

    // Fill and stroke a shape with the current brush and pen.
    public final void fillAndStrokeShape(Shape shape) {
        // Filling runs before stroking, so the pen outline lies over the brush interior.
        fillShape(shape);
        strokeShape(shape);
    }

    // Fill a shape with the current brush.
    public final void fillShape(Shape shape) {
        // Paint the shape with the color, in FILL mode.
        if (!usePaintColor) {
            selectObject(deviceContext.getBrush());
        } else {
            graphics.setPaint(paintColor);
        }

        // Whatever color the brush or paint color left on the graphics is saved here and put back
        // after the switch, because raster ops 0x0001 and 0x0010 replace it with black or white
        // for this one fill.
        Color b = graphics.getColor();

        // Raster op 0x000b paints nothing; any code without a case fills with the color already
        // set, through whatever composite setRasterOp installed.
        switch (deviceContext.getRasterOp())
        {
            case 0x0001:
                graphics.setColor(Color.black);
                graphics.fill(shape);
                break;

            case 0x000b:
                break;

            case 0x0010:
                b = graphics.getColor();
                graphics.setColor(Color.white);
                graphics.fill(shape);
                break;

            default:
                graphics.fill(shape);
                break;
        }
        graphics.setColor(b);
    }

    /**
     * Returns without drawing for a null pen or a pen of width 0. Otherwise it sets only the
     * color, from the pen or from paintColor in paint mode; the stroke itself is whatever the
     * pen's select call installed earlier. The raster-op cases match fillShape.
     */
    public final void strokeShape(Shape shape) {
        GdiObject pen = deviceContext.getPen();

        if (pen instanceof Pen && ((Pen) pen).isNullPen()) { // set null pen
            return;
        }
        if (pen.getWidth() == 0.0) { // zero width draws nothing
            return;
        }

        if (!usePaintColor) {
            graphics.setColor(pen.getColor());
        } else {
            graphics.setColor(paintColor);
        }

        Color b = graphics.getColor();

        switch (deviceContext.getRasterOp())
        {
            case 0x0001:
                graphics.setColor(Color.black);
                graphics.draw(shape);
                break;

            case 0x000b:
                break;

            case 0x0010:
                b = graphics.getColor();
                graphics.setColor(Color.white);
                graphics.draw(shape);
                break;

            default:
                graphics.draw(shape);
                break;
        }
        graphics.setColor(b);
    }

    /**
     * Turns the paintColor override on or off for fills, strokes, fillWithRop and
     * stretchDibBitsColor.
     */
    public final void setPaintMode(boolean paintmode) {
        usePaintColor = paintmode;
    }

    // Color used instead of the pen and brush in paint mode.
    public final void setPaintColor(Color color) {
        paintColor = color;
    }

    // Draw a series of linked lines using the current pen
    public final void drawPolyline(Point2D.Double points[], int numPts) {
        // Forwards to strokePolyline, so the points are only stroked, never filled.
        strokePolyline(points, numPts);
    }

    /**
     * Maps each point to device space and strokes them as one open path; the current position is
     * left unchanged. GeneralPath winding rules are 0 for even-odd and 1 for non-zero, so
     * subtracting one turns poly fill mode 1 into even-odd and mode 2 into non-zero.
     */
    public final void strokePolyline(Point2D.Double points[], int numPts) {
        // The early return needs both an empty array and a count of zero.
        if ((points.length == 0) && (numPts == 0)) {
            return;
        }

        GeneralPath p = new GeneralPath(deviceContext.getPolyFillMode() - 1, numPts);

        // set logical coordinate.
        Point2D.Double mapped = deviceContext.toDevicePoint(points[0]);

        p.moveTo((float) mapped.x, (float) mapped.y);
        // While recording, the first point either opens the figure when the start is pending or is
        // joined to the previous figure by a line, so consecutive polylines form one connected
        // subpath.
        if (recordingPath) {
            if (pathStartPending) {
                pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
                pathStartPending = false;
            } else {
                pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
            }
        }

        for (int i = 1; i < numPts; i++) {
            mapped = (Point2D.Double) deviceContext.toDevicePoint(points[i]);

            if (debugEnabled)
                System.out.println("PolyLine - " + points[i] + " " + mapped);

            p.lineTo((float) mapped.x, (float) mapped.y);
            if (recordingPath) {
                pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
            }
        }

        if (!recordingPath) {
            strokeShape(p);
        }

    }

    // Draw a series of linked lines using the current pen
    public final void drawPolylineTo(Point2D.Double points[], int numPts) {
        strokePolylineFromCurrent(points, numPts);
    }

    /**
     * Starts at the context's current position, which is already in device space and so is not
     * mapped again, and after each vertex makes that vertex current. Drawing three points leaves
     * the current position at the third mapped point.
     */
    public final void strokePolylineFromCurrent(Point2D.Double points[], int numPts) {
        if ((points.length == 0) && (numPts == 0)) {
            return;
        }

        GeneralPath p = new GeneralPath(deviceContext.getPolyFillMode() - 1, numPts);

        // set logical coordinate.
        p.moveTo((float) deviceContext.getCurrentPosition().x, (float) deviceContext.getCurrentPosition().y);

        // In recording mode the current position opens the figure only right after beginPath;
        // otherwise the first vertex is joined by lineTo to wherever pathBuffer ended.
        if (recordingPath && pathStartPending) {
            pathBuffer.moveTo((float) deviceContext.getCurrentPosition().x, (float) deviceContext.getCurrentPosition().y);
            pathStartPending = false;
        }

        Point2D.Double mapped;

        for (int i = 0; i < numPts; i++) {
            mapped = (Point2D.Double) deviceContext.toDevicePoint(points[i]);

            p.lineTo((float) mapped.x, (float) mapped.y);
            deviceContext.setCurrentPoint(mapped.x, mapped.y);

            if (recordingPath) {
                pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
            }
        }

        if (!recordingPath) {
            strokeShape(p);
        }
    }

    // Draw a series of Bezier curves.
    public final void drawPolyBezier(Point2D.Double points[], int numPts) {
        strokePolyBezier(points, numPts);
    }

    /**
     * points[0] is the start, and each following triple is control point, control point, end
     * point. With seven points the loop runs for i = 0 and i = 3, reading indexes 1 to 3 and 4 to
     * 6, then stops at i = 6. The current position is not changed.
     */
    public final void strokePolyBezier(Point2D.Double points[], int numPts) {
        if ((points.length == 0) && (numPts == 0)) {
            return;
        }

        GeneralPath p = new GeneralPath(deviceContext.getPolyFillMode() - 1, numPts);

        // set logical coordinate.
        Point2D.Double mapped = deviceContext.toDevicePoint(points[0]);

        p.moveTo((float) mapped.x, (float) mapped.y);

        if (recordingPath && pathStartPending) {
            pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
            pathStartPending = false;
        }

        for (int i = 0; i < numPts - 1; i = i + 3) {
            Point2D.Double cPoint1 = deviceContext.toDevicePoint(points[i + 1]);
            Point2D.Double cPoint2 = deviceContext.toDevicePoint(points[i + 2]);
            Point2D.Double endPoint = deviceContext.toDevicePoint(points[i + 3]);

            if (debugEnabled)
                System.out.println(points[i + 0].toString() + cPoint1.toString());
            if (debugEnabled)
                System.out.println(points[i + 1].toString() + cPoint2.toString());
            if (debugEnabled)
                System.out.println(points[i + 2].toString() + endPoint.toString());

            p.curveTo((float) cPoint1.x, (float) cPoint1.y, (float) cPoint2.x, (float) cPoint2
                    .y, (float) endPoint.x, (float) endPoint.y);
            // Each curve is followed by a moveTo to its own end point, so every curve becomes its
            // own subpath in p and the next curve starts where this one ended.
            p.moveTo((float) endPoint.x, (float) endPoint.y);

            if (recordingPath) {
                pathBuffer.curveTo((float) cPoint1.x, (float) cPoint1.y, (float) cPoint2.x,
                                   (float) cPoint2.y, (float) endPoint.x, (float) endPoint.y);
                // curveTo already ends at the end point, so this lineTo adds a zero-length segment
                // and the recorded figure continues from that point.
                pathBuffer.lineTo((float) endPoint.x, (float) endPoint.y);
            }
        }

        if (!recordingPath) {
            strokeShape(p);
        }
    }

    // Draw a series of Bezier curves from the current position
    public final void drawPolyBezierTo(Point2D.Double points[], int numPts) {
        strokePolyBezierTo(points, numPts);
    }

    /**
     * Curves start at the device current position and take the points in triples: the point held
     * in endPoint is the first control point, cPoint1 the second control point and cPoint2 the
     * curve's end. After each triple the current point moves to that end, so with six points the
     * current position finishes at the mapped sixth point.
     */
    public final void strokePolyBezierTo(Point2D.Double points[], int numPts) {
        if ((points.length == 0) && (numPts == 0)) {
            return;
        }

        GeneralPath p = new GeneralPath(deviceContext.getPolyFillMode() - 1, numPts);

        // starting from current position. ( set logical coord. )
        p.moveTo((float) deviceContext.getCurrentPosition().x, (float) deviceContext.getCurrentPosition().y);

        if (recordingPath && pathStartPending) {
            pathBuffer.moveTo((float) deviceContext.getCurrentPosition().x, (float) deviceContext.getCurrentPosition().y);
            pathStartPending = false;
        }

        Point2D.Double cPoint1;
        Point2D.Double cPoint2;
        Point2D.Double endPoint;

        for (int i = 0; i < numPts; i += 3) {
            endPoint = deviceContext.toDevicePoint(points[i + 0]);
            cPoint1 = deviceContext.toDevicePoint(points[i + 1]);
            cPoint2 = deviceContext.toDevicePoint(points[i + 2]);

            if (debugEnabled)
                System.out.println(points[i + 0].toString() + endPoint.toString());
            if (debugEnabled)
                System.out.println(points[i + 1].toString() + cPoint1.toString());
            if (debugEnabled)
                System.out.println(points[i + 2].toString() + cPoint2.toString());

            // While recording, curves go only into pathBuffer and p keeps just its starting
            // moveTo; the stroke at the end runs only when not recording.
            if (recordingPath) {
                pathBuffer.curveTo((float) endPoint.x, (float) endPoint.y, (float) cPoint1.x,
                                   (float) cPoint1.y, (float) cPoint2.x, (float) cPoint2.y);
                pathBuffer.lineTo((float) cPoint2.x, (float) cPoint2.y);
            } else {
                p.curveTo((float) endPoint.x, (float) endPoint.y, (float) cPoint1.x,
                          (float) cPoint1.y, (float) cPoint2.x, (float) cPoint2.y);
                p.moveTo((float) cPoint2.x, (float) cPoint2.y);
            }
            deviceContext.setCurrentPoint(cPoint2.x, cPoint2.y);
        }

        if (!recordingPath) {
            strokeShape(p);
        }
    }

    // Draw and fill a polygon
    public final void drawPolygon(Point2D.Double points[], int numPts) {
        fillPolygon(points, numPts);
    }

    /**
     * Builds an integer Polygon, so mapped coordinates are truncated toward zero (12.8 becomes
     * 12), then wraps it in a GeneralPath to apply the poly fill mode before filling and stroking.
     * The loop walks every element of points, so numPts only takes part in the early-return check.
     */
    public final void fillPolygon(Point2D.Double points[], int numPts) {
        if ((points.length == 0) && (numPts == 0)) {
            return;
        }

        Polygon p = new Polygon();

        // start point
        Point2D.Double mapped = deviceContext.toDevicePoint(points[0]);

        p.addPoint((int) mapped.x, (int) mapped.y);

        // In recording mode each polygon opens a new figure with moveTo, whether or not the start
        // is pending.
        if (recordingPath) {
            if (pathStartPending) {
                pathBuffer.moveTo((int) mapped.x, (int) mapped.y);
                pathStartPending = false;
            } else {
                pathBuffer.moveTo((int) mapped.x, (int) mapped.y);
            }
        }

        for (int i = 1; i < points.length; i++) {
            mapped = (Point2D.Double) deviceContext.toDevicePoint(points[i]);
            p.addPoint((int) mapped.x, (int) mapped.y);

            if (debugEnabled)
                System.out.println(points[i] + " " + mapped);

            if (recordingPath) {
                pathBuffer.lineTo((int) mapped.x, (int) mapped.y);
            }
        }

        GeneralPath poly = new GeneralPath(p);

        // The winding rule is set on the wrapping GeneralPath because java.awt.Polygon always
        // fills with the even-odd rule.
        poly.setWindingRule(deviceContext.getPolyFillMode() - 1);

        if (!recordingPath) {
            fillAndStrokeShape(poly);
        }
    }

    // Draw multiple polylines.
    public final void drawPolyPolyline(Point2D.Double allPoints[], int polyPts[], int numPolys) {
        strokePolyPolyline(allPoints, polyPts, numPolys);
    }

    /**
     * polyPts holds each polyline's point count and index walks through allPoints: counts {3, 2}
     * stroke points 0 to 2, then points 3 to 4. Each polyline is stroked on its own.
     */
    public final void strokePolyPolyline(Point2D.Double allPoints[], int polyPts[], int numPolys) {
        int index = 0;
        for (int j = 0; j < numPolys; ++j) {
            GeneralPath p = new GeneralPath(deviceContext.getPolyFillMode() - 1, polyPts[j]);

            Point2D.Double mapped = deviceContext.toDevicePoint(allPoints[index]);

            p.moveTo((float) mapped.x, (float) mapped.y);

            // While recording, every polyline after the first is joined to the previous figure by
            // lineTo; only the first one after beginPath opens with moveTo.
            if (recordingPath) {
                if (pathStartPending) {
                    pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
                    pathStartPending = false;
                } else {
                    pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
                }
            }

            for (int i = 1; i < polyPts[j]; i++) {
                mapped = (Point2D.Double) deviceContext.toDevicePoint(allPoints[index + i]);

                p.lineTo((float) mapped.x, (float) mapped.y);

                if (recordingPath) {
                    pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
                }
            }
            if (!recordingPath) {
                strokeShape(p);
            }
            index += polyPts[j];
        }
    }

    public final void drawPolyPolygon(Point2D.Double allPoints[], int polyPts[], int numPolys) {
        fillPolyPolygon(allPoints, polyPts, numPolys);
    }

    /**
     * All polygons are appended unconnected into one GeneralPath and filled in a single call, so
     * the winding rule decides overlaps: under even-odd, a polygon lying inside another cuts a
     * hole in it. Points are truncated to int by Polygon.
     */
    public final void fillPolyPolygon(Point2D.Double allPoints[], int polyPts[], int numPolys) {
        GeneralPath p = new GeneralPath(deviceContext.getPolyFillMode() - 1);

        int index = 0;
        for (int j = 0; j < numPolys; ++j) {
            Polygon poly = new Polygon();
            for (int i = 0; i < polyPts[j]; i++) {
                Point2D.Double mapped = deviceContext.toDevicePoint(allPoints[index + i]);
                if (debugEnabled)
                System.out.println("Polygon16 - point : " + allPoints[index + i] +
                                   " , mapped " + mapped);

                poly.addPoint((int) mapped.x, (int) mapped.y);

                if (recordingPath) {
                    // A polygon's first point, or any point while the start is still pending,
                    // opens a new recorded figure with moveTo; the other points extend it with
                    // lineTo.
                    if (!pathStartPending && (i != 0)) {
                        pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
                    } else {
                        pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
                        pathStartPending = false;
                    }
                }
            }
            index += polyPts[j];
            p.append(poly, false);
        }

        if (!recordingPath) {
            fillAndStrokeShape(p);
        }
    }

    // Draw an arc
    public final void drawArc(Rectangle2D.Double boundingBox, Point2D.Double startPoint,
                              Point2D.Double endPoint) {
        // An open arc is only stroked, never filled; addArc does the angle work and the recording.
        addArc(boundingBox, startPoint, endPoint, Arc2D.OPEN);
    }

    // Draw an arc with a connection line.
    public final void drawArcTo(Rectangle2D.Double boundingBox, Point2D.Double startPoint,
                                Point2D.Double endPoint) {
        // Draws a straight line from the current position to the arc's mapped start, then the arc,
        // and leaves the current position at the mapped end point, so a following ...To call
        // continues from there.
        Point2D.Double mappedStartPoint = deviceContext.toDevicePoint(startPoint);
        Point2D.Double mappedEndPoint = deviceContext.toDevicePoint(endPoint);

        Line2D.Double line = new Line2D.Double(deviceContext.getCurrentPosition(), mappedStartPoint);

        // When the start is pending, the figure opens at the arc's start, so the lineTo that
        // follows is zero-length; otherwise the lineTo joins the previous figure to the arc.
        if (recordingPath) {
            if (pathStartPending) {
                pathBuffer.moveTo((float) mappedStartPoint.x, (float) mappedStartPoint.y);
                pathStartPending = false;
            }

            pathBuffer.lineTo((float) mappedStartPoint.x, (float) mappedStartPoint.y);
        } else {
            strokeShape(line);
        }
        addArc(boundingBox, startPoint, endPoint, Arc2D.OPEN);
        deviceContext.setCurrentPosition(mappedEndPoint);
        // The moveTo after the appended arc restarts the recorded figure at the arc's end point.
        if (recordingPath) {
            pathBuffer.moveTo((float) mappedEndPoint.x, (float) mappedEndPoint.y);
        }
    }

    /**
     * Builds the arc from center, radius and angles, then reuses addArc with the arc's integer
     * bounding rectangle and its computed start and end points, passed in swapped order. The line
     * from the current position goes to the arc's mapped end point, and the current position
     * finishes at the mapped start point.
     */
    public final void drawArcByCenter(int cenX, int cenY, int rad, float starAngle,
                                      float sweepAngle) {
        Arc2D.Double imgArc = new Arc2D.Double();
        imgArc.setArcByCenter(cenX, cenY, rad, starAngle, sweepAngle, Arc2D.OPEN);

        Rectangle2D.Double box =
                new Rectangle2D.Double(imgArc.getBounds().x, imgArc.getBounds().y, imgArc
                    .getBounds().width, imgArc.getBounds().height);
        Point2D.Double endPoint =
                new Point2D.Double(imgArc.getEndPoint().getX(), imgArc.getEndPoint().getY());
        Point2D.Double startPoint =
                new Point2D.Double(imgArc.getStartPoint().getX(), imgArc.getStartPoint().getY());

        Line2D.Double line = new Line2D.Double(deviceContext.getCurrentPosition(),
                                               deviceContext.toDevicePoint(endPoint));

        if (recordingPath) {
            pathBuffer.lineTo((float) deviceContext.toDevicePoint(endPoint).x, (float) deviceContext
                    .toDevicePoint(endPoint).y);
        } else {
            strokeShape(line);
        }

        addArc(box, endPoint, startPoint, Arc2D.OPEN);
        deviceContext.setCurrentPosition(deviceContext.toDevicePoint(startPoint));
        if (recordingPath) {
            pathBuffer.moveTo((float) deviceContext.toDevicePoint(startPoint).x, (float) deviceContext
                    .toDevicePoint(startPoint).y);
        }
    }

    /**
     * Turns the GDI radial start and end points into Java angles measured from the center of the
     * logical rectangle; y is negated because y grows downward while Arc2D angles run
     * counterclockwise. For a 100x100 box at the origin, start (100, 50) gives 0 degrees and end
     * (50, 0) gives 90, an extent of 90. The two points only set the angles; the ellipse comes
     * from the mapped rectangle.
     */
    private final void addArc(Rectangle2D.Double rect, Point2D.Double startingPoint,
                              Point2D.Double endingPoint, int arcType) {
        // get extend degrees.
        double width = rect.width;
        double height = rect.height;
        double rad1 = Math.atan2(-(startingPoint.y - (rect.y + (height / 2.0))), startingPoint.x -
                                                                                (rect.x + (width /
                                                                                2.0)));
        double rad2 = Math.atan2(-(endingPoint.y - (rect.y + (height / 2.0))), endingPoint.x -
                                                                              (rect.x + (width /
                                                                              2.0)));
        double ptStart = Math.toDegrees(rad1);
        double ptEnd = Math.toDegrees(rad2);
        double extent = ptEnd - ptStart;

        // arc direction 1 keeps the extent positive, 2 keeps it negative
        int arcDirection = deviceContext.getArcDirection();
        // With the example above, direction 2 turns the extent of 90 into -270, sweeping the other
        // way round, while an extent of -90 under direction 1 becomes 270. Any other direction
        // value keeps the raw difference.
        if ((arcDirection == 1) && (extent < 0)) {
            extent += 360;
        } else if ((arcDirection == 2) && (extent > 0)) {
            extent -= 360;
        }

        // set width, height and so on using logical coordinate.
        Rectangle2D.Double mapped = deviceContext.toDeviceRect(rect);

        Arc2D arc =
                new Arc2D.Double(mapped.getX(), mapped.getY(), mapped.width, mapped.height,
                                 ptStart, extent, arcType);

        // When recording, the arc is joined to the path's last point because append is called with
        // connect true. Otherwise chords and pies are filled and stroked, and open arcs are only
        // stroked.
        if (recordingPath) {
            pathBuffer.append(arc.getPathIterator(null), true);
        } else {
            if (arcType != Arc2D.OPEN) {
                fillAndStrokeShape(arc);
            } else {
                strokeShape(arc);
            }
        }
    }

    /**
     * A chord closes the arc with a straight line between its ends, and addArc fills and strokes
     * it.
     */
    public final void drawChord(Rectangle2D.Double boundingBox, Point2D.Double startPoint,
                                Point2D.Double endPoint) {
        addArc(boundingBox, startPoint, endPoint, Arc2D.CHORD);
    }

    /**
     * A pie closes the arc through the ellipse center, and addArc fills and strokes it.
     */
    public final void drawPie(Rectangle2D.Double boundingBox, Point2D.Double startPoint,
                              Point2D.Double endPoint) {
        addArc(boundingBox, startPoint, endPoint, Arc2D.PIE);
    }

    // Draw and fill an ellipse or circle.
    public final void drawEllipse(Rectangle2D.Double boundingBox) {
        // The bounding box is mapped to device space; a negative mapped height is made positive
        // outside view-size mode, while view-size mode keeps the height as mapped.
        Rectangle2D.Double mapped = deviceContext.toDeviceRect(boundingBox);

        if ((mapped.height < 0) && !deviceContext.isViewSizeMode()) {
            mapped.height *= -1;
        }

        Ellipse2D ellipse = new Ellipse2D.Double(mapped.x, mapped.y, mapped.width, mapped.height);

        if (recordingPath) {
            pathBuffer.append(ellipse.getPathIterator(null), true);
        } else {
            fillAndStrokeShape(ellipse);
        }
    }

    // Draw and fill a rectangle.
    public void drawRect(Rectangle2D.Double boundingBox) {

        // set with and height using logical coordinate system.
        Rectangle2D.Double mapped = deviceContext.toDeviceRect(boundingBox);

        // Unlike drawEllipse, the height is made positive in every mode; x and y stay as mapped.
        if (mapped.height < 0) {
            mapped.height *= -1;
        }

        if (debugEnabled)
            System.out.println(boundingBox + " , mapped : " + mapped);

        if (recordingPath) {
            pathBuffer.append(mapped.getPathIterator(null), true);
        } else {
            fillAndStrokeShape(mapped);
        }
    }

    // Draw and fill a rectangle.
    public final void drawRectInts(int left, int top, int right, int bottom) {
        // The corner coordinates go straight to toDeviceBounds, which returns the device rectangle
        // to fill, stroke or record.
        Rectangle2D.Double rectangle = deviceContext.toDeviceBounds(left, top, right, bottom);

        if (recordingPath) {
            pathBuffer.append(rectangle.getPathIterator(null), true);
        } else {
            fillAndStrokeShape(rectangle);
        }
    }

    // Draw and fill a rounded rectangle.
    public final void drawRoundRect(Rectangle2D.Double boundingBox, double arcWidth,
                                    double arcHeight) {
        // set width and height using logical coordinate system.
        Rectangle2D.Double mapped = deviceContext.toDeviceRect(boundingBox);

        // Corner sizes are scaled on each axis on its own, so a mapping that stretches x
        // differently from y stretches the corners the same way as the rectangle.
        double arcwidth = deviceContext.toDeviceWidth(arcWidth);
        double archeight = deviceContext.toDeviceHeight(arcHeight);

        RoundRectangle2D.Double roundRect =
                new RoundRectangle2D.Double(mapped.x, mapped.y, mapped.width, mapped.height,
                                            arcwidth, archeight);

        if (recordingPath) {
            pathBuffer.append(roundRect.getPathIterator(null), true);
        } else {
            fillAndStrokeShape(roundRect);
        }
    }

    /**
     * Strokes from the device current position to the mapped end point and makes that point
     * current, whether or not a path is being recorded, so consecutive lineTo calls form a
     * connected polyline.
     */
    public final void lineTo(Point2D.Double endPoint) {
        Point2D.Double mapped = deviceContext.toDevicePoint(endPoint);

        if (recordingPath) {
            if (pathStartPending) {
                pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
                pathStartPending = false;
            }
            pathBuffer.lineTo((float) mapped.x, (float) mapped.y);
        }

        if (debugEnabled)
            System.out.println("Lineto : " + endPoint + " " + mapped);

        Point2D.Double current = deviceContext.getCurrentPosition();

        Line2D.Double currentLine = new Line2D.Double(current.x, current.y, mapped.x, mapped.y);

        if (!recordingPath) {
            strokeShape(currentLine);
        }

        deviceContext.setCurrentPoint(mapped.x, mapped.y);
    }

    /**
     * Updates both positions: the raw logical point in currentPosition, which drawTextInRect can
     * use for text, and the mapped device point as the context's current point. While recording, a
     * new figure starts at that point.
     */
    public void moveTo(Point2D.Double toPoint) {
        currentPosition = toPoint;
        Point2D.Double mapped = deviceContext.toDevicePoint(toPoint);

        if (recordingPath) {
            if (pathStartPending) {
                pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
                pathStartPending = false;
            }
            pathBuffer.moveTo((float) mapped.x, (float) mapped.y);
        }

        deviceContext.setCurrentPoint(mapped.x, mapped.y);
    }

    /**
     * Fills one device pixel at the mapped point, with coordinates truncated to int, in the given
     * color or in the black or white a raster op forces, then restores the previous color.
     */
    public void setPixel(Point2D.Double point, Color value) {
        Color b = graphics.getColor();

        graphics.setColor(value);

        Point2D.Double mapped = deviceContext.toDevicePoint(point);

        switch (deviceContext.getRasterOp()) {

            case 0x0001:
                graphics.setColor(Color.black);
                graphics.fillRect((int) mapped.x, (int) mapped.y, 1, 1);
                break;

            case 0x000b:
                break;

            case 0x0010:
                graphics.setColor(Color.white);
                graphics.fillRect((int) mapped.x, (int) mapped.y, 1, 1);
                break;

            default:
                graphics.fillRect((int) mapped.x, (int) mapped.y, 1, 1);
                break;
        }
        graphics.setColor(b);
    }

    /**
     * Stores the pen in the context's object table at index; the graphics only uses it once it is
     * selected, as selectObject does.
     */
    public final void selectPen(int index, int pen2Style, int cx, Color c) {
        Pen pen = new Pen(pen2Style, cx, c);

        selectObjectAt(index, pen);
    }

    public final void selectSolidPen(int index, int pen2Style, int cx, int cref) {
        // convert color number to Color
        Color c = new Color(rgbToBgr(cref));

        // The record color was reordered by rgbToBgr above, swapping its low and third bytes to
        // suit java.awt.Color.
        selectPen(index, pen2Style, cx, c);
    }

    /**
     * Turns a text-out record into an ordinary pen from its style, the x of its width truncated to
     * int, and its color.
     */
    public void selectTextOutObject(int index, TextOutRecord textOutRecord) {
        selectPen(index, textOutRecord.getStyle(),
                  (int) textOutRecord.getWidth().getX(), textOutRecord.getColor());
    }

    /**
     * Builds an extended pen from the record's styles and dash array, reorders its color with
     * rgbToBgr, and stores it in the object table without selecting it.
     */
    public final void selectStrokePen(int index, int lineStyle, int hatchStyle, int penType,
                                      int color, int currentBrushStyle, float[] styleArray) {
        ExtPen pen =
                new ExtPen(lineStyle, hatchStyle, penType, new Color(rgbToBgr(color)),
                           currentBrushStyle, styleArray);

        deviceContext.setObject(index, pen);
    }

    /**
     * Only pen records whose style is 0x00010000 track width: a non-zero width is remembered in
     * lastBrushValue and a width of 0 is replaced by it. A width of 3 followed by a width of 0
     * therefore gives 3 both times.
     */
    public void selectPenRecord(int index, int penType, int style, int endCapStyle,
                                int joinStyle, PenRecord penRecord) {

        int width = penRecord.getWidth();
        if (penRecord.getPenStyle() == 0x00010000) {
            if (width == 0) {
                width = lastBrushValue;
            } else {
                lastBrushValue = width;
            }
        }

        ExtPen pen =
                new ExtPen(penRecord.getPenStyle(), width, penRecord.getPenStyle(), penRecord.getColor(),
                           penRecord.getBrushStyle(), penRecord.getStyleEntries());

        deviceContext.setObject(index, pen);
    }

    /**
     * Builds a brush from a style, a record color that is reordered by rgbToBgr, and a hatch, then
     * stores it in the object table at index.
     */
    public final void selectBrushStyle(int index, int style, int rgbValue, int hatchStyle) {
        Brush brush = null;

        switch (style) {
            case 0: // BS_SOLID
                brush = new Brush(new Color(rgbToBgr(rgbValue)));
                break;

            case 1: // BS_NULL
                brush = new Brush();
                break;

            case 2: // BS_HATCHED
                brush = new Brush(hatchStyle, new Color(rgbToBgr(rgbValue)));
                break;

            // Unknown styles fall back to the brush from the no-argument constructor, the same
            // brush style 1 gets.
            default:
                brush = new Brush();
                break;
        }

        selectObjectAt(index, brush);
    }

    /**
     * The color record resolves its color with the context's current background color as input;
     * the brush is stored, not selected.
     */
    public final void selectBrushFromColor(int index, ColorSource colorRecord) {
        Color c = colorRecord.resolve(deviceContext.getBkColor());
        Brush brush = new Brush(c);

        selectObjectAt(index, brush);
    }

    /**
     * Only the height goes through the logical-to-device mapping and is truncated to whole pixels;
     * width, escapement, orientation and the other attributes are stored as given.
     */
    public final void selectFont(int index, int cHeight, int cWidth, int escapement, int orientation,
                                 boolean isItalic,
                                 boolean isUnderlined, boolean isStrikeOuted, int weight,
                                 byte charSet, String name) {
        double devPixel = deviceContext.toDeviceHeight((double) cHeight);

        Font2 font =
                new Font2((int) devPixel, cWidth, escapement, orientation, isItalic, isUnderlined,
                          isStrikeOuted, weight, charSet, name);

        selectObjectAt(index, font);
    }

    /**
     * The first Font2 argument is the record's height mapped by toDeviceHeight, the second is the
     * record's width mapped by toDeviceWidth, and the third is the escapement, or the default
     * escapement when the record's own is 0. The record's orientation and other attributes pass
     * through unchanged.
     */
    public void selectFontRecord(int logicalFontIndex, FontRecord fontRecord) {
        FontInfo fi = fontRecord.getFontInfo();
        int fontHeight;
        if (fi.getEscapement() != 0) {
            fontHeight = fi.getEscapement();
        } else {
            fontHeight = fi.getDefaultEscapement();
        }

        int fontWidth = (int) deviceContext.toDeviceHeight((double) fi.getHeight());
        int orientation = (int) deviceContext.toDeviceWidth((double) fi.getWidth());

        Font2 font =
                new Font2(fontWidth, orientation, fontHeight, fi.getOrientation(), fi.isItalic(), fi.isUnderline(),
                          fi.isStrikeOut(), fi.getWeight(), (byte) (fi.getCharSet()), fi.getFaceName());
        selectObjectAt(logicalFontIndex, font);
    }

    /**
     * The color is resolved from both the current text color and the background color, unlike
     * selectBrushFromPaletteColor, which passes only the background.
     */
    public void selectBrushFromPalette(int logicalBrushIndex, ColorSource colorRecord) {
        Brush brush =
                new Brush(colorRecord.resolveWithText(deviceContext.getTextColor(), deviceContext.getBkColor()));

        selectObjectAt(logicalBrushIndex, brush);
    }

    public void selectBrushFromPaletteColor(int logicalBrushIndex, ColorSource colorRecord) {
        Brush brush = new Brush(colorRecord.resolve(deviceContext.getBkColor()));

        selectObjectAt(logicalBrushIndex, brush);
    }

    /**
     * Same style mapping as selectBrushStyle, but the record already supplies a java.awt.Color, so
     * no byte reordering is needed.
     */
    public void selectBrushRecord(int logicalBrushIndex, BrushRecord brushRecord) {
        Brush brush = null;

        switch (brushRecord.getStyle()) {

            case 0: // BS_SOLID
                brush = new Brush(brushRecord.getColor());
                break;

            case 1: // BS_NULL
                brush = new Brush();
                break;

            case 2: // BS_HATCHED
                brush = new Brush(brushRecord.getHatch(), brushRecord.getColor());
                break;

            default:
                brush = new Brush();
                break;
        }

        selectObjectAt(logicalBrushIndex, brush);
    }

    /**
     * Decodes the bytes with the charset of the context font, which must be a Font2 for the cast
     * to succeed, and draws them at the given logical point without an opaque background.
     */
    public final void drawTextBytes(int left, int top, byte[] bytes) {
        String text = null;
        Font2 font = (Font2) deviceContext.getFont();

        text = TextDecoder.decode(bytes, font.getCharset());

        drawTextAt(left, top, text, false);
    }

    /**
     * Works out a device anchor point and pixel offsets from the text-align flags and the metrics
     * of the graphics' current font, then draws in the text color under the raster-op rules,
     * rotating when a text angle is set. Underline and strike-out lines follow when the context
     * font asks for them.
     */
    public final void drawTextAt(int left, int top, String string, boolean opaqueFlag) {
        Point2D.Double drawOrigin = new Point2D.Double(left, top);
        int textAlignMode = deviceContext.getTextAlign();
        int adjustedTop = 0;
        int adjustedLeft = 0;
        Font2 font = null;
        FontMetrics fm = null;
        Point dPoint;
        font = (Font2) deviceContext.getFont();
        // The metrics come from the graphics' current font, so widths and offsets only match the
        // drawn text once the context font has been selected into the graphics.
        fm = graphics.getFontMetrics();

        if (debugEnabled)
        {
            System.out.println(string + "\nText position : x (" + left + ") ,y (" + top + ") " +
                               deviceContext.toDevicePoint(new Point2D.Double(left, top)));
        }

        int stringWidth = fm.stringWidth(string);
        fm.getHeight();
        int descent = fm.getDescent();
        int ascent = fm.getAscent();
        // horizontal and vertical alignment bits
        int wordAlign = textAlignMode & 0x07;
        // For a mode of 0x0E, wordAlign is 0x06, centered, and yAlign is 0x08, bottom.
        int yAlign = textAlignMode & 0xf8;

        // draw at the current position
        if ((deviceContext.getTextAlign() & 0x01) == 0x01) {
            // With bit 0x01 set, text starts at the device current position without mapping, and
            // no horizontal alignment offset is applied.
            Point2D.Double cp = deviceContext.getCurrentPosition();
            dPoint = new Point((int) cp.getX(), (int) cp.getY()); // no mapping.

            // If bit 0x02 is also set the current position stays where it is; otherwise it
            // advances by the string width, so the next text continues after this one.
            if ((textAlignMode & 0x02) == 0x02) {
                deviceContext.setCurrentPosition(cp);
            } else if ((textAlignMode & 0x00) == 0x00) {
                // set to right-under of the first character.
                deviceContext.setCurrentPosition(new Point2D.Double(cp.x + stringWidth,
                                                   cp.y));
            }
            wordAlign -= 1;
        } else {
            // Otherwise the logical point is mapped, and centered text moves left by half its
            // width while right-aligned text moves left by the whole width: a 60-pixel string
            // moves 30 or 60 pixels.
            switch (wordAlign) {
                case 0x06: // centered
                    adjustedLeft -= (stringWidth / 2);
                    break;
                case 0x02: // right aligned
                    adjustedLeft -= stringWidth;
                    break;
            }

            Point2D.Double mapped = (Point2D.Double) deviceContext.toDevicePoint(drawOrigin);

            dPoint = new Point((int) mapped.x, (int) mapped.y);
        }

        // drawString puts the baseline at the given y, so top alignment moves the text down by the
        // ascent and bottom alignment moves it up by the descent. With ascent 12, a top-aligned
        // string at y = 100 gets its baseline at 112. Other values add nothing and leave the point
        // on the baseline.
        switch (yAlign) {
            case 0x00: // top
                adjustedTop += ascent;
                break;
            case 0x08: // bottom
                adjustedTop -= descent;
                break;
        }

        // set text color.
        graphics.setColor(deviceContext.getTextColor());

        // For rotated text the graphics moves to the anchor, turns by the negated text angle
        // (Graphics2D.rotate takes radians), and only then shifts by the alignment offsets, so the
        // offsets follow the rotated baseline. The saved transform is put back after drawing.
        if (deviceContext.getTextAngle() != 0)
        {
            AffineTransform org = graphics.getTransform();

            graphics.translate(dPoint.x, dPoint.y);
            graphics.rotate(-deviceContext.getTextAngle());
            graphics.translate(adjustedLeft, adjustedTop);

            Color b = graphics.getColor();

            switch (deviceContext.getRasterOp())
            {
                case 0x0001:
                    graphics.setColor(Color.black);
                    graphics.drawString(string, 0, 0);
                    break;

                case 0x000b:
                    break;

                case 0x0010:
                    graphics.setColor(Color.white);
                    graphics.drawString(string, 0, 0);
                    break;

                default:
                    graphics.drawString(string, 0, 0);
                    break;
            }

            graphics.setColor(b);
            graphics.setTransform(org);
        } else {
            // Unrotated drawing of a null or empty string returns here, before any underline or
            // strike-out.
            if ((string == null) || (string.length() == 0)) {
                return;
            } else // normal case.
            {
                Color b = graphics.getColor();

                switch (deviceContext.getRasterOp())
                {
                    case 0x0001:
                        graphics.setColor(Color.black);
                        graphics.drawString(string, dPoint.x + adjustedLeft,
                                            dPoint.y + adjustedTop);
                        break;

                    case 0x000b:
                        break;

                    case 0x0010:
                        graphics.setColor(Color.white);
                        graphics.drawString(string, dPoint.x + adjustedLeft,
                                            dPoint.y + adjustedTop);
                        break;

                    default:
                        graphics.drawString(string, dPoint.x + adjustedLeft,
                                            dPoint.y + adjustedTop);
                        break;
                }

                if (debugEnabled)
                System.out.print(string);

                graphics.setColor(b);
            }
        }

        // Both lines use a stroke whose width is the font's line width mapped to device pixels,
        // and the stroke in place before is restored afterwards. Under raster op 0x000b neither
        // line is drawn, while 0x0001 and 0x0010 force black or white as they do for the text.
        if (font.strikeOut || font.underline) {
            Stroke savedStroke = graphics.getStroke();

            graphics.setStroke(new BasicStroke((int) deviceContext.toDeviceHeight((double) font.getLineWidth())));
            if (font.underline) {
                int opMode = deviceContext.getRasterOp();
                if (opMode != 0x000b) {
                    // The underline spans the string's width at half the descent below the
                    // baseline: with a descent of 4 it lies 2 pixels down.
                    Color b = graphics.getColor();

                    if (opMode == 0x0001) {
                        graphics.setColor(Color.black);
                    } else if (opMode == 0x0010) {
                        graphics.setColor(Color.white);
                    }

                    // under line
                    graphics.drawLine(dPoint.x + adjustedLeft, dPoint.y + adjustedTop +
                                                               descent / 2, dPoint.x + adjustedLeft
                                                                            + stringWidth,
                                      dPoint.y + adjustedTop + descent / 2);
                    graphics.setColor(b);
                }
            }

            if (font.strikeOut) {
                int opMode = deviceContext.getRasterOp();
                if (opMode != 0x000b) {
                    // The strike-out lies a third of the ascent above the baseline: with an ascent
                    // of 12 it is 4 pixels up.
                    Color b = graphics.getColor();

                    if (opMode == 0x0001) {
                        graphics.setColor(Color.black);
                    } else if (opMode == 0x0010) {
                        graphics.setColor(Color.white);
                    }

                    // strike out
                    graphics.drawLine(dPoint.x + adjustedLeft, dPoint.y + adjustedTop -
                                                               ascent / 3, dPoint.x + adjustedLeft
                                                                           + stringWidth,
                                      dPoint.y + adjustedTop - ascent / 3);
                    graphics.setColor(b);
                }
            }

            if (debugEnabled)
            {
                System.out.print(string);
            }

            graphics.setStroke(savedStroke);
        }
    }

    /**
     * Decodes the bytes with the context font's charset, then applies the same rectangle, clipping
     * and position handling as drawTextInRect.
     */
    public final void drawTextBytesInRect(int left, int top, byte[] bytes, int flags,
                                          Rectangle2D.Double rect) {
        String text = TextDecoder.decode(bytes, ((Font2) deviceContext.getFont()).getCharset());

        drawTextInRect(left, top, text, flags, rect);
    }

    /**
     * Outside view-size mode, non-zero options are applied to the mapped rectangle before the
     * text: bit 0x0002 paints it in the background color and bit 0x0004 clips the text to it. The
     * clip saved on entry is put back at the end, so the rectangle clip ends with this call.
     */
    public final void drawTextInRect(int left, int top, String str, int options,
                                     Rectangle2D.Double rect) {
        Shape oldClip = graphics.getClip();

        if (!deviceContext.isViewSizeMode()) {
            if (options != 0) {
                Rectangle2D.Double mapped = deviceContext.toDeviceRect(rect);

                // opaque background
                if ((options & 0x0002) != 0) {
                    // Under raster ops 0x0001 and 0x0010 the background rectangle is painted black
                    // or white instead, and under 0x000b it is not painted.
                    graphics.setColor(deviceContext.getBkColor());

                    Color b = graphics.getColor();

                    switch (deviceContext.getRasterOp())
                    {
                        case 0x0001:
                            graphics.setColor(Color.black);
                            graphics.fill(mapped);
                            break;

                        case 0x000b:
                            break;

                        case 0x0010:
                            graphics.setColor(Color.white);
                            graphics.fill(mapped);
                            break;

                        default:
                            graphics.fill(mapped);
                            graphics.setColor(b);
                            break;
                    }

                }
                // clip to the rectangle
                if ((options & 0x0004) != 0) {
                    graphics.clip(mapped);
                }
            }
        }

        // A (0, 0) reference point before any palette has been applied draws at the logical point
        // stored by the last moveTo instead; every other reference point is drawn where given.
        if ((left == 0) && (top == 0) && !positionSet) {
            drawTextAt((int) currentPosition.x, (int) currentPosition.y, str, false);
        } else {
            drawTextAt(left, top, str, true);
        }

        graphics.setClip(oldClip);
    }

    /**
     * Draws at the record's reference point with the record's options, using the given rectangle
     * for background and clipping.
     */
    public void drawTextRecord(int n, float x, float y, TextRecord record, String str,
                               Rectangle2D.Double boundsRect) {
        drawTextInRect(record.getReferencePoint().x, record.getReferencePoint().y, str, record.getOptions(), boundsRect);
    }

    /**
     * Byte form of drawTextRecord: decoding uses the context font's charset before the same
     * rectangle handling.
     */
    public void drawTextRecordBytes(int logicalFont, float x, float y, TextRecord record,
                                    byte[] nbt, Rectangle2D.Double boundsRect) {
        drawTextBytesInRect(record.getReferencePoint().x, record.getReferencePoint().y, nbt, record.getOptions(),
                             boundsRect);
    }

    /**
     * Accepts corners in either order and normalizes them: (10, 20, 4, 5) becomes x 4, y 5, width
     * 6, height 15. The rectangle is added to clipPath, not painted.
     */
    public final void fillRectCorners(int left, int top, int right, int bottom) {
        Rectangle2D.Double rectangle =
                new Rectangle2D.Double(Math.min(left, right), Math.min(top, bottom),
                                       Math.abs(right - left), Math.abs(bottom - top));

        addRectToPath(rectangle);
    }

    /**
     * Maps the rectangle to device space and appends it as a separate subpath; the clip only
     * changes when subtractPathFromClip runs.
     */
    public void addRectToPath(Rectangle2D.Double rectangle) {
        Rectangle2D.Double mapped = deviceContext.toDeviceRect(rectangle);

        clipPath.append(mapped, false);
    }

    /**
     * Cuts the collected rectangles out of the current clip, or out of the whole view rectangle
     * when no clip is set, applies the result to the graphics, and stores the graphics' clip back
     * in the context so that restoreContext and later clip calls start from it. clipPath is then
     * emptied for the next batch.
     */
    public void subtractPathFromClip() {
        Area rim;
        
        Shape defaultClip = deviceContext.getClip();
        
        if (defaultClip != null) {
            rim = new Area(defaultClip);
        } else {
            rim = new Area(deviceContext.getViewRect());
        }
        
        rim.subtract(new Area(clipPath));
        graphics.setClip(rim);
        deviceContext.setClip(graphics.getClip());
        clipPath.reset();
    }

    /**
     * Builds a logical rectangle from left, top and the absolute differences, so (10, 20, 30, 50)
     * gives x 10, y 20, width 20, height 30, then intersects it like intersectClipRect.
     */
    public final void intersectClipRectInts(int left, int top, int right, int bottom) {
        Rectangle2D.Double rectangle =
                new Rectangle2D.Double(left, top, Math.abs(right - left), Math.abs(bottom - top));

        intersectClipRect(rectangle);
    }

    /**
     * Intersects the mapped rectangle with the context's clip, or makes it the clip when none is
     * set, and keeps graphics and context in step. As in drawEllipse, a negative height is made
     * positive outside view-size mode.
     */
    public void intersectClipRect(Rectangle2D.Double rectangle) {
        // set with and height using logical coordinate system.
        Rectangle2D.Double mapped = (Rectangle2D.Double) deviceContext.toDeviceRect(rectangle);

        if ((mapped.height < 0) && !deviceContext.isViewSizeMode()) {
            mapped.height *= -1;
        }

        Area clipArea = new Area(mapped);
        if (deviceContext.getClip() == null) {
            graphics.setClip(clipArea);
        } else {
            Area clippArea = new Area(deviceContext.getClip());

            clippArea.intersect(clipArea);
            graphics.setClip(clippArea);
        }
        // The context stores what the graphics reports as its clip after setClip, so both hold the
        // same shape for later intersections and restores.
        deviceContext.setClip(graphics.getClip());
    }

    public final void realizePalette(int u1, int u2) {
    }

    public final void ignorePolyData(int skip, int[] arr1, int[] arr2, int[] arr3, int[] arr4) {
    }

    /**
     * Removes clipping from both the context and the graphics, so later intersections start from
     * no clip.
     */
    public void resetClip(int ii) {
        deviceContext.setClip((Shape) null);
        graphics.setClip(null);
    }

    /**
     * Each region rectangle is mapped to device space and filled and stroked with the current
     * brush and pen; the clip is left as it was.
     */
    public void setClipRegion(RegionRecord region) {
        Rectangle[] clips = region.getRectangles();
        for (int i = 0; i < clips.length; i++) {
            Rectangle2D.Double r =
                    new Rectangle2D.Double(clips[i].x, clips[i].y, clips[i].width, clips[i].height);
            fillAndStrokeShape(deviceContext.toDeviceRect(r));
        }
    }

    public void setBkColor(Color value) {
        deviceContext.setBkColor(value);
    }

    /**
     * The record color is reordered by rgbToBgr before it becomes the background color used by
     * opaque text and color resolution.
     */
    public final void setBkColorRgb(int rgbValue) {
        Color c = new Color(rgbToBgr(rgbValue));

        deviceContext.setBkColor(c);
    }

    public final void setBkMode(int mode) {
        deviceContext.setBkMode(mode);
    }

    /**
     * Raster ops that need no composite (0x0001, 0x0010 and 0x000b) are left for each drawing
     * method to apply per call. The others install a composite that stays on the graphics for all
     * later drawing until another raster op replaces it, and codes without a case keep the current
     * composite.
     */
    public final void setRasterOp(int mode) {
        if (debugEnabled)
		System.out.println("setRop2( mode : " + mode + " )");

        switch (mode) {
            case 0x0001:
            case 0x0010:
            case 0x000b:
                // black, white and no-op are applied while drawing
                break;

            case 0x0002:
                graphics.setComposite(CompositeRule.fromRule(0x0002));
                break;

            case 0x0003:
                graphics.setComposite(CompositeRule.fromRule(0x0003));
                break;

            case 0x0004:
                graphics.setComposite(CompositeRule.fromRule(0x0004));
                break;

            case 0x0005:
                graphics.setComposite(CompositeRule.fromRule(0x0005));
                break;

            case 0x0006:
                graphics.setComposite(CompositeRule.fromRule(0x0006));
                break;

            case 0x0008:
                graphics.setComposite(CompositeRule.fromRule(0x0008));
                break;

            case 0x0009:
                graphics.setComposite(CompositeRule.fromRule(0x0009));
                break;

            case 0x000a:
                graphics.setComposite(CompositeRule.fromRule(0x000a));
                break;

            case 0x000c:
                graphics.setComposite(CompositeRule.fromRule(0x000c));
                break;

            case 0x000e:
                graphics.setComposite(CompositeRule.fromRule(0x000e));
                break;

            case 0x000f:
                graphics.setComposite(CompositeRule.fromRule(0x000f));
                break;

            // R2_XORPEN
            case 0x0007:
                graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.XOR));
                break;

            // R2_COPYPEN
            case 0x000d:
                graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
                break;

            default:
                if (debugEnabled) {
                    System.err.println("Illigal ROP Code");
                }
                break;
        }
    }

    public final void setPolyFillMode(int mode) {
        deviceContext.setPolyFillMode(mode);
    }

    public final void setStretchBltMode(int mode) {
        deviceContext.setStretchBltMode(mode);
    }

    public final void setTextCharExtra(int extra) {
        deviceContext.setTextCharExtra(extra);
    }

    public void setTextColor(Color color) {
        deviceContext.setTextColor(color);
    }

    /**
     * The record color is reordered by rgbToBgr before it becomes the color drawTextAt paints text
     * in.
     */
    public final void setTextColorRgb(int rgbValue) {
        Color c = new Color(rgbToBgr(rgbValue));

        deviceContext.setTextColor(c);
    }

    public final void setMapMode(int mode) {
        deviceContext.setMapMode(mode);

        if (debugEnabled)
		System.out.println("[JDC setMapMode : " + mode + "] ");
    }

    public void setTextAlignFlags(int mode) {
        deviceContext.setTextAlignFlags(mode);
    }

    public void setTextAlign(int mode) {
        deviceContext.setTextAlign(mode);
    }

    public void setDrawOffset(int xoff, int yoff) {
        deviceContext.setDrawOffset(xoff, yoff);
    }

    public void setPalette(PaletteRecord palette) {
        deviceContext.setPalette(palette);
    }

    /**
     * Besides handing the palette to the context, sets positionSet, so later drawTextInRect calls
     * with a (0, 0) reference point draw at (0, 0) instead of at the moveTo point.
     */
    public void applyPalette(PaletteRecord palette, int startIndex) {
        positionSet = true;
        deviceContext.applyPalette(palette, startIndex);
    }

    // =========================================================================
    //                               private methods
    // =========================================================================

    /**
     * Utility method to convert an <tt>rgb</tt> value to a <tt>bgr</tt> value.
     * We use this to translate color values specified in records to color values
     * used in java.
     *
     * @param rgbValue  an int specifying the color as an <tt>rgb tuple</tt>
     *
     * @return an int specifying the color as a <tt>bgr tuple</tt>
     */
    private int rgbToBgr(int rgbValue) {
        // Swaps the low and third bytes and drops the top byte: 0x00112233 becomes 0x00332211. The
        // arithmetic right shift is masked with 0xFF, so a negative input does not spread sign
        // bits into the result.
        return (rgbValue << 16) & 0xFF0000 | (rgbValue & 0xFF00) | (rgbValue >> 16) & 0xFF;
    }

    private boolean isOdd(int i) {
        return (i & 0x01) == 1;
    }

    /**
     * Specify the fill rule used by polygons and paths, whether an area
     * is filled or not.
     */
    public final void setFillRule(int mode) {
        deviceContext.setFillRule(mode);
    }

    public final void commitContext() {
        deviceContext.commit();
    }

    public final void selectObjectAt(int index, GdiObject obj) {
        // Stores the object in the context's table slot; the slot is replaced and the graphics is
        // not changed.
        deviceContext.setObject(index, obj);
    }

    /**
     * Returns the offscreen image only in offscreen mode; after beginPaint the drawing went to the
     * caller's graphics and null is returned.
     */
    public final BufferedImage getImage() {
        if (outputMode == 1) {
            return offscreenImage;
        } else {
            return null;
        }
    }

    /**
     * Fills a rectangle according to a raster operation code.
     *
     * @param left
     * @param top
     * @param width
     * @param height
     * @param rasterOpCode
     */
    public final void fillWithRop(int left, int top, int width, int height, int rasterOpCode) {
        // Fills a logical rectangle, mapped to device space, according to a 32-bit raster code:
        // BLACKNESS and WHITENESS fill black or white (or paintColor in paint mode), PATCOPY fills
        // with the selected brush, PATPAINT paints nothing, and any other code fills with the
        // brush under a temporary composite.
        Rectangle2D.Double mapped = new Rectangle2D.Double(left, top, width, height);
        Rectangle2D.Double boundingBox = deviceContext.toDeviceRect(mapped);

        // BLACKNESS and WHITENESS still pass through the current raster op, so under 0x0001 a
        // WHITENESS fill comes out black and under 0x000b nothing is painted.
        switch (rasterOpCode) {
            case 0x00000042: // BLACKNESS
            {
                if (usePaintColor) {
                    graphics.setColor(paintColor);
                } else {
                    graphics.setPaint(Color.black);
                }

                Color b = graphics.getColor();

                switch (deviceContext.getRasterOp())
                {
                    case 0x0001:
                        graphics.setColor(Color.black);
                        graphics.fill(boundingBox);
                        break;

                    case 0x000b:
                        break;

                    case 0x0010:
                        graphics.setColor(Color.white);
                        graphics.fill(boundingBox);
                        break;

                    default:
                        graphics.fill(boundingBox);
                        break;
                }
                graphics.setColor(b);

                break;
            }

            // PATCOPY selects the brush into the graphics and fills without checking the current
            // raster op.
            case 0x00F00021: // PATCOPY

                selectObject(deviceContext.getBrush());
                graphics.fill(boundingBox);
                break;

            case 0x00FB0A09: // PATPAINT
                break;

            case 0x00FF0062: // WHITENESS
            {
                if (usePaintColor) {
                    graphics.setColor(paintColor);
                } else {
                    graphics.setPaint(Color.white);
                }

                Color b = graphics.getColor();

                switch (deviceContext.getRasterOp())
                {
                    case 0x0001:
                        graphics.setColor(Color.black);
                        graphics.fill(boundingBox);
                        break;

                    case 0x000b:
                        break;

                    case 0x0010:
                        graphics.setColor(Color.white);
                        graphics.fill(boundingBox);
                        break;

                    default:
                        graphics.fill(boundingBox);
                        break;
                }
                graphics.setColor(b);

                break;
            }

            default:
                // Other codes fill with the brush through fillShape; DSTINVERT swaps in composite
                // rule 0x0006 and PATINVERT an XOR composite for that one fill, any other code
                // keeps the current composite, and the saved composite is restored afterwards.
                Composite comp = graphics.getComposite();

                if (rasterOpCode == 0x00550009) { // DSTINVERT
                    graphics.setComposite(CompositeRule.fromRule(0x0006));
                } else if (rasterOpCode == 0x005A0049) { // PATINVERT
                    graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.XOR));
                }

                fillShape(boundingBox);
                graphics.setComposite(comp);
                break;
        }
    }

    /**
     * Maps the destination to device space, returns when the mapped width or height is 0, then
     * sets a composite for the raster code. It then scales the whole image into the destination,
     * paints pen and brush when there is no image, or copies a source sub-rectangle. Both the
     * small raster codes and the 32-bit codes named in the comments are accepted, each pair
     * sharing one composite rule, and the composite found on entry is restored.
     */
    public final void stretchDibBitsColor(int dx, int dy, int dWidth, int dHeight, int sx, int sy,
                                          int sWidth, int sHeight, Image image, int rasterOpCode,
                                          Color c) {
        if (debugEnabled) {
            System.out.println("[JDC stretchDIBBits " + "dx:" + dx + " " + "dy:" + dy + " " +
                               "dWidth:" + dWidth + " " + "dHeight:" + dHeight + " " + "sx:" + sx +
                               " " + "sy:" + sy + " " + "sWidth:" + sWidth + " " + "sHeight:" +
                               sHeight + " " + "rop:" + Integer.toHexString(rasterOpCode) + " " +
                               "bkColor:" + c);
        }

        // Adjust bounds according to device context.
        Point2D.Double mapped = deviceContext.toDevicePoint(new Point2D.Double(dx, dy));

        // mapping logical coordinate.
        dx = (int) mapped.x;
        dy = (int) mapped.y;

        // transform Device Coordinate.
        dWidth = (int) deviceContext.toDeviceWidth((double) dWidth);
        // Width and height are scaled as sizes, not mapped as points, and truncated; a size that
        // scales to less than one pixel becomes 0 and the check below returns without drawing.
        dHeight = (int) deviceContext.toDeviceHeight((double) dHeight);

        if ((dWidth == 0) || (dHeight == 0)) {
            return;
        }

        //
        // Get bounds that are needed for dst region.
        //
        int dRight = dx + dWidth;
        // Corner coordinates are needed because the ten-argument drawImage takes destination
        // corners, not a size.
        int dBottom = dy + dHeight;

        // In paint mode only the destination outline is stroked in paintColor, and no bitmap or
        // fill is drawn.
        if (usePaintColor)
        {
            strokeShape(new Rectangle(dx, dy, dWidth, dHeight));
        }
        else
        {
            Composite comp = graphics.getComposite();

            switch (rasterOpCode)
            {
                case 0x0001:
                case 0x0010:
                case 0x00000042: // BLACKNESS
                case 0x00FF0062: // WHITENESS
                {
                    Color b = graphics.getColor();

                    // 0x0001 and BLACKNESS fill black, 0x0010 and WHITENESS fill white, ignoring
                    // the image, and the method returns before the drawing section with the
                    // composite still unchanged.
                    if ((rasterOpCode != 0x0001) && (rasterOpCode != 0x00000042)) {
                        if ((rasterOpCode == 0x0010) || (rasterOpCode == 0x00FF0062)) {
                            graphics.setColor(Color.white);
                        }
                    } else {
                        graphics.setColor(Color.black);
                    }

                    graphics.fillRect(dx, dy, dWidth, dHeight);
                    graphics.setColor(b);
                    return;
                }

                case 0x0002:
                case 0x001100A6: // NOTSRCERASE
                    graphics.setComposite(CompositeRule.fromRule(0x0002));
                    break;

                case 0x0003:
                    graphics.setComposite(CompositeRule.fromRule(0x0003));
                    break;

                case 0x0004:
                case 0x00330008: // NOTSRCCOPY
                    graphics.setComposite(CompositeRule.fromRule(0x0004));
                    break;

                case 0x0005:
                case 0x00440328: // SRCERASE
                    graphics.setComposite(CompositeRule.fromRule(0x0005));
                    break;

                case 0x0006:
                case 0x00550009: // DSTINVERT
                    graphics.setComposite(CompositeRule.fromRule(0x0006));
                    break;

                case 0x0007:
                case 0x00660046: // SRCINVERT
                    graphics.setComposite(CompositeRule.fromRule(0x0007));
                    break;

                case 0x0008:
                    graphics.setComposite(CompositeRule.fromRule(0x0008));
                    break;

                case 0x0009:
                case 0x008800C6: // SRCAND
                    graphics.setComposite(CompositeRule.fromRule(0x0009));
                    break;

                case 0x000a:
                    graphics.setComposite(CompositeRule.fromRule(0x000a));
                    break;

                // These codes leave the destination as it is, so the method returns before
                // drawing; the composite has not been changed at this point.
                case 0x000b:
                case 0x00AA0029: // destination unchanged
                    return;

                case 0x000c:
                case 0x00BB0226: // MERGEPAINT
                    graphics.setComposite(CompositeRule.fromRule(0x000c));
                    break;

                case 0x000d:
                case 0x00CC0020: // SRCCOPY
                    graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
                    break;

                case 0x000e:
                    graphics.setComposite(CompositeRule.fromRule(0x000e));
                    break;

                case 0x000f:
                case 0x00EE0086: // SRCPAINT
                    graphics.setComposite(CompositeRule.fromRule(0x000f));
                    break;

                default:
                    break;
            }

            try {
                // An all-zero source rectangle means the whole image is scaled to the destination.
                // With no image, the destination is outlined with the pen in color c, which is
                // skipped for a null pen, and then filled with the brush color.
                if ((sx == 0) && (sy == 0) && (sWidth == 0) && (sHeight == 0)) {
                    if (null != image) {
                        graphics.drawImage(image, dx, dy, dWidth, dHeight, null);
                    } else {
                        Color b = graphics.getColor();

                        GdiObject obj = deviceContext.getPen();
                        if (!(obj instanceof Pen) || !((Pen) obj).isNullPen()) {
                            obj.select(graphics, deviceContext);
                            graphics.setColor(c);
                            graphics.drawRect(dx, dy, dWidth, dHeight);
                        }

                        obj = deviceContext.getBrush();
                        selectObject(obj);
                        graphics.setColor(obj.getColor());
                        graphics.fillRect(dx, dy, dWidth, dHeight);
                        graphics.setColor(b);
                    }
                } else {
                    // The source corners run from (sx, sy) to (sx + sWidth, sy + sHeight): a 10x10
                    // source at (5, 5) copies the pixels from 5 to 15 on each axis into the
                    // destination rectangle.
                    graphics.drawImage(image, dx, dy, dRight, dBottom, sx, sy, sx + sWidth,
                                       sy + sHeight, null);
                }
            } catch (RasterFormatException rfe) {
                // A RasterFormatException from drawing ends the bitmap step and is printed only
                // when the global Debug flag is on; the composite is still restored below and
                // playback of later records goes on.
                if (Debug.debugEnabled) {
                    System.err.println("[JDC].stretchImage(...) " + rfe.getClass().getName() + "::"
                                       + rfe.getMessage());
                }
            }
            // Restoring the composite keeps this bitmap's raster code from affecting later shapes
            // and text.
            graphics.setComposite(comp);
        }
    }

    public final void stretchDibBits(int dx, int dy, int dWidth, int dHeight, int sx, int sy,
                                     int sWidth, int sHeight, Image image, int rasterOpCode) {
        stretchDibBitsColor(dx, dy, dWidth, dHeight, sx, sy, sWidth, sHeight, image, rasterOpCode,
                            null);
    }

    /**
     * Source and destination share one size, so the copy is only scaled by the logical-to-device
     * mapping.
     */
    public final void stretchDibBitsSameSize(int dx, int dy, int width, int height, int sx, int sy,
                                             Image image, int rasterOpCode) {
        stretchDibBitsColor(dx, dy, width, height, sx, sy, width, height, image, rasterOpCode, null);
    }

    public void drawDibBits(int dx, int dy, int dWidth, int dHeight, int sx, int sy, int sWidth,
                            int sHeight, Image image, int rasterOpCode) {
        stretchDibBitsColor(dx, dy, dWidth, dHeight, sx, sy, sWidth, sHeight, image, rasterOpCode,
                            null);
    }

    /**
     * Handled like fillRectWithColor: the destination gets the raster-code treatment with no
     * image, with the pen outline drawn in canvasColor and then the brush fill.
     */
    public void stretchDibRop(int dx, int dy, int dWidth, int dHeight, int sx, int sy, int sWidth,
                              int sHeight, int ropMode, Color canvasColor) {
        fillRectWithColor(dx, dy, dWidth, dHeight, ropMode, canvasColor);
    }

    /**
     * Passes an all-zero source rectangle, so the whole image is scaled into the destination.
     */
    public void stretchDibWithImage(int dx, int dy, int dWidth, int dHeight, int ropMode,
                                    Color canvasColor, Image image) {
        stretchDibBitsColor(dx, dy, dWidth, dHeight, 0, 0, 0, 0, image, ropMode, canvasColor);
    }

    /**
     * With no image and an all-zero source, stretchDibBitsColor outlines the rectangle with the
     * pen in color c and fills it with the brush, unless the raster code forces black, white or no
     * drawing.
     */
    public void fillRectWithColor(int left, int top, int width, int height, int ropMode, Color c) {
        stretchDibBitsColor(left, top, width, height, 0, 0, 0, 0, null, ropMode, c);
    }

    /**
     * Starts recording, so later drawing calls build pathBuffer instead of painting. pathBuffer is
     * not cleared here; only the fill, stroke and clip-path methods empty it.
     */
    public void beginPath() {
        recordingPath = true;
        pathStartPending = true;
    }

    /**
     * Stops recording but keeps pathBuffer, so a following fillPath, strokePath, strokeAndFillPath
     * or selectClipPath can use it.
     */
    public void endPath() {
        recordingPath = false;
    }

    public void closeFigure() {
        // Closes the current sub-path by connecting a line to the start point.
        pathBuffer.closePath();

        // Clone current path.
        GeneralPath closedCurrentPath = (GeneralPath) pathBuffer.clone();

        // Resetting and appending the clone rebuilds pathBuffer with the same content, now ending
        // in a closed figure.
        pathBuffer.reset();

        pathBuffer.append(closedCurrentPath, false);
    }

    /**
     * The winding rule comes from the poly fill mode at fill time, not from when the path was
     * built; the buffer is emptied afterwards, so each recorded path is used by one fill.
     */
    public void fillPath() {
        pathBuffer.setWindingRule(deviceContext.getPolyFillMode() - 1);
        fillShape(pathBuffer);
        pathBuffer.reset();
    }

    /**
     * Strokes with the current pen and empties the buffer; the winding rule plays no part in a
     * stroke.
     */
    public void strokePath() {
        strokeShape(pathBuffer);
        pathBuffer.reset();
    }

    /**
     * Fills before stroking, as fillAndStrokeShape does, so the outline lies over the interior,
     * then empties the buffer.
     */
    public void strokeAndFillPath() {
        pathBuffer.setWindingRule(deviceContext.getPolyFillMode() - 1);
        fillShape(pathBuffer);
        strokeShape(pathBuffer);
        pathBuffer.reset();
    }

    /**
     * Combines pathBuffer with the current clip according to mode, then empties the buffer. Mode 1
     * intersects, and an empty or absent clip is replaced by the path; 2 unites; 3 takes the
     * exclusive or; 4 adds the path and then subtracts the same path, leaving the clip minus the
     * path; 5 replaces the clip. Other modes keep the clip as it was.
     */
    public void selectClipPath(int mode) {
        Area rim;
        
        Shape defaultClip = deviceContext.getClip();
        
        if (defaultClip == null) {
            rim = new Area();
        } else {
            rim = new Area(defaultClip);
        }

        switch (mode) {
            case 1:
                if (rim.isEmpty()) {
                    rim = new Area(pathBuffer);
                    break;
                }
                rim.intersect(new Area(pathBuffer));
                break;

            case 2:
                rim.add(new Area(pathBuffer));
                break;

            case 3:
                rim.exclusiveOr(new Area(pathBuffer));
                break;

            case 4:
                rim.add(new Area(pathBuffer));
                GeneralPath completePath = new GeneralPath();

                completePath.append(pathBuffer.getPathIterator(null), false);
                rim.subtract(new Area(completePath));
                break;

            case 5:
                rim = new Area(pathBuffer);
                break;
        }

        // an empty clip area is not applied
        Rectangle arecBounds = rim.getBounds();
        // A result whose bounds have zero width or height, such as an intersection that removed
        // everything, is not applied, and the clip already in place stays.
        if ((arecBounds.width != 0) && (arecBounds.height != 0)) {
            graphics.setClip(rim);
            deviceContext.setClip(graphics.getClip());
        }
        pathBuffer.reset();
    }

    /**
     * Only op 0 together with doA 5 has an effect: the clip becomes the whole view rectangle in
     * both the graphics and the context.
     */
    public void clipToViewport(int op, int doA, RegionRecord region) {
        if ((op == 0) && (doA == 5)) {
            Area rim = new Area(deviceContext.getViewRect());

            graphics.setClip(rim);
            deviceContext.setClip(rim);
        }
    }

    public void setDibFlags(int ii, int jj) {
    }

    public void setNoOpState(int ii) {
    }

    public void setNoOpMode() {
    }

    public void setNoOpFlag() {
    }

    public void setNoOpFlagTwo() {
    }

    public void setPosition(Point2D.Double currentPosition) {
        deviceContext.toDevicePoint(currentPosition);
    }

    public void setNoOpFlagThree() {
    }

    public void setNoOpFlagFour() {
    }

    public void setPageSize(Dimension pageSize) {
        deviceContext.setPageSize(pageSize);
    }

    public void setDeviceSize(Dimension screenSize) {
        deviceContext.setDeviceSize(screenSize);
    }

    public void setBounds(Rectangle rect) {
        bounds = rect;
    }

    public void setDeviceExtent(Dimension deviceExtent) {
        deviceContext.setDeviceExtent(deviceExtent);
    }

    public void setPhysicalSize(Dimension physicalSize) {
        deviceContext.setPhysicalSize(physicalSize);
    }

    /**
     * A new DefaultObject is created on each call and applied to the context, so no default object
     * is shared between calls.
     */
    public void resetDefaults() {
        deviceContext.applyDefaults(new DefaultObject());
    }

    /**
     * Does exactly what resetDefaults does, applying a new DefaultObject.
     */
    public void resetDefaultsAgain() {
        deviceContext.applyDefaults(new DefaultObject());
    }
}
