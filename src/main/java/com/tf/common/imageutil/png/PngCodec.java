/*
 * Decodes a PNG byte stream into an int array of pixels, and can write the image back out as 8-bit
 * RGBA through PngWriter. read walks the chunks in order and checks each chunk's CRC-32. IHDR sets
 * the geometry and picks a row decoder, PLTE and tRNS fill the palette entries, and the first IDAT
 * triggers inflation of every row, after which readTrailingChunks reads on to IEND.
 * decodeScanline, nextRow, applyFilter, interlaceRow and expandPixels share per-row state:
 * currentRow, previousRow, the pass counters, idatRemaining and the Inflater. They work only in
 * the order read drives them: allocateRowBuffers before each pass, then one decodeScanline per
 * image row. Bits in headerFlags record which chunks have been seen, and later chunks are accepted
 * or rejected by them.
 */
package com.tf.common.imageutil.png;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PngCodec extends ImageCodec implements PngImage2 {

	/**
	 * Used as single bits of headerFlags: 1 means IHDR was seen, 2 PLTE seen, 4 IDAT started, 8
	 * image data ended, and 16 IEND seen. In decodeFlags, 32 means the zlib stream finished.
	 * readIhdr also uses 1 through 16 as the allowed bit depths.
	 */
	public static final int FLAG_BIT_1 = 1;
	public static final int FLAG_BIT_2 = 2;
	public static final int FLAG_BIT_4 = 4;
	public static final int FLAG_BIT_8 = 8;
	public static final int FLAG_BIT_16 = 16;
	public static final int FLAG_BIT_32 = 32;
	public static final int FLAG_BIT_64 = 64;
	public static final int FLAG_BIT_128 = 128;
	public static final int FLAG_BIT_256 = 256;
	public static final int FLAG_BIT_512 = 512;

	public static final int PALETTE_USED_BIT = FLAG_BIT_1;
	public static final int COLOR_USED_BIT = FLAG_BIT_2;
	public static final int ALPHA_USED_BIT = FLAG_BIT_4;

	// Color Type 지정 상수들
	public static final int COLOR_TYPE_GRAY = 0;
	/**
	 * These are the IHDR color type values. read tests them with bit masks, so the palette test
	 * (3) must come before the RGB test (2): 3 & 2 is also 2, while 6 & 3 is 2, so RGBA takes the
	 * RGB branch.
	 */
	public static final int COLOR_TYPE_PALETTE = 3;
	public static final int COLOR_TYPE_RGB = 2;
	public static final int COLOR_TYPE_RGBA = 6;
	public static final int COLOR_TYPE_GRAY_ALPHA = 4;

	/**
	 * Four-byte chunk type tags, compared against chunkType with matchesSignature(chunkType, tag,
	 * 4).
	 */
	public static final byte[] CHUNK_IHDR = { 0x49, 0x48, 0x44, 0x52 };
	public static final byte[] CHUNK_PLTE = { 0x50, 0x4c, 0x54, 0x45 };
	public static final byte[] CHUNK_IDAT = { 0x49, 0x44, 0x41, 0x54 };
	public static final byte[] CHUNK_IEND = { 0x49, 0x45, 0x4e, 0x44 };
	public static final byte[] CHUNK_GAMA = { 0x67, 0x41, 0x4d, 0x41 };
	public static final byte[] CHUNK_SBIT = { 0x73, 0x42, 0x49, 0x54 };
	public static final byte[] CHUNK_CHRM = { 0x63, 0x48, 0x52, 0x4d };
	public static final byte[] CHUNK_TRNS = { 0x74, 0x52, 0x4e, 0x53 };
	public static final byte[] CHUNK_BKGD = { 0x62, 0x4b, 0x47, 0x44 };
	public static final byte[] CHUNK_HIST = { 0x68, 0x49, 0x53, 0x54 };
	public static final byte[] CHUNK_TEXT = { 0x74, 0x45, 0x58, 0x74 };
	public static final byte[] CHUNK_ZTXT = { 0x7a, 0x54, 0x58, 0x74 };
	public static final byte[] CHUNK_PHYS = { 0x70, 0x48, 0x59, 0x73 };
	public static final byte[] CHUNK_OFFS = { 0x6f, 0x46, 0x46, 0x73 };
	public static final byte[] CHUNK_TIME = { 0x74, 0x49, 0x4d, 0x45 };

	/**
	 * Single-bit masks. Bits 256, 512, 1024 and 2048 of decodeFlags set the CRC policy in
	 * readRowBytes, readChunkBody and readPlte, and bit 4096 is set once a palette is read.
	 */
	public static final int MASK_BIT_1 = 0x0001;
	public static final int MASK_BIT_2 = 0x0002;
	public static final int MASK_BIT_4 = 0x0004;
	public static final int MASK_BIT_8 = 0x0008;
	public static final int MASK_BIT_16 = 0x0010;
	public static final int MASK_BIT_32 = 0x0020;
	public static final int MASK_BIT_128 = 0x0080;
	public static final int MASK_BIT_256 = 0x0100;
	public static final int MASK_BIT_512 = 0x0200;
	public static final int MASK_BIT_1024 = 0x0400;
	public static final int MASK_BIT_2048 = 0x0800;
	public static final int MASK_BIT_4096 = 0x1000;
	public static final int MASK_BIT_8192 = 0x2000;
	public static final int MASK_BIT_16384 = 0x4000;
	public static final int MASK_BIT_32768 = 0x8000;
	public static final int MASK_BIT_65536 = 0x10000;

	/**
	 * Both 256 and 512 set in decodeFlags turns off CRC accumulation for ancillary chunks, those
	 * whose first type byte has bit 32 set.
	 */
	public static final int MASK_768 = MASK_BIT_512 | MASK_BIT_256;
	public static final int MASK_3072 = MASK_BIT_2048 | MASK_BIT_1024;
	public static final int MASK_3840 = MASK_BIT_256 | MASK_BIT_512 | MASK_BIT_1024
			| MASK_BIT_2048;

	public static final int FILTER_NONE = 0;
	public static final int FILTER_SUB = 1;
	public static final int FILTER_UP = 2;
	public static final int FILTER_AVERAGE = 4;
	public static final int FILTER_PAETH_8 = 8;
	public static final int FILTER_PAETH_16 = 16;

	public static final int BUFFER_SIZE_8192 = 8192;

	public static final int INTERLACE_FLAG_1 = 0x0001;
	public static final int INTERLACE_FLAG_2 = 0x0002;
	public static final int INTERLACE_FLAG_4 = 0x0004;
	public static final int INTERLACE_FLAG_8 = 0x0008;
	public static final int INTERLACE_FLAG_16 = 0x0010;
	public static final int INTERLACE_FLAG_32 = 0x0020;
	public static final int INTERLACE_FLAG_64 = 0x0040;
	public static final int INTERLACE_FLAG_128 = 0x0080;
	public static final int INTERLACE_FLAG_256 = 0x0100;
	public static final int INTERLACE_FLAG_512 = 0x0200;
	public static final int INTERLACE_FLAG_1024 = 0x0400;
	public static final int INTERLACE_FLAG_2048 = 0x0800;
	public static final int INTERLACE_FLAG_4096 = 0x1000;
	public static final int INTERLACE_FLAG_8192 = 0x2000;
	public static final int INTERLACE_FLAG_16384 = 0x4000;
	public static final int INTERLACE_FLAG_32768 = 0x8000;

	/**
	 * Adam7 pass geometry indexed by passNumber 0..6. In this code the ROW tables give the
	 * horizontal start and step used for passWidth, and the COL tables give the vertical ones used
	 * for rowsInPass.
	 */
	public static final int[] ADAM7_ROW_START = { 0, 4, 0, 2, 0, 1, 0 };
	public static final int[] ADAM7_ROW_STEP = { 8, 8, 4, 4, 2, 2, 1 };
	public static final int[] ADAM7_COL_START = { 0, 0, 4, 0, 2, 0, 1 };
	public static final int[] ADAM7_COL_STEP = { 8, 8, 8, 4, 4, 2, 2 };
	public static final int[] ADAM7_BIT_MASK = { 0x80, 0x08, 0x88, 0x22, 0xaa, 0x55,
			0xff };
	/**
	 * Per-pass pixel selectors for expandPixels. Bit 0x80 stands for the first of each 8
	 * consecutive pixels and bit 1 for the eighth; 0xff copies every pixel.
	 */
	public static final int[] ADAM7_BYTE_MASK = { 0xff, 0x0f, 0xff, 0x33, 0xff, 0x55,
			0xff };

	public static final int[] PASS_ROW_START = { 0, 4, 0, 2, 0, 1, 0 };
	public static final int[] PASS_ROW_STEP = { 8, 8, 4, 4, 2, 2, 1 };
	public static final int[] PASS_COL_START = { 0, 0, 4, 0, 2, 0, 1 };
	public static final int[] PASS_COL_STEP = { 8, 8, 8, 4, 4, 2, 2 };
	public static final int[] PASS_BIT_MASK = { 0x80, 0x08, 0x88, 0x22, 0xaa, 0x55,
			0xff };
	public static final int[] PASS_BYTE_MASK = { 0xff, 0x0f, 0xff, 0x33, 0xff, 0x55,
			0xff };

	private static final int VALUE_0 = 0;
	private static final int VALUE_8 = 8;
	private static final int VALUE_16 = 16;
	private static final int VALUE_32 = 32;
	private static final int VALUE_64 = 64;
	private static final int VALUE_128 = 128;
	private static final int VALUE_248 = 248;

	/**
	 * Allocates the 8-byte rawData buffer that read compares against PNG_SIGNATURE.
	 */
	public PngCodec() {
		rawData = new byte[8];
	}

	/**
	 * Exceptions raised inside the chunk loop are printed, not passed on, so a caller tells
	 * success by isValid. An OutOfMemoryError becomes PngUnsupportedException, and on that path
	 * the input is not closed.
	 */
	public void read(final InputStream input) throws PngReadException,
			PngUnsupportedException, IOException {
		this.input = new DataInputStream(input);
		inflater = new Inflater();
		inputBufferSize = BUFFER_SIZE_8192;// 8192
		inputBuffer = new byte[inputBufferSize];

		this.input.readFully(rawData, 4, 4);

		if (matchesSignature(rawData, PNG_SIGNATURE, 8) == false)
			throw new PngReadException("PNG 파일이 아닙니다.");
		try {

			// Each pass of the loop reads one chunk header: a 4-byte big-endian length, then the
			// type bytes, which go through readRowBytes so they count toward that chunk's CRC. The
			// loop ends only at the break after IDAT or through an exception. An IEND met before
			// any IDAT throws in readIend.
			while (true) {

				int chunkLength = this.input.readInt(); // length
				resetCrc();
				readRowBytes(chunkType, 4);

				if (matchesSignature(chunkType, CHUNK_IHDR, 4) == true) {
					readIhdr(chunkLength);
					if (colorType == COLOR_TYPE_GRAY
							|| colorType == COLOR_TYPE_GRAY_ALPHA)// 흑백,회색
					// 1,2,4,8,16
					{
						rowFilter = new GrayRowDecoder(this);
					} else if ((colorType & COLOR_TYPE_PALETTE) == COLOR_TYPE_PALETTE)// 팔레트
					// 1,2,4,8
					{
						// Only color type 3 reaches here, because 0 and 4 were taken above. Types
						// 2 and 6 go to the RGB decoder, and readIhdr has already rejected every
						// other value.
						rowFilter = new PaletteRowDecoder(this);
					} else if ((colorType & COLOR_TYPE_RGB) == COLOR_TYPE_RGB)// 컬러
					// 8,16
					{
						rowFilter = new RgbRowDecoder(this);
					} else {
						throw new PngReadException(colorType
								+ "지원되지 않는 color type입니다.");
					}
				} else if (matchesSignature(chunkType, CHUNK_PLTE, 4) == true) {
					readPlte(chunkLength);
				} else if (matchesSignature(chunkType, CHUNK_IEND, 4) == true) {
					readIend(chunkLength);
				} else if (matchesSignature(chunkType, CHUNK_IDAT, 4) == true) {
					// IDAT needs IHDR first (bit 1), and a palette image also needs PLTE first
					// (bit 2).
					if ((headerFlags & FLAG_BIT_1) == 0)
						throw new PngReadException(
								"IDAT chunk 이전에 IHDR chunk가 있어야합니다.");

					if (colorType == COLOR_TYPE_PALETTE
							&& (headerFlags & FLAG_BIT_2) == 0)
						throw new PngReadException(
								"IDAT chunk 이전에 PLTE chunk가 있어야합니다.");

					// idatRemaining counts the compressed bytes of the current IDAT chunk not yet
					// handed to the inflater. decodeScanline and nextRow read the following IDAT
					// chunks whenever it reaches 0.
					idatRemaining = chunkLength;
					headerFlags |= FLAG_BIT_4;
					// readIhdr has checked that width * height fits in an int, so this product
					// cannot overflow.
					int mem_size = width * height;
					pixels = new int[mem_size];
					// For an interlaced image getPassCount also sets interlaceFlags bit 2, and
					// from then on each of the 7 passes walks all height rows. The rows a pass
					// does not own only advance the counter, so decodeScanline is called 7 *
					// height times.
					int passCount = getPassCount();
					// Each pass visits every row; an interlaced pass fills its pixels into the
					// rows, which are turned into pixels once all passes are in.
					byte[][] rows = new byte[height][];
					for (int pass = 0; pass < passCount; pass++) {
						// allocateRowBuffers recomputes passWidth and passRowLength for the
						// current passNumber, replaces currentRow and zeroes previousRow. nextRow
						// advances passNumber at the end of each pass.
						allocateRowBuffers();
						for (int row = 0; row < height; row++) {
							if (rows[row] == null)
								rows[row] = new byte[currentRow.length];
							decodeScanline(rows[row], 0);
						}
					}
					// After all passes every row holds the full width, so the decoder converts
					// each one into pixels starting at row * width. For example, row 3 of a
					// 10-wide image starts at pixels[30].
					rowFilter.passWidth = width;
					for (int row = 0; row < height; row++) {
						rowFilter.decodeRow(rows[row], 0, pixels, row * width);
					}
					// readTrailingChunks first verifies the CRC of the IDAT chunk still open, then
					// reads up to IEND, so the break leaves the stream fully consumed.
					readTrailingChunks();
					break;
				} else if (matchesSignature(chunkType, CHUNK_TRNS, 4) == true) {
					byte[] alphaValue = new byte[chunkLength];
					// tRNS entry i sets the alpha of palette entry i. Bytes past paletteSize are
					// still read for the CRC but ignored, and with no PLTE yet paletteSize is 0,
					// so nothing is set.
					readRowBytes(alphaValue, chunkLength);

					// ImageChunk값에 alpha값을 넣어준다.
					for (int ix = 0; ix < chunkLength; ix++) {
						if (ix < paletteSize)
							chunks[ix].setAlpha(alphaValue[ix] & 0xFF);
						else
							break;
					}
					// The body was already read through readRowBytes, so length 0 here only reads
					// and compares the 4-byte CRC.
					readChunkBody(0);
				} else {
					// skipChunk rejects unknown critical chunks and discards ancillary ones.
					skipChunk(chunkLength);
				}
			}
		} catch (OutOfMemoryError oe) {
			throw new PngUnsupportedException("메모리가 부족합니다.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.input.close();
	}

	/**
	 * The header fields are forced to 8-bit RGBA, 4 bytes per pixel, before writeHeader(this).
	 * Each palette int is cast to a byte, so only its low 8 bits are kept. Row r is the slice
	 * starting at r * width * 4 with length width * 4; for width 3, row 2 starts at byte 24 and is
	 * 12 bytes long.
	 */
	public void write(final OutputStream stream) throws PngReadException,
			PngUnsupportedException, IOException {
		PngWriter pngWriter = new PngWriter(this, stream);
		bitDepth2 = 8;
		colorType = COLOR_TYPE_RGBA;
		bytesPerPixel = 4;
		pngWriter.writeHeader(this);

		byte[] rowBytes = new byte[palette.length];
		for (int i = 0; i < palette.length; i++)
			rowBytes[i] = (byte) palette[i];

		int bppOffset = width * bytesPerPixel;

		for (int row = 0; row < height; row++) {
			pngWriter.writeRow(rowBytes, row * bppOffset, bppOffset);
		}

		pngWriter.writeTrailer(this);
	}

	/**
	 * crcValue keeps the running CRC as an int, so that checkCrc can compare it with the signed
	 * int read from the stream. The cast keeps the low 32 bits of the CRC32 value.
	 */
	protected void resetCrc() {
		crc.reset();
		crcValue = (int) crc.getValue();
	}

	/**
	 * Must be fed exactly the chunk's type and data bytes, in stream order, between resetCrc and
	 * checkCrc.
	 */
	protected void updateCrc(byte[] buffer, int byteCount) {
		crc.update(buffer, 0, byteCount);
		crcValue = (int) crc.getValue();
	}

	/**
	 * Does nothing, so every warning is dropped, and callers then go on according to the return
	 * value of readChunkBody.
	 */
	protected void warn(String message) {
	}

	/**
	 * Reads one filtered row from the zlib stream into currentRow, undoes the filter, and writes
	 * the row into outputByteData. An interlaced pass returns early through nextRow for rows it
	 * does not own.
	 */
	private void decodeScanline(byte[] outputByteData, int rowOffset)
			throws PngReadException, IOException {
		int currentRowPassLeft;
		int totalPassLeft;

		if ((headerFlags & FLAG_BIT_4) == 0)
			throw new PngReadException("Invalid attempt to read row data");

		// currentRowPassLeft is the number of bytes still needed for this pass row, including the
		// leading filter-type byte. totalPassLeft is the next write offset into currentRow.
		currentRowPassLeft = passRowLength;
		totalPassLeft = 0;
		if (interlaceMethod != 0 && (interlaceFlags & FLAG_BIT_2) != 0)
			switch (passNumber) {
			case 0:
				// 8의 배수인지?
				if ((rowInPass & 7) != 0) {
					nextRow();
					return;
				}
				break;

			case 1:
				if ((rowInPass & 7) != 0 || width < 5) {
					nextRow();
					return;
				}
				break;

			case 2:
				if ((rowInPass & 7) != 4) {
					nextRow();
					return;
				}
				break;

			case 3:
				if ((rowInPass & 3) != 0 || width < 3) {
					nextRow();
					return;
				}
				break;

			case 4:
				if ((rowInPass & 3) != 2) {
					nextRow();
					return;
				}
				break;

			case 5:
				if ((rowInPass & 1) != 0 || width < 2) {
					nextRow();
					return;
				}
				break;

			case 6:
				if ((rowInPass & 1) == 0) {
					nextRow();
					return;
				}
				break;

			}

		do {
			// When the inflater is out of input, the next block is read, at most 8192 bytes and
			// never past the current chunk. A 20000-byte IDAT is fed as 8192, 8192 and 3616. When
			// the chunk is used up, its CRC is checked and the next chunk must be another IDAT.
			if (inflater.needsInput() == true) {
				while (idatRemaining == 0) {
					readChunkBody(0);
					idatRemaining = this.input.readInt();
					resetCrc();
					readRowBytes(chunkType, 4);

					if (matchesSignature(chunkType, CHUNK_IDAT, 4) == false)
						throw new PngReadException("image data 오류입니다.");
				}

				int defaultBufferSize = inputBufferSize;

				if (inputBufferSize > idatRemaining) {
					defaultBufferSize = idatRemaining;
				}

				readRowBytes(inputBuffer, defaultBufferSize);
				idatRemaining -= defaultBufferSize;
				inflater.setInput(inputBuffer, 0, defaultBufferSize);
			}

			int compressedByteCount;
			try {
				compressedByteCount = inflater.inflate(currentRow,
						totalPassLeft, currentRowPassLeft);
			} catch (DataFormatException e) {
				throw new PngReadException("Zip 오류: " + e.getMessage());
			}

			totalPassLeft += compressedByteCount;
			currentRowPassLeft -= compressedByteCount;
			// At the end of the zlib stream, any leftover compressed bytes in the inflater or the
			// chunk are an error. Bit 8 of headerFlags and bit 32 of decodeFlags record the end,
			// so nextRow does not try to drain the stream again.
			if (inflater.finished()) {
				if (inflater.getRemaining() != 0 || idatRemaining != 0)
					throw new PngReadException("Extra compressed data");

				headerFlags |= FLAG_BIT_8;
				decodeFlags |= FLAG_BIT_32;
				break;
			}
		} while (currentRowPassLeft > 0);

		// The row geometry is copied into the decoder for each row. bytesPerRow is derived from
		// the pass width: 5 pixels at 4 bits gives (20 + 7) >> 3 = 3 bytes.
		rowFilter.colorType = colorType;
		rowFilter.passWidth = passWidth;
		rowFilter.bytesPerPixel = bytesPerPixel;
		rowFilter.bitDepth = bitDepth2;
		rowFilter.bitsPerPixel = bitDepth;

		rowFilter.bytesPerRow = (rowFilter.passWidth * rowFilter.bitsPerPixel + 7) >> 3;

		// Byte 0 of the row is the filter type, so the data in both rows starts at offset 1.
		applyFilter(rowFilter, currentRow, 1, previousRow, 1,
				(currentRow[0] & 0xff));

		// previousRow keeps this unfiltered row, with its type byte, as the upper row for the next
		// Up, Average or Paeth filter.
		System.arraycopy(currentRow, 0, previousRow, 0, bytesPerRow + 1);

		// The row moves to the front of currentRow, where interlaceRow and expandPixels read it;
		// expandPixels then puts it into the output row.
		System.arraycopy(currentRow, 1, currentRow, 0,
				(width * rowFilter.bitsPerPixel + 7) >> 3);

		// A row that is not interlaced is copied whole. A pass row is first spread in place to
		// full width by interlaceRow, except in pass 6, which already covers every column.
		// expandPixels then writes only the columns that ADAM7_BYTE_MASK marks for that pass, and
		// keeps the pixels earlier passes stored in the output row.
		if (interlaceMethod == 0 || (interlaceFlags & FLAG_BIT_2) == 0) {
			if (outputByteData != null)
				expandPixels(outputByteData, 255);
		}

		else {
			if (passNumber < 6)
				interlaceRow(currentRow);

			if (outputByteData != null)
				expandPixels(outputByteData, ADAM7_BYTE_MASK[passNumber]);
		}
		nextRow();
	}

	/**
	 * Checks the CRC of the chunk left open, then reads chunks until IEND sets headerFlags bit 16.
	 * An IHDR here throws, because headerFlags is no longer 0. An IDAT is rejected when it has
	 * data or once image data is marked ended.
	 */
	private void readTrailingChunks() throws PngReadException, IOException {
		int i;
		readChunkBody(0);
		do {
			i = input.readInt();
			resetCrc();
			readRowBytes(chunkType, 4);

			if (matchesSignature(chunkType, CHUNK_IHDR, 4))
				readIhdr(i);

			else if (matchesSignature(chunkType, CHUNK_PLTE, 4) == true)
				readPlte(i);

			else if (matchesSignature(chunkType, CHUNK_IDAT, 4) == true) {
				if (i > 0 || (headerFlags & FLAG_BIT_8) != 0)
					throw new PngReadException("IDAT chunk data 오류입니다.");
			}

			else if (matchesSignature(chunkType, CHUNK_IEND, 4) == true)
				readIend(i);

			else {
				skipChunk(i);
			}
		} while ((headerFlags & FLAG_BIT_16) == 0);

	}

	/**
	 * IHDR must be the first chunk, since headerFlags must still be 0, and its body must be
	 * exactly 13 bytes. Width and height are read from bytes 0-3 and 4-7, followed by five
	 * one-byte fields, and every field is validated before any row sizes are derived.
	 */
	private void readIhdr(int readByteCount) throws PngReadException,
			IOException {
		byte[] bytes = new byte[13];

		if (headerFlags != 0)
			throw new PngReadException("IHDR chunk 범위를 벗어났습니다.");

		if (readByteCount != 13)
			throw new PngReadException("IHDR chunk가 아닙니다.");

		headerFlags |= FLAG_BIT_1;
		readRowBytes(bytes, 13);
		readChunkBody(0);

		width = readInt(bytes);
		height = readIntAt(bytes, 4);
		bitDepth2 = bytes[8];
		colorType = bytes[9];
		compressionMethod = bytes[10];
		filterMethod = bytes[11];
		interlaceMethod = bytes[12];

		// The long product keeps width * height, the later size of the pixels array, within int
		// range. For example, 70000 x 70000 is rejected.
		if (width <= 0 || width > Integer.MAX_VALUE || height <= 0
				|| height > Integer.MAX_VALUE
				|| (long) width * height > Integer.MAX_VALUE)
			throw new PngReadException("IHDR chunk의 이미지 크기 정보가 맞지 않습니다.");

		if (bitDepth2 != FLAG_BIT_1 && bitDepth2 != FLAG_BIT_2
				&& bitDepth2 != FLAG_BIT_4 && bitDepth2 != FLAG_BIT_8
				&& bitDepth2 != FLAG_BIT_16)
			throw new PngReadException("IHDR chunk의 bit depth 정보가 맞지 않습니다.");

		if (colorType < 0 || colorType == 1 || colorType == 5 || colorType > 6)
			throw new PngReadException("IHDR chunk의 color type 정보가 맞지 않습니다,");

		// Palette images allow at most 8 bits per sample. RGB, gray-alpha and RGBA need at least
		// 8. Gray accepts every depth from 1 to 16.
		if (!(colorType != 3 || bitDepth2 <= 8)
				|| !(colorType != 2 && colorType != 4 && colorType != 6 || bitDepth2 >= 8))
			throw new PngReadException(
					"IHDR chunk의 color type과 bit depth 조합이 맞지 않습니다.");

		if (interlaceMethod > 1)
			throw new PngReadException("IHDR chunk의 interlace method 정보가 맞지 않습니다.");

		if (compressionMethod > 0)
			throw new PngReadException(
					"IHDR chunk의 compression method 정보가 맞지 않습니다.");

		if (filterMethod > 0)
			throw new PngReadException("IHDR chunk의 filter method 정보가 맞지 않습니다.");

		// bytesPerPixel here is the number of samples per pixel, and bitDepth becomes the bits per
		// pixel. Gray-alpha at 16 bits gives 2 * 16 = 32 bits.
		switch (colorType) {
		case COLOR_TYPE_PALETTE:
			bytesPerPixel = 1;
			break;

		case COLOR_TYPE_GRAY:
			bytesPerPixel = 1;
			break;

		case COLOR_TYPE_RGB:
			bytesPerPixel = 3;
			break;

		case COLOR_TYPE_RGBA:
			bytesPerPixel = 4;
			break;

		case COLOR_TYPE_GRAY_ALPHA:
			bytesPerPixel = 2;
			break;
		}

		bitDepth = (byte) (bitDepth2 * bytesPerPixel);
		// This mirrors the size of currentRow in allocateRowBuffers and rejects images whose row
		// buffer would overflow an int. Width 10 at 24 bits gives 16 * 24 / 8 = 48, plus 1, plus
		// 3, for 52 bytes.
		long alignedRowBytes = ((((long) width + 7) & ~7L) * bitDepth + 7 >> 3)
				+ 1 + (bitDepth + 7 >> 3);
		if (alignedRowBytes > Integer.MAX_VALUE)
			throw new PngReadException("IHDR chunk의 이미지 크기 정보가 맞지 않습니다.");
		bytesPerRow = (width * bitDepth + 7 >> 3);
	}

	/**
	 * A PLTE after IDAT has started is warned about and its body skipped, and a second PLTE
	 * throws. A length that is not a multiple of 3 is fatal for palette images and skipped for
	 * other types. Otherwise each 3-byte entry becomes an ImageChunk of red, green and blue.
	 */
	private void readPlte(int readByteCount) throws PngReadException,
			IOException {

		if ((headerFlags & FLAG_BIT_1) == 0)
			throw new PngReadException("IHDR chunk는 PLTE chunk 이전에 있어야 합니다.");
		if ((headerFlags & FLAG_BIT_4) != 0) {
			warn("PLTE chunk는 IDAT chunk 뒤에 있을수 없습니다.");
			if (readChunkBody(readByteCount) != 0)
				return;
		} else {
			if ((headerFlags & (short) FLAG_BIT_2) != 0)
				throw new PngReadException("PLTE chunk 중복입니다.");
			headerFlags |= FLAG_BIT_2;
			if (readByteCount % 3 != 0) {
				if (colorType != COLOR_TYPE_PALETTE) {
					warn("palette chunk 오류입니다.");
					if (readChunkBody(readByteCount) != 0)
						return;
				} else {
					throw new PngReadException("palette chunk 오류입니다.");
				}
			} else {
				int colorChunkSize = readByteCount / 3;
				chunks = new ImageChunk[colorChunkSize];
				decodeFlags |= MASK_BIT_4096;
				byte[] rgb_bytes = new byte[3];

				// Loops i from 0 to colorChunkSize - 1, reading one 3-byte entry per pass so each
				// entry counts toward the CRC.
				for (int i = -1; ++i < colorChunkSize;) {
					readRowBytes(rgb_bytes, 3);
					chunks[i] = new ImageChunk(
							rgb_bytes[0] & 0xff,
							rgb_bytes[1] & 0xff,
							rgb_bytes[2] & 0xff);
				}

				if (colorType == COLOR_TYPE_PALETTE) {
					if (readChunkBody(0) != 0) {
						return;
					}
				} else {

					// checkCrc returns true on a mismatch. Bit 256 clear with 512 set throws. Bit
					// 256 clear with 512 clear warns and returns without setting paletteSize. Bit
					// 256 set warns only when 512 is clear and keeps the palette.
					if (checkCrc()) {
						String message = new String(chunkType, 0, 4)
								+ "에서 CRC 오류입니다.";
						if ((decodeFlags & MASK_BIT_256) == 0) {
							if ((decodeFlags & MASK_BIT_512) != 0)
								throw new PngReadException(message);
							else {
								warn(message);
								return;
							}
						} else if ((decodeFlags & MASK_BIT_512) == 0) {
							warn(message);
						}
					}
				}
				paletteSize = (short) colorChunkSize;
				imageFlags |= FLAG_BIT_8;
			}
		}
	}

	/**
	 * IEND is accepted only after IHDR and IDAT, and it sets both the data-ended and IEND bits;
	 * the IEND bit is the one that stops readTrailingChunks. A non-zero length is warned about and
	 * its bytes consumed.
	 */
	private void readIend(int readByteCount) throws PngReadException,
			IOException {
		if ((headerFlags & FLAG_BIT_1) != 0 && (headerFlags & FLAG_BIT_4) != 0) {
			headerFlags |= FLAG_BIT_8 | FLAG_BIT_16;
			if (readByteCount != 0) {
				warn("IEND chunk 길이 오류입니다.");
				if (readChunkBody(readByteCount) != 0)
					return;
			}
		} else {
			throw new PngReadException("해당 파일에는 이미지 정보가 없습니다.");
		}
	}

	/**
	 * Bit 32 of the first type byte, the lower-case letter bit, marks a chunk as ancillary. An
	 * unknown chunk without that bit is critical and stops decoding. Skipping any chunk after IDAT
	 * has begun marks the image data as ended.
	 */
	private void skipChunk(int length) throws PngReadException, IOException {
		checkChunkType(chunkType);
		if ((chunkType[0] & 32) == 0) {
			String message = new String(chunkType, 0, 4)
					+ "는 알수없는 critical chunk입니다.";
			throw new PngReadException(message);
		}

		if ((headerFlags & FLAG_BIT_4) != 0)
			headerFlags |= FLAG_BIT_8;
		readChunkBody(length);
	}

	/**
	 * Each of the four type bytes must be an ASCII letter, in 0x41..90 or 97..122. Digits and
	 * punctuation throw.
	 */
	private void checkChunkType(byte[] image_bytes) throws PngReadException {
		if (image_bytes[0] >= 0x41 && image_bytes[0] <= 122
				&& (image_bytes[0] <= 90 || image_bytes[0] >= 97)
				&& image_bytes[1] >= 0x41 && image_bytes[1] <= 122
				&& (image_bytes[1] <= 90 || image_bytes[1] >= 97)
				&& image_bytes[2] >= 0x41 && image_bytes[2] <= 122
				&& (image_bytes[2] <= 90 || image_bytes[2] >= 97)
				&& image_bytes[3] >= 0x41 && image_bytes[3] <= 122
				&& (image_bytes[3] <= 90 || image_bytes[3] >= 97))
			return;
		else
			throw new PngReadException("Chunk type이 틀립니다.");
	}

	/**
	 * With interlaceFlags bit 2 set, which getPassCount always does for interlaced images, each
	 * pass spans all height rows. Pass width for a 10-wide image: pass 0 gives (10 + 7) / 8 = 1,
	 * and pass 1 gives (10 + 8 - 1 - 4) / 8 = 1.
	 */
	private void allocateRowBuffers() {

		if (interlaceMethod != 0) {
			if ((interlaceFlags & FLAG_BIT_2) == 0)
				rowsInPass = (height + ADAM7_COL_STEP[0] - 1 - ADAM7_COL_START[0])
						/ ADAM7_COL_STEP[0];
			else
				rowsInPass = height;
			passWidth = (width + ADAM7_ROW_STEP[passNumber] - 1 - ADAM7_ROW_START[passNumber])
					/ ADAM7_ROW_STEP[passNumber];

			passRowLength = (passWidth * bitDepth + 7 >> 3) + 1;
		} else {
			rowsInPass = height;
			passWidth = width;
			passRowLength = bytesPerRow + 1;
		}
		int alignedWidth = (width + 7) & 0xfffffff8;
		byte pixelBits = bitDepth;
		// currentRow is sized for the width rounded up to a multiple of 8, plus the filter byte
		// and one spare pixel. interlaceRow widens a pass row to passWidth * step pixels, which
		// can pass the image width. Width 10 at 8 bits gives 16 + 1 + 1 = 18 bytes.
		currentRow = new byte[(alignedWidth * pixelBits + 7 >> 3) + 1 + (pixelBits + 7 >> 3)];
		previousRow = new byte[bytesPerRow + 1];
		// The first row of each pass has no row above it, so the Up, Average and Paeth filters see
		// zeros.
		fill(previousRow, 0, bytesPerRow + 1);
	}

	/**
	 * Reverses the filter named by the row's type byte, in place, adding each byte's prediction
	 * modulo 256. Neighbours on the left are one whole pixel back, (bitDepth + 7) / 8 bytes, which
	 * is 1 byte for depths below 8 bits per pixel.
	 */
	private void applyFilter(PngRowFilter filter, byte[] rawData,
			int rawDataOffset, byte[] priorRow, int priorRowOffset, int filterType)
			throws PngReadException {

		switch (filterType) {
		case 0: // none
			break;

		case 1: // sub
			// Sub adds the byte one pixel to the left. The first pixel's bytes have no left
			// neighbour and stay as they are; at 24 bits, byte 4 gets byte 1 added.
			int pixelBytes = (bitDepth + 7) / 8;
			int target = rawDataOffset + pixelBytes;
			int t = rawDataOffset;
			for (int i = pixelBytes; i < bytesPerRow; i++) {
				rawData[target] = (byte) (((rawData[target] & 0xff) + (rawData[t++] & 0xff)) & 0xff);
				target++;

			}

			break;

		case 2: // up
			target = rawDataOffset;
			t = priorRowOffset;
			for (int i = 0; i < bytesPerRow; i++) {
				rawData[target] = (byte) (((rawData[target] & 0xff) + (priorRow[t++] & 0xff)) & 0xff);
				target++;
			}
			break;

		case 3: // average
			pixelBytes = (bitDepth + 7) / 8;
			target = rawDataOffset;
			t = priorRowOffset;
			int end = 0;
			for (int i = 0; i < pixelBytes; i++) {
				// Average adds half the byte above for the first pixel. For the rest it adds
				// floor((above + left) / 2); above 200 and left 101 add 150.
				rawData[target] = (byte) (((rawData[target] & 0xff) + (priorRow[t++] & 0xff) / 2) & 0xff);
				target++;
			}

			end = rawDataOffset;
			for (int i = pixelBytes; i < bytesPerRow; i++) {
				rawData[target] = (byte) (((rawData[target] & 0xff) + (((priorRow[t++] & 0xff) + (rawData[end++] & 0xff)) / 2)) & 0xff);
				target++;
			}
			break;

		case 4: // paeth
			// Paeth adds whichever of left, up and upper-left is closest to left + up - upperLeft,
			// with ties going to left and then to up. For left 10, up 20 and upper-left 15, pc is
			// 0, so upper-left (15) is used.
			pixelBytes = (bitDepth + 7) / 8;
			target = 0;
			t = -pixelBytes;
			for (int i = 0; target < bytesPerRow; i++) {
				int up = priorRow[i + priorRowOffset] & 0xff;
				int upperLeft, left;
				if (target >= pixelBytes) {
					upperLeft = priorRow[t + priorRowOffset] & 0xff;
					left = rawData[t + rawDataOffset] & 0xff;
				} else {
					upperLeft = 0;
					left = 0;
				}
				int pa, pb;
				int predictor, pc;
				pa = up - upperLeft;
				pb = left - upperLeft;
				pc = pa + pb;
				if (pa < 0)
					pa = -pa;
				if (pb < 0)
					pb = -pb;
				if (pc < 0)
					pc = -pc;
				if (pa <= pb && pa <= pc)
					predictor = left;
				else if (pb <= pc)
					predictor = up;
				else
					predictor = upperLeft;
				rawData[i + rawDataOffset] = (byte) (((rawData[i + rawDataOffset] & 0xff) + predictor) & 0xff);

				t++;

				target++;
			}
			break;

		default:
			throw new PngReadException("Bad adaptive filter type");
		}
	}

	/**
	 * Advances to the next row. At the end of an interlaced pass it zeroes previousRow and moves
	 * to the next pass, returning while passes remain; with interlaceFlags bit 2 set the inner
	 * loop stops after one step. After the last row of the image, the zlib stream must end with no
	 * further output.
	 */
	private void nextRow() throws PngReadException, IOException {
		rowInPass++;
		if (rowInPass >= rowsInPass) {
			if (interlaceMethod != 0) {
				rowInPass = 0;
				fill(previousRow, 0, bytesPerRow + 1);
				do {
					passNumber++;
					if (passNumber >= 7)
						break;
					passWidth = (width + ADAM7_ROW_STEP[passNumber] - 1 - ADAM7_ROW_START[passNumber])
							/ ADAM7_ROW_STEP[passNumber];

					passRowLength = (passWidth * bitDepth + 7 >> 3) + 1;
					if ((interlaceFlags & FLAG_BIT_2) == 0) {
						rowsInPass = (height + ADAM7_COL_STEP[passNumber] - 1 - ADAM7_COL_START[passNumber])
								/ ADAM7_COL_STEP[passNumber];
						if (rowsInPass == 0)
							continue;
					}
					if ((interlaceFlags & FLAG_BIT_2) != 0)
						break;
				} while (passWidth == 0);
				if (passNumber < 7)
					return;
			}

			// The stream has not ended yet, so it is inflated one byte at a time until it
			// finishes. Any byte of output means the stream holds more data than the image needs,
			// and that throws.
			if ((decodeFlags & FLAG_BIT_32) == 0) {
				byte singleByte[] = new byte[1];
				while (true) {
					if (inflater.needsInput()) {
						while (idatRemaining == 0) {
							readChunkBody(0);
							idatRemaining = this.input.readInt();
							resetCrc();
							readRowBytes(chunkType, 4);
							if (!matchesSignature(chunkType, CHUNK_IDAT, 4))
								throw new PngReadException("이미지 자료가 없습니다.");
						}

						int defaultBufferSize = inputBufferSize;
						if (inputBufferSize > idatRemaining)
							defaultBufferSize = idatRemaining;
						readRowBytes(inputBuffer, defaultBufferSize);
						idatRemaining -= defaultBufferSize;
						inflater.setInput(inputBuffer, 0, defaultBufferSize);
					}
					int inflatedCount;
					try {
						inflatedCount = inflater.inflate(singleByte, 0, 1);
					} catch (DataFormatException e) {
						throw new PngReadException("Zip 오류: " + e.getMessage());
					}
					if (inflater.finished()) {
						if (inflater.getRemaining() != 0 || idatRemaining != 0)
							throw new PngReadException(
									"Extra compressed data");
						headerFlags |= FLAG_BIT_8;
						decodeFlags |= FLAG_BIT_32;
						break;
					}

					if (inflatedCount > 0) {
						throw new PngReadException("Extra compressed data");
					}
				}
			}
			if (idatRemaining != 0 || inflater.getRemaining() != 0) {
				throw new PngReadException("Extra compression data");
			}
			// Resetting lets the same Inflater start a new stream; it also requires that no
			// compressed bytes remain.
			inflater.reset();
			headerFlags |= FLAG_BIT_8;
		}
	}

	/**
	 * Has a side effect: interlaced images get interlaceFlags bit 2. read calls this before the
	 * pass loop because nextRow and decodeScanline depend on that bit.
	 */
	private int getPassCount() {
		if (interlaceMethod != 0) {
			interlaceFlags |= FLAG_BIT_2;
			return 7;
		} else {
			return 1;
		}
	}

	/**
	 * Writes the row at the front of currentRow into outputBytes, keeping only pixels whose bit in
	 * bitMask is set. The test bit cycles from 0x80 down to 1, one bit per pixel, then starts
	 * again. Sub-byte pixels are packed with the first pixel in the high bits.
	 */
	private void expandPixels(byte[] outputBytes, int bitMask) {
		if (bitMask == 255)
			System.arraycopy(currentRow, 0, outputBytes, 0, (width * rowFilter.bitsPerPixel + 7) >> 3);
		else

			switch (rowFilter.bitsPerPixel) {

			case 1: {
				int source1 = 0;
				int target1 = 0;
				int rowMask = MASK_BIT_128;// 128;
				int shift = 7;
				int maxShift = 0;
				int increment = -1;
				for (int i = 0; i < width; i++) {
					if ((rowMask & bitMask) != 0) {
						int pixel = (currentRow[source1] >> shift) & 0x1;
						// Clears only the bit at shift: for shift 5, 0x7f7f >> 2 is 0x1fdf, whose
						// low byte 0xdf zeroes bit 5.
						outputBytes[target1] &= (byte) (0x7f7f >> (7 - shift) & 0xff);
						outputBytes[target1] |= (byte) (pixel << shift);
					}
					if (shift == maxShift) {
						shift = 7;
						source1++;
						target1++;
					} else {
						shift += increment;
					}
					if (rowMask == 1)
						rowMask = MASK_BIT_128;
					else
						rowMask >>= 1;
				}
			}
				break;

			case 2: {
				int source2 = 0;
				int target2 = 0;
				int bitMask2 = MASK_BIT_128;// 128;
				int shift2 = 6;
				int maxShift2 = 0;
				int increment2 = -2;
				for (int i = 0; i < width; i++) {
					if ((bitMask2 & bitMask) != 0) {
						int pixel = (currentRow[source2] >> shift2) & 0x3;
						// Clears only the two bits at shift2: for shift2 2, 0x3f3f >> 4 has low
						// byte 0xf3, which zeroes bits 2 and 3.
						outputBytes[target2] &= (byte) (0x3f3f >> (6 - shift2) & 0xff);
						outputBytes[target2] |= (byte) (pixel << shift2);
					}
					if (shift2 == maxShift2) {
						shift2 = 6;
						source2++;
						target2++;
					} else {
						shift2 += increment2;
					}
					if (bitMask2 == 1)
						bitMask2 = MASK_BIT_128;
					else
						bitMask2 >>= 1;
				}
			}
				break;

			case 4: {
				int source4 = 0;
				int target4 = 0;
				int bitMask4 = MASK_BIT_128;// 128;
				int shift4 = 4;
				int maxShift4 = 0;
				int increment4 = -4;
				for (int i = 0; i < width; i++) {
					if ((bitMask4 & bitMask) != 0) {
						int pixel = (currentRow[source4] >> shift4) & 0xf;
						// Clears the nibble at shift4: 0xf0f keeps the low nibble when shift4 is
						// 4, and shifted right by 4 it keeps the high nibble when shift4 is 0.
						outputBytes[target4] &= (byte) (0xf0f >> (4 - shift4) & 0xff);
						outputBytes[target4] |= (byte) (pixel << shift4);
					}
					if (shift4 == maxShift4) {
						shift4 = 4;
						source4++;
						target4++;
					} else {
						shift4 += increment4;
					}
					if (bitMask4 == 1)
						bitMask4 = MASK_BIT_128;// 128;
					else
						bitMask4 >>= 1;
				}
			}
				break;

			default: {
				int sourceOffset = 0;
				int targetOffset = 0;
				byte source[] = currentRow;
				// The local width is the pixel size in bytes, for example 3 for 8-bit RGB, while
				// this.width is the image width.
				int width = rowFilter.bitsPerPixel >> 3;
				int mask = MASK_BIT_128;// 128;
				for (int i = 0; i < this.width; i++) {
					if ((mask & bitMask) != 0)
						System.arraycopy(source, sourceOffset, outputBytes, targetOffset, width);
					sourceOffset += width;
					targetOffset += width;
					if (mask == 1)
						mask = MASK_BIT_128;// 128;
					else
						mask >>= 1;
				}

				break;
			}
			}

	}

	/**
	 * Spreads a pass row in place to rowEnd = passWidth * step pixels, repeating each pixel step
	 * times. Pass 0 of a 10-wide image turns 2 pixels into 16. It works from the last pixel
	 * backward; since an output index is never below its source index, no pixel is overwritten
	 * before it is read.
	 */
	private void interlaceRow(byte inputData[]) {
		if (inputData == null) {
			return;
		}

		int rowEnd = rowFilter.passWidth * ADAM7_ROW_STEP[passNumber];
		int rowOffset, outputOffset;
		switch (rowFilter.bitsPerPixel) {

		case 1:
			// Backwards from the last byte of the pass row and of the expanded row.
			rowOffset = (rowFilter.passWidth - 1) >> 3;
			outputOffset = (rowEnd - 1) >> 3;
			byte[] row = inputData;
			byte bufferedData[] = inputData;
			// These shifts are the bit positions of the last pixel in its byte, first pixel in the
			// high bit. With passWidth 3 the last pixel sits at bit 7 - 2 = 5. Going backward the
			// shift rises, and after bit 7 it wraps to 0 in the previous byte.
			int rowRightShift = 7 - ((rowFilter.passWidth + 7) & 7);
			int outputRowRightShift = 7 - ((rowEnd + 7) & 7);
			int bufferStart = 0;
			int endShift = 7;
			int shift = 1;
			for (int i = 0; i < rowFilter.passWidth; i++) {
				byte pixBit = (byte) ((row[rowOffset] >> rowRightShift) & 1);
				for (int j = 0; j < ADAM7_ROW_STEP[passNumber]; j++) {
					bufferedData[outputOffset] &= (byte) ((0x7f7f >> (7 - outputRowRightShift)) & 0xff);
					bufferedData[outputOffset] |= (byte) (pixBit << outputRowRightShift);
					if (outputRowRightShift == endShift) {
						outputRowRightShift = bufferStart;
						outputOffset--;
					} else {
						outputRowRightShift += shift;
					}
				}

				if (rowRightShift == endShift) {
					rowRightShift = bufferStart;
					rowOffset--;
				}

				else {
					rowRightShift += shift;
				}
			}

			break;

		case 2:
			// Backwards from the last byte of the pass row and of the expanded row.
			rowOffset = (rowFilter.passWidth - 1) >> 2;
			outputOffset = (rowEnd - 1) >> 2;
			row = inputData;
			bufferedData = inputData;
			rowRightShift = (3 - ((rowFilter.passWidth + 3) & 3)) << 1;
			outputRowRightShift = (3 - ((rowEnd + 3) & 3)) << 1;
			bufferStart = 0;
			endShift = 6;
			shift = 2;
			for (int i = 0; i < rowFilter.passWidth; i++) {
				byte pixel = (byte) ((row[rowOffset] >> rowRightShift) & 3);
				for (int j = 0; j < ADAM7_ROW_STEP[passNumber]; j++) {
					bufferedData[outputOffset] &= (byte) ((0x3f3f >> (6 - outputRowRightShift)) & 0xff);
					bufferedData[outputOffset] |= (byte) (pixel << outputRowRightShift);
					if (outputRowRightShift == endShift) {
						outputRowRightShift = bufferStart;
						outputOffset--;
					} else {
						outputRowRightShift += shift;
					}
				}

				if (rowRightShift == endShift) {
					rowRightShift = bufferStart;
					rowOffset--;
				}

				else {
					rowRightShift += shift;
				}
			}

			break;

		case 4:
			// Backwards from the last byte of the pass row and of the expanded row.
			rowOffset = (rowFilter.passWidth - 1) >> 1;
			outputOffset = (rowEnd - 1) >> 1;
			row = inputData;
			bufferedData = inputData;
			rowRightShift = (1 - ((rowFilter.passWidth + 1) & 1)) << 2;
			outputRowRightShift = (1 - ((rowEnd + 1) & 1)) << 2;
			bufferStart = 0;
			endShift = 4;
			shift = 4;
			for (int i = 0; i < rowFilter.passWidth; i++) {
				byte pixel = (byte) ((row[rowOffset] >> rowRightShift) & 0xf);
				for (int j = 0; j < ADAM7_ROW_STEP[passNumber]; j++) {
					bufferedData[outputOffset] &= (byte) ((0xf0f >> (4 - outputRowRightShift)) & 0xff);
					bufferedData[outputOffset] |= (byte) (pixel << outputRowRightShift);
					if (outputRowRightShift == endShift) {
						outputRowRightShift = bufferStart;
						outputOffset--;
					} else {
						outputRowRightShift += shift;
					}
				}

				if (rowRightShift == endShift) {
					rowRightShift = bufferStart;
					rowOffset--;
				}

				else {
					rowRightShift += shift;
				}
			}

			break;

		default:
			rowOffset = 0;
			outputOffset = 0;
			int pixelBytes = rowFilter.bitsPerPixel >> 3;
			row = inputData;
			bufferedData = inputData;
			// From the last pixel back, so that no pixel is overwritten before it is read.
			for (int j = rowFilter.passWidth - 1; j >= 0; j--) {
				rowOffset = j * pixelBytes;
				outputOffset = j * ADAM7_ROW_STEP[passNumber] * pixelBytes;
				// The 8-byte buffer holds one pixel of up to 64 bits, such as 16-bit RGBA, so each
				// copy reads the pixel before its repeats can overwrite it.
				byte buffer[] = new byte[8];
				System.arraycopy(row, rowOffset, buffer, 0, pixelBytes);
				for (int k = 0; k < ADAM7_ROW_STEP[passNumber]; k++) {
					System.arraycopy(buffer, 0, bufferedData, outputOffset, pixelBytes);
					outputOffset += pixelBytes;
				}

				rowOffset += pixelBytes;
			}

			break;
		}
		// From here on the decoder geometry describes the expanded row, which expandPixels reads.
		rowFilter.passWidth = rowEnd;
		rowFilter.bytesPerRow = (rowFilter.passWidth * rowFilter.bitsPerPixel + 7) >> 3;
	}

	/**
	 * readFully reads exactly length bytes or throws. The bytes join the CRC unless this kind of
	 * chunk is exempt: ancillary chunks when decodeFlags has both 256 and 512 set, critical chunks
	 * when 2048 is set.
	 */
	private void readRowBytes(byte[] buffer, int length) throws IOException {
		boolean flag = true;
		if ((chunkType[0] & 32) != 0) {
			if ((decodeFlags & MASK_768) == 768)
				flag = false;
		} else if ((decodeFlags & MASK_BIT_2048) != 0)
			flag = false;

		this.input.readFully(buffer, 0, length);

		if (flag == true)
			updateCrc(buffer, length);
	}

	/**
	 * Consumes length more body bytes in blocks of up to 8192, for example 8192, 8192 and 3616 for
	 * 20000, then reads the 4-byte CRC and compares it. The CRC is read even when not checked, so
	 * the stream stays aligned on the next chunk. Returns 0 on a match or when unchecked, and 1 on
	 * a tolerated mismatch; any other mismatch throws.
	 */
	private int readChunkBody(int length) throws PngReadException, IOException {
		boolean doCrc = true;
		if ((chunkType[0] & 32) != 0) {
			if ((decodeFlags & MASK_768) == 768)
				doCrc = false;
		} else if ((decodeFlags & MASK_BIT_2048) != 0)
			doCrc = false;

		int remaining = length;
		for (; remaining > inputBufferSize;) {
			this.input.readFully(inputBuffer, 0, inputBufferSize);

			if (doCrc == true)
				updateCrc(inputBuffer, inputBufferSize);
			remaining -= inputBufferSize;
		}

		if (remaining != 0) {
			this.input.readFully(inputBuffer, 0, remaining);
			if (doCrc == true)
				updateCrc(inputBuffer, remaining);
		}

		boolean hasCrcFlag = checkCrc();
		if (doCrc == true && hasCrcFlag) {
			String message = (new StringBuffer()).append(new String(chunkType, 0, 4))
					.append("에서 CRC 오류입니다.").toString();
			// A mismatch is tolerated for an ancillary chunk when bit 512 is clear, and for a
			// critical chunk when bit 1024 is set.
			if ((chunkType[0] & 32) != 0 && (decodeFlags & MASK_BIT_512) == 0
					|| (chunkType[0] & 32) == 0
					&& (decodeFlags & MASK_BIT_1024) != 0) {
				warn(message);
				return 1;
			} else {
				throw new PngReadException(message);
			}
		} else {
			return 0;
		}
	}

	/**
	 * Reads the chunk's stored CRC and returns true when it differs from the computed one.
	 */
	private boolean checkCrc() throws IOException {
		int crcFlag = this.input.readInt();
		return crcFlag != crcValue;
	}

	/**
	 * Chunk progress bits: 1 IHDR, 2 PLTE, 4 IDAT started, 8 data ended, 16 IEND.
	 */
	private int headerFlags;

	/**
	 * CRC policy bits (256, 512, 1024, 2048) plus 32 for a finished zlib stream and 4096 once a
	 * palette is read.
	 */
	private int decodeFlags;

	/**
	 * Bit 2 is set by getPassCount for interlaced images, so each pass walks every row.
	 */
	private int interlaceFlags;

	private byte inputBuffer[];

	private int inputBufferSize;

	private int pendingBytes;

	private int pixelIndex;

	private int passByteCount;

	private int paletteIndex;

	private int sampleCount;

	/**
	 * Bits per sample from IHDR: 1, 2, 4, 8 or 16.
	 */
	public byte bitDepth2;

	public byte colorType;

	private byte compressionMethod;

	private byte filterMethod;

	private byte interlaceMethod;

	private int imageFlags;

	/**
	 * Bytes in one full-width unfiltered row, without the filter-type byte.
	 */
	private int bytesPerRow;

	private short paletteSize;

	private short unusedShort;

	/**
	 * Samples per pixel as set in readIhdr, for example 4 for RGBA. write sets it to 4 to mean
	 * bytes per pixel at 8 bits.
	 */
	private byte bytesPerPixel;

	private int rowCounter;

	private int passWidth;

	/**
	 * Bytes in one filtered row of the current pass, including its filter-type byte.
	 */
	private int passRowLength;

	/**
	 * Current Adam7 pass, 0 to 6. nextRow leaves it at 7 after the last pass.
	 */
	private byte passNumber;

	private int rowsInPass;

	/**
	 * Row counter within the current pass; with every row walked, it equals the image row.
	 */
	private int rowInPass;

	/**
	 * Unfiltered previous row, bytesPerRow + 1 bytes, zeroed at the start of each pass.
	 */
	private byte[] previousRow;

	private byte[] currentRow;

	private byte scratchA[];

	private byte scratchB[];

	private byte scratchC[];

	private byte scratchD[];

	private PngRowFilter rowFilter;

	/**
	 * Compressed bytes of the current IDAT chunk not yet read from the stream.
	 */
	private int idatRemaining;

	private int crcValue;

	/**
	 * Only the first four bytes are read into and compared. Byte 0 also decides the CRC and
	 * critical-chunk handling.
	 */
	private byte[] chunkType = new byte[5];

	private int chunkCount;

	private byte tempByteF;

	private byte tempByteG;

	private byte tempByteH;

	private byte scratchBytes[];

	private byte tempByteJ;

	private CRC32 crc = new CRC32();

	private DataInputStream input;

	/**
	 * Created anew by each call to read, and reset once the image data has been consumed.
	 */
	private Inflater inflater;

	public boolean isReady() {
		return true;
	}

	public boolean isValid() {
		// IEND was read, so the whole file was decoded.
		return (headerFlags & FLAG_BIT_16) != 0;
	}

	@Override
	public void onFinish() {
	}

	/**
	 * Each of these delegates to the superclass getter of the same name without the 2.
	 */
	public int[] getPixels2() {
		return super.getPixels();
	}

	public int getWidth2() {
		return super.getWidth();
	}

	public int getHeight2() {
		return super.getHeight();
	}

}
