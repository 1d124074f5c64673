/*
 * Holds a packed 0xRRGGBB color, its palette index and a use count that starts at 1.
 */
package com.tf.common.imageutil.png;

public class PaletteColor
{
    private int rgb;
    private int index;
    private int count;

    public PaletteColor(int rgb, int index) {
	this.rgb = rgb;
	this.index = index;
	count = 1;
    }

    public int getRgb() {
	return rgb;
    }

    /**
     * Channel 0 gives bits 16..23, 1 gives bits 8..15 and 2 the low byte; any other channel gives
     * 0.
     */
    public byte getChannel(int channel) {
	switch (channel) {
	case 0:
	    return (byte)((rgb >> 16) & 0xff);

	case 1:
	    return (byte)((rgb >>  8) & 0xff);

	case 2:
	    return (byte)(rgb & 0xff);
	}

	return 0;
    }

    public int getIndex() {
	return index;
    }

    public int getCount() {
	return count;
    }

    public void incrementCount() {
	count++;
    }
}
