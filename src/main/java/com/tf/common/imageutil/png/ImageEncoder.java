/*
 * Works as an AWT ImageConsumer that collects an ImageProducer's pixels into one RGBA array of
 * four shorts per pixel, then writes them as GIF or PNG. encode starts production and waits on
 * this object's monitor; the producer's callbacks fill the array, and imageComplete runs the
 * chosen codec on the calling thread. finish wakes the waiting thread, and errors found on the
 * producer side are kept in fields so that encode can throw them.
 */
package com.tf.common.imageutil.png;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Hashtable;

public class ImageEncoder implements ImageConsumer
{

	ImageCodec encoder;
	ImageProducer producer;
	OutputStream output;
	PngReadException processingError = null;
	PngUnsupportedException encodingError = null;
	IOException ioError = null;
	int hints = 0;
	int width = 0;
	int height = 0;
	boolean producing = false;
	/**
	 * Set to true only by the Image constructor, after setOutput has reset it to false; only then
	 * does encode flush and close the stream.
	 */
	boolean closeOnComplete;

	/**
	 * Laid out row by row with four entries per pixel (red, green, blue, alpha), so the size is
	 * width * height * 4.
	 */
	short[] pixels = null;

	public ImageEncoder()
	{
		super();
	}

	public ImageEncoder(Image image, OutputStream out, String type) throws IOException
	{
		this(image.getSource(), out, type);
		closeOnComplete = true;
	}

	public ImageEncoder(ImageProducer producer, OutputStream out, String type) throws IOException
	{
		super();
		setOutput(out);
		setProducer(producer);
		setFormat(type);
	}

	public void setProducer(ImageProducer producer)
	{
		this.producer = producer;
	}

	public void setImage(Image image)
	{
		if (image != null)
		{
			this.producer = image.getSource();
		}
	}

	/**
	 * Any other type leaves encoder as it was, so it stays null if nothing was set before.
	 */
	public void setFormat(String type)
	{
		if (type.equalsIgnoreCase("GIF"))
		{
			encoder = new GifEncoder();
		}
		else if (type.equalsIgnoreCase("PNG"))
		{
			encoder = new PngCodec();
		}
	}

	public void setOutput(OutputStream out) throws IOException
	{
		this.output = out;
		closeOnComplete = false;
	}

	public void encode() throws PngReadException, PngUnsupportedException, IOException
	{
		if (producer == null || output == null)
			return;

		// producing is set before startProduction because a producer may deliver everything and
		// call finish during that call; the loop checks the flag again under the lock, so such an
		// early notify is not lost.
		producing = true;
		producer.startProduction(this);
		while (producing)
			synchronized (this)
			{
				try
				{
					if (producing)
						wait();
				}
				catch (InterruptedException e)
				{
					// Restores the interrupt flag before the interruption is reported as an
					// InterruptedIOException.
					Thread.currentThread().interrupt();
					throw new InterruptedIOException();
				}
			}

		// Only one stored error is thrown, checked in the order processing, then I/O, then
		// encoding.
		if (processingError != null)
			throw processingError;
		else if (ioError != null)
			throw ioError;
		else if (encodingError != null)
			throw encodingError;

		if (output != null && closeOnComplete)
		{
			output.flush();
			output.close();
		}
	}

	/**
	 * The ImageProducer has determined the width and height of the image. Save this info.
	 */
	public void setDimensions(int w, int h)
	{
		width = w;
		height = h;
	}

	public void setProperties(Hashtable props)
	{
	}

	public void setColorModel(ColorModel model)
	{
	}

	public void setHints(int hints)
	{
		this.hints = hints;
	}

	/**
	 * Store the delivered pixels as red, green, blue and alpha components in the pixel array.
	 */
	public void setPixels(int x, int y, int w, int h, ColorModel model, byte pix[], int off, int scansize)
	{
		try
		{
			byte pixel = 0;
			int sourceOffset = off, destOffset = 0;
			if (pixels == null)
			{
				// The array is sized from the dimensions given earlier, so setDimensions must come
				// before the first setPixels.
				pixels = new short[width * height * 4];
			}
			for (int h1 = 0; h1 < h; h1++)
			{
				// Example: with width 10, a rectangle at x=2 and row y+h1=3 starts at (2 + 30) * 4
				// = 128.
				destOffset = x * 4 + (y + h1) * width * 4;
				sourceOffset = off;
				for (int w1 = 0; w1 < w; w1++)
				{
					pixel = pix[sourceOffset++];
					// The byte is masked to 0..255 so the color model sees an unsigned index.
					pixels[destOffset++] = (short) (model.getRed(0xFF & pixel) & 0xFF);
					pixels[destOffset++] = (short) (model.getGreen(0xFF & pixel) & 0xFF);
					pixels[destOffset++] = (short) (model.getBlue(0xFF & pixel) & 0xFF);
					pixels[destOffset++] = (short) (model.getAlpha(0xFF & pixel) & 0xFF);
				}
				off += scansize;
			}
		}
		catch (Exception e)
		{
			// Any failure, for example an index outside the array, is stored and the waiting
			// encode thread is woken.
			processingError = new PngReadException(e.toString());
			finish();
		}
	}

	/**
	 * Store the delivered pixels as red, green, blue and alpha components in the pixel array.
	 */
	public void setPixels(int x, int y, int w, int h, ColorModel model, int pix[], int off, int scansize)
	{
		int sourceOffset = off, destOffset = 0;

		try
		{
			if (pixels == null)
			{
				pixels = new short[width * height * 4];
			}
			for (int h1 = 0; h1 < h; h1++)
			{
				destOffset = x * 4 + (y + h1) * width * 4;
				sourceOffset = off;
				for (int w1 = 0; w1 < w; w1++)
				{
					int pixel = pix[sourceOffset++];
					pixels[destOffset++] = (short) (model.getRed(pixel) & 0xFF);
					pixels[destOffset++] = (short) (model.getGreen(pixel) & 0xFF);
					pixels[destOffset++] = (short) (model.getBlue(pixel) & 0xFF);
					pixels[destOffset++] = (short) (model.getAlpha(pixel) & 0xFF);
				}
				off += scansize;
			}
		}
		catch (Exception e)
		{
			processingError = new PngReadException(e.toString());
			finish();
		}
	}

	/**
	 * The ImageProducer is finished. Hand the collected pixels to the encoder and write the image out.
	 */

	public void imageComplete(int status)
	{
		// The consumer is removed first, and the encoding below then runs on the producer's thread
		// before finish releases encode.
		producer.removeConsumer(this);

		if ((status & ImageConsumer.IMAGEABORTED) != 0)
		{
			ioError = new IOException("이미지 저장 오류입니다.");
		}
		else if (pixels != null && width > 0)
		{
			try
			{
				encoder.setWidth(width);
				encoder.setHeight(height);
				encoder.setPalette(pixels);
				encoder.write(output);
			}
			catch (PngUnsupportedException e)
			{
				encodingError = new PngUnsupportedException(e.getMessage());
			}
			catch (Exception e)
			{
				processingError = new PngReadException(e.getMessage());
			}
		}
		else
		{
			// Reached when no pixels arrived or the width is 0 or negative.
			processingError = new PngReadException("저장할 이미지가 없습니다.");
		}

		finish();

	}

	/**
	 * Finish. Wake up the main thread in encode().
	 */
	protected synchronized void finish()
	{
		producing = false;
		// notify is enough, since only the encode thread waits on this object.
		notify();
	}

}
