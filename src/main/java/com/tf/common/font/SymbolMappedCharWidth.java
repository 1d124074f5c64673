/*
 * Measures character widths for a multi-font after redirecting codes through the shared table from
 * LucidaSansFont, fetched anew on each call. Codes up to 0xFF, and codes 0xF000 to 0xF0FF offset
 * by 0xF000, look up the same entry; when it is nonzero, that character is measured in place of
 * the original. The font's segments, checked in order against the original code, choose which
 * metricsPerFont entry does the measuring, and array measurement sums one call per run of
 * same-segment characters.
 */
package com.tf.common.font;

import java.awt.Graphics;

/**
 * Char width class for the font which has double mapping.
 */
class SymbolMappedCharWidth extends CompositeFontMetrics{
    
    public SymbolMappedCharWidth(MultiFont font, Graphics graphics){
        super(font, graphics);
    }
    
    public SymbolMappedCharWidth(MultiFont font){
        super(font);
    }
    
    public int charWidth(char ch) {
        // The table must span at least 256 characters for the 0xFF and 0xF0FF lookups to stay in
        // range.
        String charMap = LucidaSansFont.getCharMap();
        
        char target = ch;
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
        String charMap = LucidaSansFont.getCharMap();
        
        // Working on a clone leaves the caller's array as it was; characters outside start to
        // start + length - 1 are copied but never translated.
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
            // -1 marks that no run has started, so the first character only records its segment.
            int prevSegIdx = -1;
            int segIdx = 0;
            int i = start; // for-loop index
            for(; i < charArrayEnd; i++) {
                // search segment, where the target character is in
                for(segIdx = 0; segIdx < mfont.fontSegments.length && !mfont.fontSegments[segIdx].canDisplay(ca[i]); segIdx++);
                
                // Example: segments 0, 0, 1 for three characters close the first run of two at the
                // third character, and the run of one is added after the loop.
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
