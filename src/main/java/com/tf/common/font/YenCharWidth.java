package com.tf.common.font;

import java.awt.Graphics;

/**
 * This is char width for the font which shows a yen sign mapped to 0x5C (backslash) 
 *
 */
class YenCharWidth extends CompositeFontMetrics{
    
    public YenCharWidth(MultiFont font, Graphics graphics){
        super(font, graphics);
    }
    
    public YenCharWidth(MultiFont font){
        super(font);
    }
    
    public int charWidth(char ch){
        if(ch == 0x5C) { // backslash should be converted to YEN sign
            ch = 0xA5;
        }
        return super.charWidth(ch);
    }
    
    public int charsWidth(char[] ca, int start, int length) {
        char[] converted = (char[])ca.clone();
        // Every backslash in the array is converted, but only [start, start + length) is measured.
        // The copy keeps the caller's array unchanged.
        for(int i = 0; i < ca.length; i++) {
            if(converted[i] == 0x5C) {
                converted[i] = 0xA5;
            }
        }
        return super.charsWidth(converted, start, length);
    }
}
