/*
 * Wraps a primary Font with parallel arrays of character coverages and fallback fonts, so text is
 * split into runs and each run is measured or drawn with the font that covers it. coverages[k]
 * pairs with fallbacks[k], and a character that no coverage accepts goes to the primary font.
 * getStringBounds and drawSegmentedString both walk the text this way, summing widths and keeping
 * the smallest top and the largest height. The deriveFont variants rebuild the fallbacks alongside
 * the attributes and pass them through createMultiFont, which subclasses override so derived fonts
 * keep their own type. Two lazily created caches hold per-character bounds for fractional-metrics
 * measuring.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Wraps a Font object, adding any special coverage from the supplied CharCoverage.
 */
public class AppletFont extends MultiFont implements Cloneable {
    
    // coverage for special characters
    protected CharCoverage[] coverages;
    // fallbacks to primary font for special characters
    protected Font[] fallbacks;
    // Font containing default characters
    protected Font primary;
    /**
     * Family name that getFamily reports and that every deriveFont variant writes back into the
     * new attribute map. It is null when the map given to the attribute constructor has no family,
     * and getFamily then fills it from the superclass.
     */
    private String family2;
    /**
     * Bounds of characters below 256, indexed by character code; created on the first
     * fractional-metrics measurement.
     */
    private Rectangle2D[] boundsCache;
    /**
     * Bounds of characters 256 and above, keyed by a one-character String; created on first need,
     * like boundsCache.
     */
    private HashMap wideBoundsCache;
    
    
    
    /**
     * Single-coverage form: the primary font doubles as the only fallback, so coverages[0] and
     * fallbacks[0] line up.
     */
    public AppletFont(String name, int style, int size, CharCoverage coverage, Font primary) {
        super(name, style, size, coverage, primary);
        
        coverages   = new CharCoverage[1];
        coverages[0] = coverage;
        fallbacks   = new Font[1];
        fallbacks[0] = primary;
        this.primary= primary;
	family2 = name;
    }
    
    /**
     * Both arrays are stored by reference and must pair by index. fallbacks[0] becomes the primary
     * font, so fallbacks must hold at least one font.
     */
    public AppletFont(String name, int style, int size, CharCoverage[] coverage, Font[] fallbacks) {
        super(name, style, size, coverage, fallbacks);
	
        this.coverages = coverage;
        this.fallbacks = fallbacks;
        primary = fallbacks[0];
	family2 = name;
    }
    
    /**
     * createMultiFont uses this for every derived font. The family comes from the
     * TextAttribute.FAMILY entry, which must be a String or absent.
     */
    public AppletFont(Map attributes, CharCoverage[] segments, Font[] fallbacks) {
        super(attributes, segments, fallbacks);
        this.coverages = segments;
        this.fallbacks = fallbacks;
        primary = fallbacks[0];

	family2 = (String)attributes.get( TextAttribute.FAMILY );
    }

    /**
     * Factory hook behind all deriveFont variants; subclasses override it so a derived font keeps
     * their type and extra state.
     */
    protected Font createMultiFont(
        Map attributes,
        CharCoverage[] segments,
        Font[] fallbacks
    ) {
        return new AppletFont(
            attributes,
            segments,
            fallbacks
        );
    }            
    
    /**
     * The deriveFont methods derive the fallback fonts as well and keep the
     * family name.
     */
    public Font deriveFont(float size) {
        // The size is overwritten and the family reset to family2, and every fallback is derived
        // to the same size so mixed runs stay in scale. For example, deriveFont(14f) on a 10-point
        // font with two fallbacks yields a 14-point font whose two fallbacks are also 14 point.
        Map newAttr = getAttributes();
        newAttr.put(TextAttribute.SIZE, new Float(size));
        newAttr.put( TextAttribute.FAMILY, family2 );

        // newFonts stays null when there are no fallbacks, and the null array is passed on as is.
        Font[] newFonts = null;
        if (fallbacks != null) {
            newFonts = new Font[fallbacks.length];
            for (int i = 0; i < newFonts.length; ++i) {
                newFonts[i] = fallbacks[i].deriveFont(size);
            }
        }
        return createMultiFont(newAttr, coverages, newFonts);
    }    
    

    /**
     * BOLD sets WEIGHT_BOLD and ITALIC sets POSTURE_OBLIQUE, while a cleared bit removes the
     * attribute. So style 0 yields an upright, regular-weight font and BOLD|ITALIC (3) sets both;
     * size and other attributes carry over.
     */
    public Font deriveFont(int style) {
        Map newAttr = getAttributes();
        newAttr.put( TextAttribute.FAMILY, family2 );

        if ((style & BOLD) != 0)
            newAttr.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        else
            newAttr.remove(TextAttribute.WEIGHT);
        if ((style & ITALIC) != 0)
            newAttr.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        else
            newAttr.remove(TextAttribute.POSTURE);
        
        Font[] newFonts = null;
        if (fallbacks != null) {
            newFonts = new Font[fallbacks.length];
            for (int i = 0; i < newFonts.length; ++i) {
                newFonts[i] = fallbacks[i].deriveFont(style);
            }
        }
        return createMultiFont(newAttr, coverages, newFonts);
    }
    
    /**
     * Create a new MultiFont, merging attributes.
     */
    public Font deriveFont(int style, float size) {
        // Uses the same style mapping as deriveFont(int), then replaces the size; the fallbacks
        // receive both style and size.
        Map newAttr = getAttributes();
        newAttr.put( TextAttribute.FAMILY, family2 );
        
        if ((style & BOLD) != 0)
            newAttr.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        else
            newAttr.remove(TextAttribute.WEIGHT);
        if ((style & ITALIC) != 0)
            newAttr.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        else
            newAttr.remove(TextAttribute.POSTURE);
        newAttr.put(TextAttribute.SIZE, new Float(size));
        
        Font[] newFonts = null;
        if (fallbacks != null) {
            newFonts = new Font[fallbacks.length];
            for (int i = 0; i < newFonts.length; ++i) {
                newFonts[i] = fallbacks[i].deriveFont(style, size);
            }
        }
        
        return createMultiFont(newAttr, coverages, newFonts);
    }
    
    /**
     * Applies the transform while keeping the family name.
     */
    public Font deriveFont(AffineTransform trans) {
        // An identity transform removes TRANSFORM, so the derived attributes carry no transform at
        // all. Any other transform is wrapped in a TransformAttribute, and each fallback is
        // transformed the same way.
        Map newAttr = getAttributes();
        newAttr.put( TextAttribute.FAMILY, family2 );
        
        if (trans.isIdentity()) newAttr.remove(TextAttribute.TRANSFORM);
        else newAttr.put(TextAttribute.TRANSFORM, new TransformAttribute(trans));
        
        Font[] newFonts = null;
        if (fallbacks != null) {
            newFonts = new Font[fallbacks.length];
            for (int i = 0; i < newFonts.length; ++i) {
                newFonts[i] = fallbacks[i].deriveFont(trans);
            }
        }
        
        return createMultiFont(newAttr, coverages, newFonts);
    }
    
    /**
     * Merges the given attributes into the primary font's attributes while
     * keeping the family name.
     */
    public Font deriveFont(Map attributes) {
        // merge attributes
        HashMap newAttr = new HashMap(primary.getAttributes());
        // Merging starts from the primary font's attributes, not this font's, with the family
        // reset to family2.
        newAttr.put( TextAttribute.FAMILY, family2 );
        // Only keys that the primary font lists as available are copied from the argument. Other
        // keys are ignored, and a null value leaves the primary's value in place.
        AttributedCharacterIterator.Attribute[] availableAttrs = primary.getAvailableAttributes();
        Object v;
        
        for (int i = 0; i < availableAttrs.length; ++i) {
            if ((v = attributes.get(availableAttrs[i])) != null) {
                newAttr.put(availableAttrs[i], v);
            }
        }
        
        Font[] newFonts = null;
        if (fallbacks != null) {
            newFonts = new Font[fallbacks.length];
            for (int i = 0; i < newFonts.length; ++i) {
                // Every fallback receives the full merged map, family2 included.
                newFonts[i] = fallbacks[i].deriveFont(newAttr);
            }
        }
        
        return createMultiFont(newAttr, coverages, newFonts);
    }
    
    // ---------------------------------------------------------------------------------------
    

    /**
      * Whether the primary font can display the character.
      */
    public boolean canDisplayInPrimary(char c) {
        // canDisplay asks this before any coverage, and subclasses override it to remap the
        // character first. The segmenting measure and draw methods do not call it.
        return primary.canDisplay(c);
    }
    
    // ---------------------------------------------------------------------------------------
    public boolean canDisplay(char c) {
        // Without coverages, the primary font alone decides.
        if (coverages == null)
            return canDisplayInPrimary(c);
        
        if (canDisplayInPrimary(c))
            return true;
        
        // the last coverage is not consulted
        for (int i = 0; i < coverages.length - 1; i ++) {
            if (coverages[i].canDisplay(c))
                return true;
        }
        
        // For example, with two coverages, a character the primary lacks is displayable only if
        // coverages[0] accepts it.
        return false;
    }

    // ---------------------------------------------------------------------------------------
    public int canDisplayUpTo(String str) {
        // Returns the index of the first character that canDisplay rejects, or -1 when all are
        // accepted; an empty string gives -1.
        int i = 0;
        int j = str.length();
        for (; i < j; i++) {
            if (!canDisplay(str.charAt(i)))
                return i;
        }
        return -1;
    }
    
    // ---------------------------------------------------------------------------------------
    public int canDisplayUpTo(char[] text, int start, int limit) {
        for (; start < limit; start++) {
            if (!canDisplay(text[start]))
                return start;
        }
        // After a full scan, start equals limit and -1 is returned. If start already exceeded
        // limit, the loop never runs and start itself comes back, so start 5 with limit 3 returns
        // 5.
        return start == limit ? -1 : start;
    }
    
    // ---------------------------------------------------------------------------------------
    public int canDisplayUpTo(CharacterIterator iter, int start, int limit) {
        // The iterator is left at the first rejected character or at limit; next() advances it,
        // and the loop stops once its index reaches limit.
        for (char c = iter.setIndex(start); iter.getIndex() < limit; c = iter.next()) {
            if (!canDisplay(c))
                return iter.getIndex();
        }
        int index = iter.getIndex();
        return index == limit ? -1 : index;
    }
    
    // ---------------------------------------------------------------------------------------
    public Rectangle2D getMaxCharBounds(FontRenderContext context) {
        // Without coverages only the primary's bounds count. Otherwise the primary's rectangle is
        // grown with add to enclose every fallback's maximum bounds, so it covers the largest
        // glyph any run could use.
        if (coverages == null)
            return primary.getMaxCharBounds(context);
        else {
            Rectangle2D result = primary.getMaxCharBounds(context);
            for (int i = 0; i < fallbacks.length; i ++) {
                result.add(fallbacks[i].getMaxCharBounds(context));
            }
            return result;
        }
    }
    
    // ---------------------------------------------------------------------------------------
    public Rectangle2D getStringBounds(String str, FontRenderContext frc) {
        // Routes through the char[] overload so the fractional-metrics cache and segmentation
        // apply.
        char[] chars = str.toCharArray();
        return getStringBounds(chars, 0, chars.length, frc);
    }    
    
    // ---------------------------------------------------------------------------------------
    public Rectangle2D getStringBounds(String str, int beginIndex, int limit, FontRenderContext frc) {
        // substring throws for a bad range before any measuring.
        return getStringBounds(str.substring(beginIndex, limit), frc);
    }    
    

    /**
     * Return the PRIMARY font's bounds
     */
    public Rectangle2D getBaseStringBounds(char[] chars, int beginIndex, int limit, FontRenderContext frc) {
        // Runs that no coverage matches are measured here; subclasses override it to transform
        // characters first.
        return primary.getStringBounds(chars, beginIndex, limit, frc);
    }          
 
    
    // ---------------------------------------------------------------------------------------
    public Rectangle2D getStringBounds(char[] chars, int beginIndex, int limit, FontRenderContext frc) {
        // A negative begin, a limit past the array, or a begin after the limit throws
        // IndexOutOfBoundsException before any measuring.
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException("beginIndex: " + beginIndex);
        }

        if (limit > chars.length) {
            throw new IndexOutOfBoundsException("limit: " + limit);
        }

        if (beginIndex > limit) {
            throw new IndexOutOfBoundsException("range length: " + (limit - beginIndex));
        }

        // With fractional metrics the bounds are accumulated character by character,
        // caching the bounds of each character.
        if (frc != null && frc.usesFractionalMetrics()) {
            // Running union of the per-character bounds: y is the smallest top, width the sum of
            // widths, and height the largest height.
            Rectangle2D.Float bounds = new Rectangle2D.Float();
            Rectangle2D charBounds = null;
            // for all of the chars of string or rather the portion being measured,
            for (int i = beginIndex; i < limit; i++) {
                char ch = chars[i];
                // Characters below 256 use the array cache and all others use the map. Each
                // character is measured once through getSegmentedStringBounds, so it goes to
                // whichever font covers it, and the cache key is the character alone.
                if (ch < 256) {
                    if (boundsCache == null) {
                        boundsCache = new Rectangle2D.Float[256];
                    }
                    charBounds = boundsCache[ch];
                    if (charBounds == null) {
                        charBounds = getSegmentedStringBounds(chars, i, i + 1, frc);
                        boundsCache[ch] = charBounds;
                    }
                } else {
                    // Wide characters. Use map
                    if (wideBoundsCache == null) {
                        wideBoundsCache = new HashMap(1 << 8);
                    }
                    charBounds = (Rectangle2D) wideBoundsCache.get(String.valueOf(ch));
                    if (charBounds == null) {
                        charBounds = getSegmentedStringBounds(chars, i, i + 1, frc);
                        wideBoundsCache.put(String.valueOf(ch), charBounds);
                    }
                }                
                // A one-character range returns the cached rectangle itself rather than a copy, so
                // callers must not modify it.
                if(beginIndex == limit -1) return charBounds;
                // if it's the first char, reset the rect
                else if (beginIndex == i) {
                    bounds.setRect(0,0,0,0);
                }
                // Worked example: cached bounds for 'a' (y -9, width 6, height 12) and 'b' (y -10,
                // width 7, height 12) give x 0, y -10, width 13 and height 12.
                bounds.setRect(bounds.x, Math.min(bounds.y, (float)charBounds.getY()),
                    (float)(bounds.width + charBounds.getWidth()),
                    Math.max(bounds.height, (float)charBounds.getHeight()));
            }
            // An empty range skips the loop and returns a zero-size rectangle.
            return bounds;
        } else {
            // Without fractional metrics no cache is used, and the whole range is measured segment
            // by segment.
            return getSegmentedStringBounds(chars, beginIndex, limit, frc);
        }
    }
 
     // ---------------------------------------------------------------------------------------
    protected Rectangle2D getSegmentedStringBounds(char[] chars, int beginIndex, int limit, FontRenderContext frc) {
        // With no coverages, the whole range is one primary-font segment.
        if (coverages == null)
            return getBaseStringBounds(chars, beginIndex, limit, frc);
        else {
            Rectangle2D.Float bounds = new Rectangle2D.Float();
            // begin marks the start of the open run and covered holds its coverage index, which is
            // -1 before the first character. i survives the loop so the closing run can use it.
            int begin = beginIndex, covered = -1, j = 0, i;

            for (i = beginIndex; i < limit; i ++) {
            
                // find the first coverage that can display the character;
                // coverages.length means the primary font
                for(j = 0; j < coverages.length; j++) {
                    if (coverages[j].canDisplay(chars[i])) break;
                }
            
                // still in the same segment
                if (j == covered) continue;
            
                // close the previous segment, if any
                if (covered != -1) {
                    // get the appropriate bounds:
                    Rectangle2D covBounds;
                    // Index coverages.length means no coverage matched, so the run is measured
                    // through getBaseStringBounds, including any subclass remapping; otherwise the
                    // paired fallback measures it. For example, with two coverages where only
                    // coverages[0] accepts the middle of three characters, the runs are primary,
                    // fallbacks[0] and primary, and their widths are summed.
                    if (covered == coverages.length)
                        covBounds = getBaseStringBounds(chars, begin, i, frc);
                    else
                        covBounds = fallbacks[covered].getStringBounds(chars, begin, i, frc);
                    
                    // set the new bounds built from the appropriate bounds for the covered section
                    bounds.setRect(bounds.x, Math.min(bounds.y, (float)covBounds.getY()), (float)(bounds.width + covBounds.getWidth()), Math.max(bounds.height, (float)covBounds.getHeight()));
                            
                    // The new run starts at the character that ended the previous one.
                    begin = i;
                }
                // move the pointer to the new sequence
                covered = j;
            }
            
            // add the last segment, if any characters remain
            if (i != begin) {
                
                // again get the appropriate bounds:
                Rectangle2D covBounds;
                // The last run is never closed inside the loop, so it is measured here. An empty
                // range leaves begin equal to i and yields a zero rectangle.
                if (covered == coverages.length)
                    covBounds = getBaseStringBounds(chars, begin, i, frc);
                else
                    covBounds = fallbacks[covered].getStringBounds(chars, begin, i, frc);

                // set the new bounds built from the appropriate bounds for the covered section
                bounds.setRect(bounds.x, Math.min(bounds.y, (float)covBounds.getY()), (float)(bounds.width + covBounds.getWidth()), Math.max(bounds.height, (float)covBounds.getHeight()));
            }
        
            return bounds;
        }
    }    
    
    
    
    /**
     * Checks the range against the iterator's own begin and end, copies it into a fresh array and
     * measures that from 0. The iterator is left at limit.
     */
    public Rectangle2D getStringBounds(CharacterIterator iter, int beginIndex, int limit, FontRenderContext frc) {
        int start = iter.getBeginIndex();
        int end = iter.getEndIndex();
        if (beginIndex < start) {
            throw new IndexOutOfBoundsException("beginIndex: " + beginIndex);
        }
        if (limit > end) {
            throw new IndexOutOfBoundsException("limit: " + limit);
        }
        if (beginIndex > limit) {
            throw new IndexOutOfBoundsException("range length: " + (limit - beginIndex));
        }
        char[] chars = new char[limit - beginIndex];        
        iter.setIndex(beginIndex);
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = iter.current();
            iter.next();
        }

        return getStringBounds(chars, 0, chars.length, frc);
    }    

    // ---------------------------------------------------------------------------------------
    public void drawMultiFontString(Graphics2D g, String str, int x, int y) {
        // The integer coordinates are widened to float and drawing goes through segmentation.
        drawSegmentedString(g, str, (float) x, (float) y);
    }    
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedString(Graphics2D g, String str, float x, float y) {
        
        // Without coverages, the whole string is drawn with whatever font the Graphics2D already
        // holds.
        if (coverages == null) {
            drawBaseString(g, str, x, y);
            return;
        }
        
        // The caller's font is saved because each run switches g's font, and it is restored after
        // the last run.
        Font darkHorse = g.getFont();

        // The text is split into runs the same way as in getSegmentedStringBounds.
        int begin = 0, covered = -1, j = 0, i, l;
        for (i = 0, l = str.length(); i < l; i ++) {
        
            for(j = 0; j < coverages.length; j++) {
                if (coverages[j].canDisplay(str.charAt(i))) break;
            }

            if (j == covered) continue;
                        
            if (covered != -1) {
                String covStr = str.substring(begin, i);                

                Font covFont;
                FontRenderContext frc = g.getFontRenderContext();
                double width;

                // Primary runs are drawn with this font set on g but advanced by the primary's
                // width, measured in g's render context.
                if (covered == coverages.length) {
                    covFont = this;
                    g.setFont(covFont);
                    drawBaseString(g, covStr, x, y);
                    width = primary.getStringBounds(covStr, frc).getWidth();
                } 
                else { // else font has fallback for special characters
                    covFont = fallbacks[covered];
                    g.setFont(covFont);
                    // A fallback that is itself a MultiFont splits the run again by its own
                    // coverages.
                    if (covFont instanceof MultiFont)
                        ((MultiFont) covFont).drawSegmentedString(g, covStr, x, y);
                    else
                        drawBaseString(g, covStr, x, y);
                    width = covFont.getStringBounds(covStr, frc).getWidth();
                } 
                
                // advance x past the drawn segment
                x += (float) width;
                begin = i;
            }        
            covered = j;
        }
        
        // The final run needs no width because nothing is drawn after it. An empty string reaches
        // here with begin equal to i and draws nothing.
        if (i != begin) {
            String covStr = str.substring(begin, i);
            
            if (covered == coverages.length) {
                g.setFont(this);
                drawBaseString(g, covStr, x, y);            
            } 
            else {
                Font covFont = fallbacks[covered];
                g.setFont(covFont);
                if (covFont instanceof MultiFont)
                    ((MultiFont) covFont).drawSegmentedString(g, covStr, x, y);
                else
                    drawBaseString(g, covStr, x, y);
            }
        }
        
        g.setFont(darkHorse);
    }
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedCharsAt(Graphics2D g, char[] chars, int offset, int length, int x, int y) {
        // Copies the requested slice into a String; the int position is widened to float.
        drawSegmentedString(g, new String(chars, offset, length), (float) x, (float) y);
    }    
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedChars(Graphics2D g, char[] chars, int offset, int length, float x, float y) {
        drawSegmentedString(g, new String(chars, offset, length), x, y);
    }
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedBytes(Graphics2D g, byte[] bytes, int offset, int length, int x, int y) {
        // The bytes are decoded with the platform default charset before segmenting.
        drawMultiFontString(g, new String(bytes, offset, length), x, y);        
    }
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedIterator(Graphics2D g, AttributedCharacterIterator iter, int x, int y) {
        // Attributed text goes to Graphics2D unsegmented, so the iterator's own font attributes
        // decide the rendering.
        g.drawString(iter, x, y);
    }
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedIteratorAt(Graphics2D g, AttributedCharacterIterator iter, float x, float y) {
        g.drawString(iter, x, y);
    }    
    
    // ---------------------------------------------------------------------------------------
    public void drawSegmentedGlyphs(Graphics2D g, GlyphVector glyphs, float x, float y) {
        // A glyph vector is already bound to a font, so it is drawn as is.
        g.drawGlyphVector(glyphs, x, y);
    }       
    
    
    /**
     * This is where actual drawing occurs, with the graphics' current font.
     */
    protected void drawBaseString( Graphics2D g, String str, float x, float y ) {
        // Subclasses override this to transform the text; callers set g's font before calling it.
        g.drawString(str, x, y);
    }
    
    // ---------------------------------------------------------------------------------------
    public CompositeFontMetrics createPainterFor(Graphics g) {
        // Pairs this font with a metrics object bound to the given Graphics; subclasses return
        // their own metrics type.
        return new CompositeFontMetrics(this, g);
    }
    
    public CompositeFontMetrics createPainter() {
        return new CompositeFontMetrics(this);
    }
    
    // ---------------------------------------------------------------------------------------
    public Font[] getFallbackFonts() { return fallbacks; }
    
    
    /**
     * The locale is ignored, and the stored family is returned for every locale.
     */
    public String getFamily(Locale l) {
        return getFamily();
    }
    
    public String getFamily() {
        // Filled lazily from the superclass when the constructor found no family.
        if (family2 == null)
	    family2 = super.getFamily();

        return family2;
    }

    public String toString() {
        // Lists the superclass description followed by each fallback.
        String str = "AppletFont[" + super.toString();
        if (fallbacks != null) {
            for (int i=0; i<fallbacks.length; i++) {
                str += ", " + fallbacks[i].toString();
            }
        }        
	return str + "]";
    }    
    
    /*
     * --- Accessor methods ---
     */

    public CharCoverage[] getSegments() { return coverages; }
}
