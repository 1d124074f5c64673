package com.tf.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XFileTest {
	@TempDir
	Path dir;

	static void write(XFile file, String text) throws IOException {
		try (OutputStream out = XFUtil.getOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	static String read(XFile file) throws IOException {
		try (InputStream in = XFUtil.openInputStream(file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void localRoundTrip() throws IOException {
		XFile folder = new XFile(dir.resolve("docs").toString());
		assertTrue(folder.mkdirs());
		XFile file = new XFile(folder, "note.txt");
		assertFalse(file.exists());
		write(file, "hello");
		assertTrue(file.exists() && file.isFile() && file.canRead() && file.canWrite());
		assertEquals("hello", read(new XFile(file.getAbsolutePath())));
		assertEquals("note.txt", file.getName());
		assertEquals(folder.getAbsolutePath(), file.getParent());

		XFile[] children = folder.listFiles();
		assertEquals(1, children.length);
		assertTrue(children[0].equalsFile(file));
		assertNull(file.listFiles());

		assertTrue(file.delete());
		assertFalse(file.exists());
		assertEquals(0, folder.listFiles().length);
	}

	@Test
	void missingFileAndFolderTargetGiveBundleMessages() {
		XFile missing = new XFile(dir.resolve("absent.txt").toString());
		FileNotFoundException e = assertThrows(FileNotFoundException.class, () -> XFUtil.openInputStream(missing));
		assertTrue(e.getMessage().startsWith("No such file or folder:"), e.getMessage());

		XFile folder = new XFile(dir.toString());
		IOException e2 = assertThrows(IOException.class, () -> XFUtil.getOutputStream(folder));
		assertEquals("The name is not a file.", e2.getMessage());
	}

	@Test
	void encryptedRoundTrip() throws IOException {
		File target = dir.resolve("secret.bin").toFile();
		byte[] text = "a password-protected document, longer than one block".getBytes(StandardCharsets.UTF_8);
		try (OutputStream out = new CryptOutputStream(new java.io.FileOutputStream(target), "pass")) {
			out.write(text);
		}
		byte[] stored = java.nio.file.Files.readAllBytes(target.toPath());
		assertEquals(text.length, stored.length);
		assertFalse(Arrays.equals(text, stored));

		XFile file = new XFile(target.getPath());
		try (InputStream in = XFUtil.openEncryptedStream(file, "pass")) {
			assertArrayEquals(text, in.readAllBytes());
		}
		try (InputStream in = XFUtil.openEncryptedStream(file, "wrong")) {
			assertFalse(Arrays.equals(text, in.readAllBytes()));
		}
		try (InputStream in = XFUtil.openEncryptedStream(file, null)) {
			assertArrayEquals(stored, in.readAllBytes());
		}
	}

	@Test
	void unknownSchemeGivesAFileThatNeverExists() {
		XFile file = new XFile("nosuchscheme://host/file");
		assertFalse(file.exists());
		assertThrows(IOException.class, file::openInput);
	}
}
