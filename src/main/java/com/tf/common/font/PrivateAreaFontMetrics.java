package com.tf.common.font;

import java.awt.Graphics;

/**
 * Metrics of a PrivateAreaFont: codes up to 0xFF are measured at their private-use alias
 * (c + 0xF000), as the font draws them.
 */
class PrivateAreaFontMetrics extends MappedCharWidth {

    private static final String PRIVATE_AREA_MAP;

    static {
        StringBuffer map = new StringBuffer(256);
        for (char c = 0; c <= 0xff; c++) {
            map.append((char) (c + 0xf000));
        }
        PRIVATE_AREA_MAP = map.toString();
    }

    PrivateAreaFontMetrics(PrivateAreaFont font, Graphics graphics) {
        super(font, graphics, PRIVATE_AREA_MAP);
    }

    PrivateAreaFontMetrics(PrivateAreaFont font) {
        super(font, PRIVATE_AREA_MAP);
    }
}
