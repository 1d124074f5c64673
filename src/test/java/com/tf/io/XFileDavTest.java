package com.tf.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.tf.io.custom.FileObjectFactory;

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
		assertTrue(new XFile(folderUrl + "a/b/").mkdirs(), "missing parent folders are made too");
		assertTrue(new XFile(folderUrl + "a/b/").delete() && new XFile(folderUrl + "a/").delete());

		File note = (File) FileObjectFactory.getFileObject(folderUrl + "note.txt");
		assertTrue(note.renameTo((File) FileObjectFactory.getFileObject(folderUrl + "renamed.txt")));
		assertTrue(new XFile(folderUrl + "renamed.txt").exists());
		assertFalse(new XFile(folderUrl + "note.txt").exists());
		assertTrue(FileObjectFactory.getFileObject(folderUrl + "renamed.txt")
				.copyTo(FileObjectFactory.getFileObject(folderUrl + "copy.txt")));
		assertEquals("over webdav", XFileTest.read(new XFile(folderUrl + "copy.txt")));
		assertTrue(new XFile(folderUrl + "renamed.txt").exists(), "a copy keeps its source");
		assertTrue(new XFile(folderUrl + "copy.txt").delete());

		XFile big = new XFile(folderUrl + "big.bin");
		try (OutputStream out = XFUtil.getOutputStream(big)) {
			out.write(new byte[1500000]);
		}
		try (InputStream in = new XFileInputStream(big)) {
			assertEquals(1500000, in.available(), "the size the properties dialog shows");
		}
		assertTrue(big.delete());
		assertTrue(new XFile(folderUrl + "renamed.txt").delete());
		assertTrue(new XFile(folderUrl).delete());
	}
}
