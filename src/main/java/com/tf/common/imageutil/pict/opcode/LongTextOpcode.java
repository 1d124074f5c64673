package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;
import com.tf.common.imageutil.pict.io.PictInputStream;

import java.awt.Point;
import java.io.IOException;

/**
 * Draws text starting at the given point.
 */
public class LongTextOpcode
    implements PictOpcode {

    protected Point point;
    protected String text;

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        // The pen position must be set before text() so drawing starts at the given point.
        pictRenderer.penPosition = point;
        pictRenderer.text(text);
    }

    /**
     * Read the opcode parameters
     */
    public int read(PictInputStream stream) throws IOException, PictException {
        point = stream.readPoint( );
        text = stream.readString( );
        // Counted as a 4-byte point, one length byte, and one byte per character, so "abc" counts
        // as 8.
        return 5 + text.length( );
    }

    public String toString( ) {
        return "Long Text" + point + "\t" + text;
    }
}
