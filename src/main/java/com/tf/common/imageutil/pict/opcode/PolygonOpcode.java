package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;
import com.tf.common.imageutil.pict.io.PictInputStream;
import com.tf.common.imageutil.pict.utils.PictUtils;

import java.awt.Polygon;
import java.io.IOException;

/**
 * Classes for the PICT/QuickDraw opcodes ...
 * 
 */
public class PolygonOpcode extends PictOpcodeBase
    implements PictOpcode {

    protected java.awt.Polygon polygon;

    public PolygonOpcode(short opcode) {
        super(opcode);
    }

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        pictRenderer.polygon(mode, polygon);
    }

    /**
     * Read the opcode parameters and set the bounds of the Polygon
     */
    public int read(PictInputStream stream) throws IOException {
        polygon = stream.readPolygon( );
        // bounds is kept in step with the polygon so the base-class fields describe the shape just
        // read.
        bounds = polygon.getBounds( );
        // Polygon records vary in length, so the byte count is computed from the polygon rather
        // than fixed.
        return PictInputStream.polygonByteCount(polygon);
    }

    public String toString( ) {
        return super.toString( ) + PictUtils.describe(polygon);
    }
}
