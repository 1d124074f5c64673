/*
 * Writes the test WMF from Pictures to disk, converts it to PNG with WmfConverter, and checks the
 * image width, the filled centre and the transparent corner.
 */
package com.tf.common.filter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.common.imageutil.Pictures;

class WmfConverterTest {
	@TempDir
	Path dir;

	@Test
	void convertsAMetafileToPng() throws Exception {
		File in = dir.resolve("in.wmf").toFile();
		File out = dir.resolve("out.png").toFile();
		Files.write(in.toPath(), Pictures.wmf());
		// 0 means success; a missing input file gives -1 further down.
		assertEquals(0, WmfConverter.convertFile(in.getPath(), out.getPath()));
		BufferedImage image = ImageIO.read(out);
		assertEquals(200, image.getWidth());
		// The top byte of getRGB is alpha: the centre lies inside the drawn rectangle and is
		// opaque, while the corner near the origin lies outside it and is fully transparent.
		assertEquals(0xff, image.getRGB(100, 100) >>> 24);
		assertEquals(0, image.getRGB(10, 10) >>> 24);
		assertEquals(-1, WmfConverter.convertFile(dir.resolve("absent.wmf").toString(), out.getPath()));
	}
}
