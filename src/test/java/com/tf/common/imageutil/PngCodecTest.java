package com.tf.common.imageutil;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.common.imageutil.png.ImageCodec;
import com.tf.common.imageutil.png.ImageIo;
import com.tf.common.imageutil.png.PngImage;
import com.tf.common.imageutil.png.PngImageProducer;

class PngCodecTest {
	@TempDir
	Path dir;

	static byte[] png(BufferedImage image, boolean interlaced) throws Exception {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
			writer.setOutput(out);
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setProgressiveMode(interlaced ? ImageWriteParam.MODE_DEFAULT : ImageWriteParam.MODE_DISABLED);
			writer.write(null, new IIOImage(image, null, null), param);
		}
		return bytes.toByteArray();
	}

	private static void assertDecodes(BufferedImage source, boolean interlaced) throws Exception {
		PngImage png = new PngImage(png(source, interlaced));
		assertTrue(png.isValid());
		assertEquals(source.getWidth(), png.getWidth());
		assertEquals(source.getHeight(), png.getHeight());
		int[] pixels = png.getPixels();
		boolean gray = source.getType() == BufferedImage.TYPE_BYTE_GRAY || source.getType() == BufferedImage.TYPE_USHORT_GRAY;
		int shift = source.getType() == BufferedImage.TYPE_USHORT_GRAY ? 8 : 0;
		for (int y = 0; y < source.getHeight(); y++) {
			for (int x = 0; x < source.getWidth(); x++) {
				int g = source.getRaster().getSample(x, y, 0) >> shift;
				int expected = gray ? 0xff000000 | g << 16 | g << 8 | g : source.getRGB(x, y);
				assertEquals(Integer.toHexString(expected), Integer.toHexString(pixels[y * source.getWidth() + x]),
						"type " + source.getType() + " at " + x + "," + y);
			}
		}
	}

	@Test
	void decodesEachColourTypeAndInterlace() throws Exception {
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_INT_RGB), false);
		BufferedImage argb = Pictures.halves(13, 7, BufferedImage.TYPE_INT_ARGB);
		argb.setRGB(3, 3, 0x00000000);
		assertDecodes(argb, false);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_BYTE_GRAY), false);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_BYTE_BINARY), false);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_BYTE_INDEXED), false);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_USHORT_GRAY), false);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_INT_RGB), true);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_BYTE_BINARY), true);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_BYTE_GRAY), true);
		assertDecodes(Pictures.halves(13, 7, BufferedImage.TYPE_BYTE_INDEXED), true);
	}

	@Test
	void producerAndReadImageGoThroughTheCodec() throws Exception {
		byte[] bytes = png(Pictures.halves(8, 4, BufferedImage.TYPE_INT_RGB), false);
		BufferedImage produced = com.tf.common.imageutil.reader.ReaderUtils.toBufferedImage(
				java.awt.Toolkit.getDefaultToolkit().createImage(new PngImageProducer(new ByteArrayInputStream(bytes))));
		assertEquals(Color.red.getRGB(), produced.getRGB(1, 1));
		java.io.InputStream pieces = new java.io.SequenceInputStream(new ByteArrayInputStream(bytes, 0, 10),
				new ByteArrayInputStream(bytes, 10, bytes.length - 10));
		produced = com.tf.common.imageutil.reader.ReaderUtils.toBufferedImage(
				java.awt.Toolkit.getDefaultToolkit().createImage(new PngImageProducer(pieces)));
		assertEquals(Color.blue.getRGB(), produced.getRGB(7, 1), "a stream that arrives in pieces is read whole");
		File file = dir.resolve("a.png").toFile();
		Files.write(file.toPath(), bytes);
		ImageCodec codec = ImageIo.readImage(file.getPath());
		assertEquals(8, codec.getWidth());
		assertEquals(Color.blue.getRGB(), codec.getPixels()[7]);
	}

	@Test
	void writesPngAndGifThatReadBack() throws Exception {
		BufferedImage source = Pictures.halves(10, 6, BufferedImage.TYPE_INT_RGB);
		for (String type : new String[] { "PNG", "GIF" }) {
			File file = dir.resolve("out." + type).toFile();
			ImageIo.writeImage(source, file.getPath(), type);
			BufferedImage back = ImageIO.read(file);
			assertEquals(10, back.getWidth(), type);
			assertEquals(Color.red.getRGB(), back.getRGB(1, 1), type);
			assertEquals(Color.blue.getRGB(), back.getRGB(8, 4), type);
		}
	}

	@Test
	void truncatedPngIsNotValid() throws Exception {
		byte[] bytes = png(Pictures.halves(8, 4, BufferedImage.TYPE_INT_RGB), false);
		assertFalse(new PngImage(Arrays.copyOf(bytes, 30)).isValid());
		assertFalse(new PngImage("GIF89a".getBytes()).isValid());
	}
}
