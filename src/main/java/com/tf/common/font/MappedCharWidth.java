/*
 * Computes character widths for a multi-font whose codes pass through a substitution table before
 * measuring. The table comes from SymbolFont for the public constructors or is passed in by
 * package callers. charWidth and charsWidth translate each code in 0x00-0xFF, or in 0xF000-0xF0FF
 * after subtracting 0xF000, using a nonzero table entry. They then measure with the metrics of the
 * first segment that can display the untranslated code, and charsWidth groups consecutive
 * characters of one segment into a single measurement.
 */
package com.tf.common.font;

import java.awt.Graphics;

class MappedCharWidth extends CompositeFontMetrics{

    /**
     * Must have at least 256 characters, since charAt is called with indexes 0 to 0xFF; a zero
     * entry means no substitution.
     */
    private String charMap;
    public MappedCharWidth(MultiFont font, Graphics graphics){
        super(font, graphics);
        charMap = SymbolFont.mappingOf((SymbolFont)font);
    }

    public MappedCharWidth(MultiFont font){
        super(font);
        charMap = SymbolFont.mappingOf((SymbolFont)font);
    }

    /**
     * Measures through the given table of 256 entries.
     */
    MappedCharWidth(MultiFont font, Graphics graphics, String charMap){
        super(font, graphics);
        this.charMap = charMap;
    }

    MappedCharWidth(MultiFont font, String charMap){
        super(font);
        this.charMap = charMap;
    }

    public int charWidth(char ch) {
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
            // Segments are tried in order and the first match wins; a code that no segment
            // displays falls to the last metrics entry.
            for(int i = 0; i < mfont.fontSegments.length; i++) {
                if(mfont.fontSegments[i].canDisplay(ch)) {
                    return metricsPerFont[i].charWidth(target);
                }
            }
            return metricsPerFont[metricsPerFont.length-1].charWidth(target);
        }
    }

    public int charsWidth(char[] ca, int start, int length) {
        // The translated copy is what gets measured, while ca itself still drives the segment
        // lookup below.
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

                if(segIdx != prevSegIdx) {
                    if(prevSegIdx != -1) {
                        ret += metricsPerFont[prevSegIdx].charsWidth(mapped, charArrayStart, i - charArrayStart);
                        charArrayStart = i;
                    }
                    prevSegIdx = segIdx;
                }
            }
            // i equals charArrayEnd here, so this adds the trailing run using segIdx from the last
            // iteration, which is the segment of the final character.
            if(i != charArrayStart) {
                ret += metricsPerFont[segIdx].charsWidth(mapped, charArrayStart, i - charArrayStart);
            }

            return ret;
        }
    }
}
