/*
 * Reads a PNG from a byte array. The first four bytes are checked against the PNG signature; on a
 * match they are copied into the decoder's raw buffer and PngCodec reads the rest of the stream.
 * valid records the outcome and any failure only clears it. Size and pixel queries go to the
 * decoder, which stays null when the signature did not match.
 */
package com.tf.common.imageutil.png;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * PNG image decoded from a byte array.
 */

public class PngImage implements PngImage2
{

	public static boolean supported = true;
	public boolean valid;
	public PngCodec decoder;

	public PngImage(byte[] bytes)
	{
		InputStream in = new ByteArrayInputStream(bytes);
		byte[] checkType = new byte[4];
		try
		{
			new DataInputStream(in).readFully(checkType, 0, 4);
			if (ImageCodec.matchesSignature(checkType, ImageCodec.PNG_SIGNATURE, 4))
			{
				decoder = new PngCodec();
				// The signature bytes have already been read from the stream, so they are copied
				// in before the decoder continues from byte four.
				System.arraycopy(checkType, 0, decoder.rawData, 0, 4);
				decoder.read(in);
				valid = decoder.isValid();
			}
			else
			{
				valid = false;
			}
		}
		catch (PngUnsupportedException e)
		{
			valid = false;
			e.printStackTrace(System.out);
		}
		catch (Exception e)
		{
			valid = false;
			e.printStackTrace(System.out);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static boolean isSupported()
	{
		return supported;
	}

	public boolean isValid()
	{
		// Requires both the class-wide supported flag and this image's own decode result.
		return supported && valid;
	}

	public void prepare()
	{
		release();
	}

	public boolean accepts(byte[] prefix)
	{
		return valid;
	}

	public void release()
	{
	}

	public int getWidth()
	{
		return decoder.getWidth2();
	}

	public int getHeight()
	{
		return decoder.getHeight2();
	}

	public int[] getPixels()
	{
		return decoder.getPixels2();
	}

}
