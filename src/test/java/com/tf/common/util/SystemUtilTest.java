package com.tf.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Runs with stubs/bin first on PATH: the browser and mail client stand-ins log their calls. */
class SystemUtilTest {
	private static final Path LOG = Path.of(System.getenv().getOrDefault("TF_STUB_LOG", "/tmp/tf-stubs.log"));

	private static void awaitLogLine(String line) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (Files.exists(LOG) && Files.readAllLines(LOG).contains(line)) {
				return;
			}
			Thread.sleep(50);
		}
		fail("no log line " + line + " in " + (Files.exists(LOG) ? Files.readAllLines(LOG) : "no log"));
	}

	@Test
	void opensUrlsInTheBrowserAndMailsFilesWithTheMailClient() throws Exception {
		assertTrue(TFSystemUtil.open2("http://localhost/help/index.html"));
		awaitLogLine("firefox http://localhost/help/index.html");
		File attachment = File.createTempFile("report", ".doc");
		assertTrue(TFSystemUtil.sendMailWithAttachment(attachment));
		awaitLogLine("kmail --attach " + attachment.getCanonicalPath());
		assertFalse(TFSystemUtil.open2(new File(attachment.getPath() + ".absent").getPath()));
	}
}
