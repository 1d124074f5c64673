package com.tf.common.font;

import java.text.AttributedCharacterIterator;

/**
 * Convenience class for attribute keys.
 *
 */
class FontAttributeKey extends AttributedCharacterIterator.Attribute {
    
    /**
     * Convenience constructor.
     *
     * @param name for debugging
     */
    public FontAttributeKey(String name) {
        super(name);
    }
    
}
