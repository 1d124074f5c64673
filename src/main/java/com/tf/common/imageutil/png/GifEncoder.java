/*
 * Turns the RGBA pixels held in the inherited palette field into a single-frame 256-color GIF.
 * write drives the whole job in a fixed order: initPalette quantizes and dithers to an index
 * array, then the header, color table, image descriptor and image data are written. encodeLzw,
 * output, appendByte and flushBlock share the bit buffer, code-size and block fields, so they only
 * work as one pass. LZW dictionary entries live in an open-addressed hash table made of the
 * parallel hashKeys and hashCodes arrays.
 */
package com.tf.common.imageutil.png;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GifEncoder extends ImageCodec
{
	public static final byte IMAGE_SEPARATOR = 0x2C;
	public static final byte TRAILER = 0x3B;

	/**
	 * Codes never grow past 12 bits, so the dictionary holds at most 4096 entries (maxTableSize).
	 */
	private static final int MAX_CODE_BITS = 12;
	private static final int DEFAULT_HASH_SIZE = 5003;
	private static final int EOF = -1;

	private byte _global_color_table = 1;
	private byte _color_bits = 0;
	private byte _background_index = 0;
	private byte _pixel_aspect = 0;

	private short _offset_left = 0;
	private short _offset_top = 0;
	private short _width = 0;
	private short _height = 0;
	private byte _interlaced = 0;
	private byte _local_color_table = 0;
	private byte _data_size = 0;
	private byte _sorted = 1;
	/**
	 * Also the number of color table entries written; 256 entries match the 8-bit index pixels.
	 */
	private int _palette_size = 256;

	private short[][] palette2;
	private byte[] pixels2;
	private int codeSize;
	private int maxBits = MAX_CODE_BITS;
	private int maxCode;
	private int maxTableSize = (1 << MAX_CODE_BITS);
	/**
	 * A slot's key is (pixel << maxBits) + prefix code, and -1 marks an empty slot; hashCodes
	 * holds the code given to that key in the same slot.
	 */
	private int[] hashKeys = new int[DEFAULT_HASH_SIZE];
	private int[] hashCodes = new int[DEFAULT_HASH_SIZE];
	private int hashSize = DEFAULT_HASH_SIZE;
	private int freeCode = 0;
	private boolean clearPending = false;
	private int initCodeSize;
	private int clearCode;
	private int endCode;
	/**
	 * Bits not yet written, low bits first; bitCount says how many of them are valid.
	 */
	private int bitBuffer = 0;
	private int bitCount = 0;
	private int blockLength;
	private int pixelIndex = 0;
	/**
	 * Bytes waiting to be written as one length-prefixed data sub-block.
	 */
	private byte[] blockBuffer = new byte[256];

	/**
	 * bitMasks[n] keeps the low n bits and is used to trim stale bits above bitCount.
	 */
	private int[] bitMasks = new int[] { 0x0, 0x1, 0x3, 0x7, 0xf, 0x1f, 0x3f, 0x7f, 0xff, 0x1ff, 0x3ff, 0x7ff, 0xfff, 0x1fff, 0x3fff, 0x7fff, 0xffff,
	};

	private DataOutputStream out = null;

	public GifEncoder()
	{
		rawData = new byte[6];
		bitDepth = 8;
	}

	public void read(InputStream in) throws PngReadException, PngUnsupportedException, IOException
	{
	}

	public void write(OutputStream out) throws PngReadException, PngUnsupportedException, IOException
	{
		// The stream passed in is closed at the end, and running out of memory during quantizing
		// or encoding is reported as a PngUnsupportedException.
		try
		{
			initPalette();
			this.out = new DataOutputStream(out);
			rawData = GIF_SIGNATURE;
			this.out.write(rawData, 0, 6);
			writeScreenDescriptor();
			writeColorTable();
			writeImageDescriptor();
			if (_interlaced == 1)
			{
				writeLocalColorTable();
			}
			writeImageData();
			this.out.writeByte(TRAILER);
			this.out.flush();
			this.out.close();
		}
		catch (OutOfMemoryError e)
		{
			throw new PngUnsupportedException("메모리가 부족합니다.");
		}
	}

	private void writeScreenDescriptor() throws IOException
	{
		byte[] b = new byte[7];

		_width = (short) width;
		_height = (short) height;
		_data_size = bitDepth;
		_color_bits = bitDepth;

		writeShort(b, (short) width);
		writeShortAt(b, 2, (short) height);
		// With bitDepth 8 the packed byte is 0x80 | 0x70 | 0x07 = 0xF7: a global table is present,
		// 8-bit color resolution, and a table size field of 7, meaning 2^(7+1) = 256 entries.
		b[4] |= _global_color_table << 7;
		b[4] |= (_color_bits - 1) << 4;
		b[4] |= (bitDepth - 1);
		b[5] = _background_index;
		b[6] = _pixel_aspect;

		out.write(b, 0, 7);
	}

	private void writeColorTable() throws IOException
	{
		byte[] b = new byte[3];

		if (palette2 != null)
		{
			for (int i = 0; i < _palette_size; ++i)
			{
				b[0] = (byte) (palette2[0][i] & 0xff);
				b[1] = (byte) (palette2[1][i] & 0xff);
				b[2] = (byte) (palette2[2][i] & 0xff);

				out.write(b, 0, 3);
			}
		}
		else
		{
			// With no quantized palette, writes a gray ramp through fill; with 256 entries, entry
			// i gets (i * 255) / 255 = i, so entry 128 gets 128.
			for (int i = 0; i < _palette_size; ++i)
			{
				fill(b, (i * 0xff) / (_palette_size - 1), 3);
				out.write(b, 0, 3);
			}
		}
	}

	private void writeImageDescriptor() throws IOException
	{
		byte[] b = new byte[10];

		b[0] = IMAGE_SEPARATOR;
		writeShortAt(b, 1, _offset_left);
		writeShortAt(b, 3, _offset_top);
		writeShortAt(b, 5, _width);
		writeShortAt(b, 7, _height);
		// Both flag fields stay 0 in this class, so the packed byte written here is 0.
		b[9] |= _interlaced << 7;
		b[9] |= _local_color_table << 6;
		b[9] |= 0;

		out.write(b, 0, 10);
	}

	private void writeLocalColorTable() throws IOException
	{
	}

	private void writeImageData() throws IOException
	{
		// The minimum code size byte comes first, then the LZW sub-blocks, then a zero-length
		// block that ends the image data.
		out.writeByte(_data_size);
		encodeLzw();
		out.writeByte(0);
	}

	private void initPalette()
	{
		palette2 = new short[3][_palette_size];
		// The encoder hands in four components a pixel (RGBA); the quantizer takes three (RGB).
		short[] rgb = new short[this.width * this.height * 3];
		for (int i = 0, j = 0; j < rgb.length; i += 4) {
			rgb[j++] = palette[i];
			rgb[j++] = palette[i + 1];
			rgb[j++] = palette[i + 2];
		}
		OctreeQuantizer quant = new OctreeQuantizer(this.width, this.height, rgb);
		palette2 = quant.buildPalette();

		pixels2 = new byte[this.width * this.height];
		pixels2 = quant.applyDithering();
	}

	private final int bitMask(int nbits)
	{
		// Example: 9 bits give 511.
		return (1 << nbits) - 1;
	}

	private void encodeLzw() throws IOException
	{
		int fcode, i;
		int ent;
		int disp;
		int hsizereg;
		int hshift;

		// For 8-bit data: the start code size is 9, the clear code is 256, the end code is 257,
		// and the first free code is 258.
		initCodeSize = bitDepth + 1;

		clearPending = false;
		codeSize = initCodeSize;
		maxCode = bitMask(codeSize);

		clearCode = 1 << (initCodeSize - 1);
		endCode = clearCode + 1;
		freeCode = clearCode + 2;

		clearBlock();

		ent = nextPixel();

		// number of doublings needed for the hash size to reach 65536
		hshift = 0;
		for (hsizereg = hashSize; hsizereg < 65536; hsizereg *= 2)
			++hshift;
		// For 5003 slots there are four doublings (5003 to 80048), so hshift is 4 and index =
		// (pixel << 4) ^ prefix, which stays below 4096 and so inside the table.
		hshift = 8 - hshift;

		hsizereg = hashSize;
		clearHashTable(hsizereg);

		output(clearCode);

		outer_loop: while ((i = nextPixel()) != EOF)
		{
			fcode = (i << maxBits) + ent;
			int index = (i << hshift) ^ ent;

			// If the prefix+pixel string is already in the table, its code becomes the new prefix
			// and the string keeps growing.
			if (hashKeys[index] == fcode)
			{
				ent = hashCodes[index];
				continue;
			}
			else if (hashKeys[index] >= 0)
			{
				// On a collision, probes step backward by hsize - index and wrap around until a
				// match or an empty slot.
				disp = hsizereg - index;
				if (index == 0)
					disp = 1;
				do
				{
					if ((index -= disp) < 0)
						index += hsizereg;

					if (hashKeys[index] == fcode)
					{
						ent = hashCodes[index];
						continue outer_loop;
					}
				}
				while (hashKeys[index] >= 0);
			}

			// The string is not in the table: write its prefix, start a new string with this
			// pixel, and store the new string in the empty slot found by the probe.
			output(ent);

			ent = i;
			if (freeCode < maxTableSize)
			{
				hashCodes[index] = freeCode++;
				hashKeys[index] = fcode;
			}
			else
			{
				// When all 4096 codes are in use, the table is cleared rather than extended.
				resetTable();
			}
		}

		output(ent);
		output(endCode);
	}

	private int nextPixel()
	{
		// Returns EOF (-1) once all width*height indexes are used; the & 0xff turns the signed
		// byte into 0..255.
		if (pixelIndex >= width * height)
			return EOF;

		return pixels2[pixelIndex++] & 0xff;
	}

	private void output(int code) throws IOException
	{
		// Code bits are added above the pending bits, and whole bytes are moved out low byte
		// first.
		bitBuffer &= bitMasks[bitCount];

		if (bitCount > 0)
			bitBuffer |= (code << bitCount);
		else
			bitBuffer = code;

		bitCount += codeSize;
		while (bitCount >= 8)
		{
			appendByte((byte) (bitBuffer & 0xff));
			bitBuffer >>= 8;
			bitCount -= 8;
		}

		// The width grows after the code that used up the current range. Example: once freeCode
		// passes 511 at 9 bits, codes become 10 bits with maxCode 1023. At 12 bits maxCode is set
		// to 4096, so freeCode can never pass it.
		if (freeCode > maxCode || clearPending)
		{
			if (clearPending)
			{
				maxCode = bitMask(codeSize = initCodeSize);
				clearPending = false;
			}
			else
			{
				++codeSize;
				if (codeSize == maxBits)
					maxCode = maxTableSize;
				else
					maxCode = bitMask(codeSize);
			}
		}

		// The end code forces out the partial last byte and the last sub-block.
		if (code == endCode)
		{
			while (bitCount > 0)
			{
				appendByte((byte) (bitBuffer & 0xff));
				bitBuffer >>= 8;
				bitCount -= 8;
			}
			flushBlock();
		}
	}

	private void resetTable() throws IOException
	{
		clearHashTable(hashSize);

		freeCode = clearCode + 2;

		// The clear code is written at the current width, and clearPending makes output drop back
		// to the start width only after it.
		clearPending = true;
		output(clearCode);
	}

	private void clearHashTable(int hsize)
	{
		for (int i = 0; i < hsize; ++i)
			hashKeys[i] = -1;
	}

	private void clearBlock()
	{
		blockLength = 0;
	}

	private void appendByte(byte b) throws IOException
	{
		blockBuffer[blockLength++] = b;
		// Blocks are sent once they hold 254 bytes, which keeps them under the 255-byte limit of a
		// sub-block length byte.
		if (blockLength >= 254)
			flushBlock();
	}

	private void flushBlock() throws IOException
	{
		if (blockLength > 0)
		{
			out.write(blockLength);
			out.write(blockBuffer, 0, blockLength);
			blockLength = 0;
		}
	}

}
