package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;
import com.tf.common.imageutil.pict.io.PictInputStream;

import java.io.IOException;

/**
 * Classes for the PICT/QuickDraw opcodes ...
 * 
 */
public class RectOpcode extends PictOpcodeBase
    implements PictOpcode {

    public RectOpcode(short opcode) {
        super(opcode);
    }

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        pictRenderer.rect(mode, bounds);
    }

    /**
     * Read the opcode parameters and set the bounds of the rectangle
     */
    public int read(PictInputStream stream) throws IOException {
        bounds = stream.readRect( );
        // One rectangle of four 16-bit values. OvalOpcode inherits this read, so ovals also
        // consume 8 bytes.
        return 8;
    }

    public String toString( ) {
        return super.toString( ) + " " + bounds;
    }
}
