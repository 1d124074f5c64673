/*
 * Implements a Java2D CompositeContext that combines source and destination pixels with a bitwise
 * raster operation, chosen by the rule's getAlpha value, and writes the result into the output
 * raster. compose reads each pixel into two sample buffers and passes them through the band
 * helpers. Those helpers compute the operation in place in their second argument and return that
 * same array.
 */
package com.tf.common.awt;

import com.tf.common.debug.Debug;
import com.tf.common.imageutil.mf.gdi.GdiSink;

import java.awt.CompositeContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * CompositeContext which applies Windows raster operation (ROP) codes.
 */
public class RopCompositeContext implements CompositeContext, GdiSink {

    private ColorModel srcColorModel;
    private ColorModel dstColorModel;
    private CompositeRule ropSource;

    public RopCompositeContext(CompositeRule ruleSrc, ColorModel srcColorModel, ColorModel dstColorModel) {
        this.srcColorModel = srcColorModel;
        this.dstColorModel = dstColorModel;
        this.ropSource = ruleSrc;
    }

    public void dispose() {
    }

    public void compose(Raster srcRaster, Raster dstRaster, WritableRaster dstOutRaster) {

        int x = dstOutRaster.getMinX();
        int y = dstOutRaster.getMinY();
        final int width = dstOutRaster.getWidth();
        final int height = dstOutRaster.getHeight();

        // dstSamples holds the pixel of srcRaster, srcSamples the pixel of dstRaster
        int[] dstSamples = new int[srcRaster.getNumBands()];
        int[] srcSamples = new int[dstRaster.getNumBands()];

        for (int yy = y; yy < y + height; yy++) {
            for (int xx = x; xx < x + width; xx++) {
                srcRaster.getPixel(xx, yy, dstSamples);
                dstRaster.getPixel(xx, yy, srcSamples);

                // With S the source pixel and D the destination pixel, the cases give: 2 NOT(S OR
                // D), 3 NOT S AND D, 4 NOT S, 5 S AND NOT D, 6 NOT D, 7 S XOR D, 8 NOT(S AND D), 9
                // S AND D, 10 NOT(S XOR D), 12 NOT S OR D, 14 S OR NOT D, 15 S OR D.
                switch (ropSource.getAlpha()) {
                case 2:
                    srcSamples = notBands(orBands(dstSamples, srcSamples));
                    break;
                case 3:
                    srcSamples = andBands(notBands(dstSamples), srcSamples);
                    break;
                // Without the clone, srcSamples would become the same array as dstSamples, and on
                // the next pixel the destination read would overwrite the source read in that
                // shared buffer.
                case 4:
                    // work on a copy so both pixel buffers stay separate
                    srcSamples = notBands((int[]) dstSamples.clone());
                    break;
                case 5:
                    srcSamples = andBands(dstSamples, notBands(srcSamples));
                    break;
                case 6:
                    srcSamples = notBands(srcSamples);
                    break;
                case 7:
                    srcSamples = xorBands(dstSamples, srcSamples);
                    break;
                case 8:
                    srcSamples = notBands(andBands(dstSamples, srcSamples));
                    break;
                case 9:
                    srcSamples = andBands(dstSamples, srcSamples);
                    break;
                case 10:
                    srcSamples = notBands(xorBands(dstSamples, srcSamples));
                    break;
                case 12:
                    srcSamples = orBands(notBands(dstSamples), srcSamples);
                    break;
                case 14:
                    srcSamples = orBands(dstSamples, notBands(srcSamples));
                    break;
                case 15:
                    srcSamples = orBands(dstSamples, srcSamples);
                    break;

                // Any other value, for example 1, 11, 13 or 16, leaves srcSamples holding D, so
                // the destination pixel is written back unchanged.
                default:
                    if (Debug.debugEnabled) {
                        System.err.println("Not Supported ROPCode");
                    }
                    break;
                }
                dstOutRaster.setPixel(xx, yy, srcSamples);
            }
        }
    }

    /**
     * Complements every bit of each sample in place, so the argument array itself is changed; for
     * example 0x12 becomes 0xFFFFFFED, the full 32-bit complement rather than an 8-bit one.
     */
    public int[] notBands(int[] pixel) {
        int[] newPixel = pixel;
        for (int band = 0; band < newPixel.length; band++) {
            newPixel[band] = newPixel[band] ^ 0xFFFFFFFF;
        }
        return newPixel;
    }

    /**
     * Overwrites dstPixel with the band-wise result and returns it; the loop runs over dstPixel's
     * band count.
     */
    public int[] andBands(int[] srcPixel, int[] dstPixel) {
        int[] newPixel = dstPixel;
        for (int band = 0; band < newPixel.length; band++) {
            newPixel[band] = srcPixel[band] & newPixel[band];
        }
        return newPixel;
    }

    public int[] orBands(int[] srcPixel, int[] dstPixel) {
        int[] newPixel = dstPixel;
        for (int band = 0; band < newPixel.length; band++) {
            newPixel[band] = srcPixel[band] | newPixel[band];
        }
        return newPixel;
    }

    public int[] xorBands(int[] srcPixel, int[] dstPixel) {
        int[] newPixel = dstPixel;
        for (int band = 0; band < newPixel.length; band++) {
            newPixel[band] = srcPixel[band] ^ newPixel[band];
        }
        return newPixel;
    }

    /**
     * Keeps only the low 8 bits of the complement: 0x12 gives 0xFFFFFFED, which shifted left 24
     * and back unsigned becomes 0xED.
     */
    public int notSample(int sample) {
        return ((~sample) << 24) >>> 24;
    }

    public int andSample(int src, int dst) {
        return ((src & dst) << 24) >>> 24;
    }

    public int orSample(int src, int dst) {
        return ((src | dst) << 24) >>> 24;
    }

    public int xorSample(int src, int dst) {
        return ((src ^ dst) << 24) >>> 24;
    }
}
