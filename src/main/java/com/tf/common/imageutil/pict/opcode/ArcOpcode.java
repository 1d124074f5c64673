package com.tf.common.imageutil.pict.opcode;

import com.tf.common.imageutil.pict.basics.PictException;
import com.tf.common.imageutil.pict.basics.PictRenderer;
import com.tf.common.imageutil.pict.io.PictInputStream;

import java.io.IOException;

/**
 * Classes for the PICT/QuickDraw opcodes ...
 * 
 */
public class ArcOpcode extends PictOpcodeBase
    implements PictOpcode {

    int startAngle, arcAngle;

    public ArcOpcode(short opcode) {
        super(opcode);
    }

    /**
     * Every such class should provide this method for rendering the opcode.
     */
    public void draw(PictRenderer pictRenderer) throws PictException {
        // QuickDraw measures arc angles from the top of the bounds; adding 90 shifts that origin
        // before the renderer gets it. The arc angle is passed through unchanged.
        pictRenderer.arc(mode, bounds, startAngle + 90, arcAngle);
    }

    /**
     * Read the opcode parameters and set the bounds of the arc
     */
    public int read(PictInputStream stream) throws IOException {
        bounds = stream.readRect();
        startAngle = stream.readShort();
        arcAngle = stream.readShort();
        // An 8-byte rectangle plus two 2-byte angles gives 12.
        return 12;
    }

    public String toString( ) {
        return "Arc \t" + super.toString( ) + "\t" + bounds + " start" + startAngle + " angle " +
               arcAngle;
    }
}
