package com.tf.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/** Needs the WebDAV server of stubs/webdav on 127.0.0.1:8080. */
class XFileDavTest {
	static final String ROOT = "http://root:root@127.0.0.1:8080/slide/files/";

	@Test
	void webdavRoundTrip() throws IOException {
		String folderUrl = ROOT + "xfile-" + System.nanoTime() + "/";
		XFile folder = new XFile(folderUrl);
		assertFalse(folder.exists());
		assertTrue(folder.mkdir());
		assertTrue(new XFile(folderUrl).exists());

		XFile file = new XFile(folderUrl + "note.txt");
		XFileTest.write(file, "over webdav");
		XFile again = new XFile(folderUrl + "note.txt");
		assertTrue(again.exists() && again.isFile());
		assertEquals("over webdav", XFileTest.read(again));
		assertEquals("note.txt", again.getName());

		XFile[] children = new XFile(folderUrl).listFiles();
		assertEquals(1, children.length);
		assertEquals("note.txt", children[0].getName());

		XFile sub = new XFile(folderUrl + "sub folder/");
		assertTrue(sub.mkdir());
		boolean subListed = false;
		for (XFile child : new XFile(folderUrl).listFiles()) {
			subListed |= child.getName().equals("sub folder") && !child.isFile();
		}
		assertTrue(subListed, "a folder inside is listed as a folder");
		assertTrue(sub.delete());

		assertTrue(again.delete());
		assertFalse(new XFile(folderUrl + "note.txt").exists());
		assertTrue(new XFile(folderUrl).delete());
	}
}
