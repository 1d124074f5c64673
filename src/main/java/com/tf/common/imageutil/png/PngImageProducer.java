package com.tf.common.imageutil.png;

import com.tf.common.platform.PlatFormFactory;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Hands the decoded image to one consumer at a time, all in one synchronous pass inside
 * addConsumer.
 */
public class PngImageProducer implements ImageProducer
{

	public PngImage2 source;
	private ColorModel colorModel = ColorModel.getRGBdefault();
	private ImageConsumer consumer;
	private boolean loaded = false;

	public PngImageProducer() throws IOException
	{
		loaded = false;
	}

	public PngImageProducer(String fileName) throws PngUnsupportedException, IOException
	{
		this(new FileInputStream(fileName));
	}

	public PngImageProducer(InputStream is) throws PngUnsupportedException, IOException
	{
		source = PlatFormFactory.getInstance().createPng(is);
		loaded = true;
	}

	/**
	 * Adds an ImageConsumer to the list of consumers interested in data for this image.
	 */
	synchronized public void addConsumer(ImageConsumer ic)
	{
		consumer = ic;
		deliverPixels();
		// Delivery finishes before this line, so isConsumer is false once addConsumer returns.
		consumer = null;
	}

	/**
	 * Determine if an ImageConsumer is on the list of consumers currently interested in data for this image.
	 */
	synchronized public boolean isConsumer(ImageConsumer ic)
	{
		return (ic == consumer);
	}

	/**
	 * Remove an ImageConsumer from the list of consumers interested in data for this image.
	 */
	synchronized public void removeConsumer(ImageConsumer ic)
	{
		if (consumer == ic)
			consumer = null;
	}

	public void startProduction(ImageConsumer ic)
	{
		addConsumer(ic);

	}

	/**
	 * Request a rectangle of pixel data from the image data. this method is a request that doesn't have to be honored.
	 * 
	 * May be ignored.
	 */
	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
	}

	private void deliverPixels()
	{
		ImageConsumer c = consumer;

		int width = source.getWidth();
		int height = source.getHeight();
		// Pixels are expected as width * height packed default-RGB ints, row by row.
		int[] pixels = source.getPixels();

		if (c != null)
		{
			c.setDimensions(width, height);
			c.setProperties(new Hashtable());
			c.setColorModel(colorModel);
			c.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);

			int index = 0;
			// The same row array is reused for every scanline.
			int[] row = new int[width];

			for (int y = 0; y < height; ++y)
			{
				for (int x = 0; x < width; ++x)
					row[x] = pixels[index++];

				c.setPixels(0, y, width, 1, colorModel, row, 0, width);
			}
			c.imageComplete(ImageConsumer.STATICIMAGEDONE);
		}
	}
}
