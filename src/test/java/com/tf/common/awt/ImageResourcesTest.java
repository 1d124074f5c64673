/*
 * Checks that image loading picks locale-specific variants of one resource, that an image built
 * from a pixel array crops to the requested rectangle, and that the file-filter table and the
 * metafile loader give the expected entries.
 */
package com.tf.common.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.tf.common.imageutil.metafile.ImageHandle;

class ImageResourcesTest {

	@Test
	void localizedImageTriesLocaleAndPlatformSuffixes() {
		// The default locale is global JVM state, so it is saved here and restored in the finally
		// block; otherwise later tests would run under the German locale.
		Locale old = Locale.getDefault();
		try {
			Locale.setDefault(Locale.FRANCE);
			// The three variants of the same base name are told apart only by their widths: 3 for
			// the French lookup, 2 for the German one, and 1 from loadImageFrom.
			assertEquals(3, ImageResources.loadLocalizedImage("tftest/pic.png", getClass()).getWidth(null));
			Locale.setDefault(Locale.GERMANY);
			assertEquals(2, ImageResources.loadLocalizedImage("tftest/pic.png", getClass()).getWidth(null));
		} finally {
			Locale.setDefault(old);
		}
		assertEquals(1, ImageResources.loadImageFrom("tftest/pic.png", getClass()).getWidth(null));
	}

	@Test
	void cropPixelsFiltersAndMetafiles() {
		int[] pixels = { 0xff000001, 0xff000002, 0xff000003, 0xff000004 };
		Image image = ImageResources.createImageFromPixels(pixels, 2, 2);
		// The pixel array is row-major, so x=1 with width 1 and height 2 keeps the right column of
		// the 2x2 image; its top pixel is the second array entry.
		Image cropped = ImageResources.cropImage(image, new Rectangle(1, 0, 1, 2));
		assertEquals(0xff000002, com.tf.common.imageutil.reader.ReaderUtils.toBufferedImage(cropped).getRGB(0, 0));
		String[][] filters = ImageResources.getImageFileFilters();
		assertEquals("Windows Metafile (*.wmf)", filters[3][0]);
		assertEquals("pict;pct", filters[8][1]);
		ImageHandle handle = ImageResources.loadMfImageFrom("tftest/pic.wmf", getClass());
		assertEquals(100, handle.getSize().width);
		assertNull(ImageResources.loadMfImageFrom("tftest/absent.wmf", getClass()));
	}
}
