package com.tf.common.imageutil.png;

/**
 * One palette entry: red, green, blue and alpha (255 unless a tRNS chunk sets it).
 */
public class ImageChunk {
    private final int rgb;
    private int alpha = 255;

    public ImageChunk(int red, int green, int blue) {
        rgb = red << 16 | green << 8 | blue;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * @return the colour as ARGB
     */
    public int getArgb() {
        return alpha << 24 | rgb;
    }
}
