package com.tf.common.imageutil;

/**
 * The part of a picture to show, as fractions 0..1 of its width and height.
 */
public class CropRegion {
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public CropRegion(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public double getLeft() { return left; }

    public double getTop() { return top; }

    public double getRight() { return right; }

    public double getBottom() { return bottom; }

    /**
     * @return true if the region keeps the whole picture
     */
    public boolean isWhole() {
        return left <= 0 && top <= 0 && right >= 1 && bottom >= 1;
    }
}
