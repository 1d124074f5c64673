package com.tf.common.font;

import java.awt.Graphics;

/**
 * Metrics of a ZapfDingbatsFont, measured through its character table.
 */
class DingbatsFontMetrics extends MappedCharWidth {

    DingbatsFontMetrics(ZapfDingbatsFont font, Graphics graphics) {
        super(font, graphics, ZapfDingbatsFont.getMapping(font));
    }

    DingbatsFontMetrics(ZapfDingbatsFont font) {
        super(font, ZapfDingbatsFont.getMapping(font));
    }
}
