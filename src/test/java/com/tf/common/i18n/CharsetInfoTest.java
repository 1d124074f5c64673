/*
 * Writes byte samples to a temporary file and checks the charset CharsetInfo.detectCharset
 * reports: UTF-8 with or without a byte-order mark, US-ASCII, UTF-16 under either mark, and null
 * for legacy text or a missing file. It also checks that the listed charsets are ordered by
 * description.
 */
package com.tf.common.i18n;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CharsetInfoTest {
	@TempDir
	Path dir;

	/**
	 * Each call overwrites the same text.txt, so only the latest content is detected.
	 */
	private CharsetInfo detect(byte[] content) throws Exception {
		File file = dir.resolve("text.txt").toFile();
		Files.write(file.toPath(), content);
		return CharsetInfo.detectCharset(file);
	}

	@Test
	void detectsUtf8WithAndWithoutBomAndRejectsLegacyText() throws Exception {
		byte[] text = "h\u00e9llo w\u00f6rld, plain text".getBytes(StandardCharsets.UTF_8);
		assertEquals("UTF-8", detect(text).getName());
		assertEquals("Unicode (UTF-8)", detect(text).getDescription());

		byte[] bom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i' };
		assertEquals("UTF-8", detect(bom).getName());

		// In ISO-8859-1 each accented letter is a single byte above 0x7F with no continuation
		// bytes after it, which is not valid UTF-8, so the detector returns null.
		assertNull(detect("caf\u00e9 na\u00efve r\u00e9sum\u00e9".getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	void plainAsciiAndUtf16Boms() throws Exception {
		assertEquals("US-ASCII", detect("just ascii".getBytes(StandardCharsets.US_ASCII)).getName());
		// FF FE is the little-endian mark and FE FF the big-endian one; both report UTF-16.
		assertEquals("UTF-16", detect(new byte[] { (byte) 0xFF, (byte) 0xFE, 'a', 0 }).getName());
		assertEquals("UTF-16", detect(new byte[] { (byte) 0xFE, (byte) 0xFF, 0, 'a' }).getName());
	}

	@Test
	void missingFileGivesNull() {
		assertNull(CharsetInfo.detectCharset(dir.resolve("absent").toFile()));
	}

	@Test
	void listsBundleCharsetsSortedByDescription() {
		CharsetInfo[] all = CharsetInfo.getAvailableCharsets();
		assertTrue(all.length > 3);
		for (int i = 1; i < all.length; i++) {
			// Using <= 0 lets neighbouring entries share a description.
			assertTrue(all[i - 1].getDescription().compareTo(all[i].getDescription()) <= 0);
		}
	}
}
