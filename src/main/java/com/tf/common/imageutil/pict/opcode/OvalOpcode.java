package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;

/**
 * Classes for the PICT/QuickDraw opcodes ...
 * 
 */
public class OvalOpcode extends RectOpcode {

    public OvalOpcode(short opcode) {
        super(opcode);
    }

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        // Only drawing differs from RectOpcode; reading and bounds are inherited unchanged.
        pictRenderer.oval(mode, bounds);
    }

    public String toString( ) {
        return super.toString( ) + "(oval)";
    }
}
