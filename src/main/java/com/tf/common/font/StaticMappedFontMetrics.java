package com.tf.common.font;

import java.awt.Graphics;

/**
 * Metrics of a StaticDingbatsFont, measured through its fixed character table.
 */
class StaticMappedFontMetrics extends MappedCharWidth {

    StaticMappedFontMetrics(StaticDingbatsFont font, Graphics graphics) {
        super(font, graphics, StaticDingbatsFont.getDefaultMapping());
    }

    StaticMappedFontMetrics(StaticDingbatsFont font) {
        super(font, StaticDingbatsFont.getDefaultMapping());
    }
}
