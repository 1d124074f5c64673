package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;
import com.tf.common.imageutil.pict.io.PictInputStream;

import java.awt.Point;
import java.io.IOException;

/**
 * Draws a line between two points.
 */
public class LineOpcode
    implements PictOpcode {

    // the points between which to draw
    protected Point startPoint, endPoint;

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        // moveTo comes first so the line starts at startPoint. The pen is left at endPoint, where
        // a following line-from opcode continues.
        pictRenderer.moveTo(startPoint);
        pictRenderer.lineTo(endPoint);
    }

    /**
     * Read the opcode parameters
     */
    public int read(PictInputStream stream) throws IOException {
        startPoint = stream.readPoint( );
        endPoint = stream.readPoint( );
        // Two 4-byte points.
        return 8;
    }

    public String toString( ) {
        return "Line " + startPoint + " -" + endPoint;
    }
}
