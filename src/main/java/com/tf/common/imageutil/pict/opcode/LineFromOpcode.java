package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;
import com.tf.common.imageutil.pict.io.PictInputStream;

import java.awt.Point;
import java.io.IOException;

/**
 * Draws a line from the current pen position to the given point.
 */
public class LineFromOpcode
    implements PictOpcode {

    Point point;

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        // The line starts at the renderer's current pen position, so an earlier opcode must have
        // placed the pen.
        pictRenderer.lineTo(point);
    }

    /**
     * Read the opcode parameters
     */
    public int read(PictInputStream stream) throws IOException {
        // A point is two 16-bit coordinates, so one point read accounts for the 4 bytes returned
        // below.
        point = stream.readPoint();
        return 4;
    }

    public String toString( ) {
        return "Line From" + point;
    }
}
