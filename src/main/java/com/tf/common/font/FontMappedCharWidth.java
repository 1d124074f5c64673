/*
 * Measures widths of characters drawn through a multi-font that substitutes codes via a per-font
 * table from LucidaSansSymbolFont, read once at construction. Codes 0x00 to 0xFF and their twins
 * 0xF000 to 0xF0FF share that table; a nonzero entry replaces the code before measurement, and
 * zero keeps it. Which metrics entry measures a character is decided by the font's segments,
 * tested in order on the original code, with metricsPerFont indexed by the same position as
 * fontSegments.
 */
package com.tf.common.font;

import java.awt.Graphics;

/**
 * Char width class for the font which has double mapping.
 */
class FontMappedCharWidth extends CompositeFontMetrics{
    /**
     * Both constructors cast the font to LucidaSansSymbolFont, so any other MultiFont fails with a
     * ClassCastException.
     */
    private String charMap;
    
    public FontMappedCharWidth(MultiFont font, Graphics graphics){
        super(font, graphics);
        charMap = LucidaSansSymbolFont.getCharMap((LucidaSansSymbolFont)font);
    }
    
    public FontMappedCharWidth(MultiFont font){
        super(font);
        charMap = LucidaSansSymbolFont.getCharMap((LucidaSansSymbolFont)font);
    }
    
    public int charWidth(char ch) {        
        char target = ch;
        // Example: for ch 0xF020 the lookup uses index 0x20, the same entry that ch 0x20 would
        // use.
        if(ch <= 0xff) {
            char mapped = charMap.charAt(ch);
            if(mapped != 0) {
                target = mapped;
            }
        } else if(0xF000 <= ch && ch <= 0xF0FF) {
            // codes 0xF000-0xF0FF share the table of 0x00-0xFF
            char mapped = charMap.charAt(ch - 0xF000);
            if(mapped != 0) {
                target = mapped;
            }
        }
        
        MultiFont mfont = (MultiFont)font;
        // Without segments, the single metrics entry at index 0 measures every character.
        if(mfont.fontSegments == null) {
            return metricsPerFont[0].charWidth(target);
        } else {
            for(int i = 0; i < mfont.fontSegments.length; i++) {
                if(mfont.fontSegments[i].canDisplay(ch)) {
                    return metricsPerFont[i].charWidth(target);
                }
            }
            return metricsPerFont[metricsPerFont.length-1].charWidth(target);
        }
    }
    
    public int charsWidth(char[] ca, int start, int length) {
        char[] mapped = (char[])ca.clone();
        for(int i = start; i < start + length; i++) {
            if(ca[i] <= 0xff) {
                char map = charMap.charAt(ca[i]);
                if(map != 0) {
                    mapped[i] = map;
                }
            } else if(0xF000 <= ca[i] && ca[i] <= 0xF0FF) {
                // codes 0xF000-0xF0FF share the table of 0x00-0xFF
                char map = charMap.charAt(ca[i] - 0xF000);
                if(map != 0) {
                    mapped[i] = map;
                }
            }
        }
        
        MultiFont mfont = (MultiFont)font;
        if(mfont.fontSegments == null) {
            return metricsPerFont[0].charsWidth(mapped, start, length);
        } else {
            int ret = 0;
            int charArrayStart = start;
            int charArrayEnd = start + length; // exclusive
            int prevSegIdx = -1;
            int segIdx = 0;
            int i = start; // for-loop index
            for(; i < charArrayEnd; i++) {
                // search segment, where the target character is in
                for(segIdx = 0; segIdx < mfont.fontSegments.length && !mfont.fontSegments[segIdx].canDisplay(ca[i]); segIdx++);
                
                // A width is accumulated only when the segment changes, so consecutive characters
                // from one segment are measured in a single charsWidth call on the translated
                // copy.
                if(segIdx != prevSegIdx) {
                    if(prevSegIdx != -1) {
                        ret += metricsPerFont[prevSegIdx].charsWidth(mapped, charArrayStart, i - charArrayStart);
                        charArrayStart = i;
                    }
                    prevSegIdx = segIdx;
                }
            }
            if(i != charArrayStart) {
                ret += metricsPerFont[segIdx].charsWidth(mapped, charArrayStart, i - charArrayStart);
            }
            
            return ret;
        }
    }
}
