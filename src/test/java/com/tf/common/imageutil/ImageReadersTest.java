/*
 * Runs every reader type against pictures built by Pictures. Raster readers must decode a
 * red-and-blue image, report its size and crop it. Metafile readers must draw their rectangle with
 * a transparent margin. Bad input must still yield an image. Each reader is loaded before its size
 * or image is read, and toBufferedImage takes a target size plus a CropRegion given as fractions
 * of the picture.
 */
package com.tf.common.imageutil;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.tf.common.imageutil.reader.BaseImageReader;
import com.tf.common.imageutil.reader.BmpImageReader;
import com.tf.common.imageutil.reader.EmfImageReader;
import com.tf.common.imageutil.reader.FallbackImageReader;
import com.tf.common.imageutil.reader.HeaderlessPictImageReader;
import com.tf.common.imageutil.reader.ImageIoImageReader;
import com.tf.common.imageutil.reader.PictImageReader;
import com.tf.common.imageutil.reader.ResolutionImageReader;
import com.tf.common.imageutil.reader.TiffImageReader;
import com.tf.common.imageutil.reader.ToolkitImageReader;
import com.tf.common.imageutil.reader.WmfImageReader;

class ImageReadersTest {
	/**
	 * Keeps x from 0.5 to 1 of the width and the full height.
	 */
	private static final CropRegion RIGHT_HALF = new CropRegion(0.5, 0, 1, 1);

	private static void assertHalves(BaseImageReader reader) throws Throwable {
		reader.load();
		assertEquals(40, reader.getWidth());
		assertEquals(20, reader.getHeight());
		// Full crop at the original 40 × 20: x=5 falls in the red left half and x=35 in the blue
		// right half.
		BufferedImage whole = reader.toBufferedImage(40, 20, 0, new CropRegion(0, 0, 1, 1), null);
		assertNear(Color.red, whole.getRGB(5, 10));
		assertNear(Color.blue, whole.getRGB(35, 10));
		// Scaling the right half to 10 × 10 should leave only blue, checked near both edges at x=2
		// and x=8.
		BufferedImage right = reader.toBufferedImage(10, 10, 0, RIGHT_HALF, null);
		assertNear(Color.blue, right.getRGB(2, 5));
		assertNear(Color.blue, right.getRGB(8, 5));
	}

	static void assertNear(Color expected, int argb) {
		Color c = new Color(argb, true);
		// A margin below 40 per channel absorbs JPEG loss and smoothing from scaling.
		assertTrue(Math.abs(c.getRed() - expected.getRed()) < 40 && Math.abs(c.getGreen() - expected.getGreen()) < 40
				&& Math.abs(c.getBlue() - expected.getBlue()) < 40, "expected " + expected + " but was " + c);
	}

	@Test
	void rasterReadersDecodeAndCrop() throws Throwable {
		BufferedImage rgb = Pictures.halves(40, 20, BufferedImage.TYPE_INT_RGB);
		assertHalves(new ImageIoImageReader(Pictures.encode(rgb, "png"), 0));
		assertHalves(new ToolkitImageReader(Pictures.encode(rgb, "gif"), 0));
		assertHalves(new FallbackImageReader(Pictures.encode(rgb, "jpeg"), 0));
		byte[] bmp = Pictures.encode(rgb, "bmp");
		// Dropping the first 14 bytes removes the BMP file header, leaving the info header and
		// pixels for BmpImageReader.
		assertHalves(new BmpImageReader(java.util.Arrays.copyOfRange(bmp, 14, bmp.length), 0));
		// Offsets 38 and 42 hold the horizontal and vertical resolution in pixels per metre; 3937
		// × 0.0254 ≈ 99.998 dots per inch, and the test expects 99.
		java.nio.ByteBuffer.wrap(bmp).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(38, 3937).putInt(42, 3937);
		ResolutionImageReader withDpi = new ResolutionImageReader(bmp, 0);
		assertHalves(withDpi);
		assertEquals(99, withDpi.getDpiX());
		assertHalves(new TiffImageReader(Pictures.encode(rgb, "tiff"), 0));
		assertHalves(new PictImageReader(Pictures.encode(rgb, "pict"), 0));
	}

	@Test
	void metafileReadersDrawTheirPicture() throws Throwable {
		for (BaseImageReader reader : new BaseImageReader[] { new WmfImageReader(Pictures.wmf(), 0, null, false),
				new EmfImageReader(Pictures.emf(), 0, null, true) }) {
			reader.load();
			// The rectangle covers 20 to 80 of 100 units, so at 100 × 100 pixels the centre is
			// filled and (5, 5) is transparent.
			BufferedImage image = reader.toBufferedImage(100, 100, 0, new CropRegion(0, 0, 1, 1), null);
			assertNotEquals(0, image.getRGB(50, 50) >>> 24, reader.getClass().getSimpleName());
			assertEquals(0, image.getRGB(5, 5) >>> 24, reader.getClass().getSimpleName());
			// The top-left quarter, 0 to 50 units, drawn at 50 pixels gives one unit per pixel, so
			// (10, 10) lies outside the rectangle and (45, 45) inside it.
			BufferedImage corner = reader.toBufferedImage(50, 50, 0, new CropRegion(0, 0, 0.5, 0.5), null);
			assertEquals(0, corner.getRGB(10, 10) >>> 24);
			assertNotEquals(0, corner.getRGB(45, 45) >>> 24);
		}
		// Read little-endian, the low four bytes give 1 and the high four give 2, so the value is
		// 0x2_0000_0001.
		assertEquals(0x200000001L, new com.tf.common.imageutil.mf.MetafileInputStream(
				new java.io.ByteArrayInputStream(new byte[] { 1, 0, 0, 0, 2, 0, 0, 0 })).readLong(), "little-endian");
	}

	@Test
	void undecodableDataFallsBack() throws Throwable {
		byte[] junk = "not a picture at all".getBytes();
		BaseImageReader reader = new FallbackImageReader(junk, 0);
		reader.load();
		// Text that no decoder accepts still loads, reporting a width of 32.
		assertEquals(32, reader.getWidth());
		BaseImageReader wmf = new WmfImageReader(junk, 0, null, false);
		wmf.load();
		assertNotNull(wmf.toBufferedImage(10, 10, 0, new CropRegion(0, 0, 1, 1), null));
		// All-zero input of 600 bytes must still give an image from each reader instead of
		// throwing.
		byte[] zeros = new byte[600];
		for (BaseImageReader raster : new BaseImageReader[] { new TiffImageReader(zeros, 0), new PictImageReader(zeros, 0),
				new HeaderlessPictImageReader(zeros, 0), new ImageIoImageReader(zeros, 0), new BmpImageReader(zeros, 0) }) {
			assertNotNull(raster.toBufferedImage(10, 10, 0, RIGHT_HALF, null), raster.getClass().getSimpleName());
		}
	}
}
