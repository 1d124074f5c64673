package com.tf.common.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.io.CryptOutputStream;

class UrlProtocolsTest {
	@TempDir
	static Path dir;

	/** What the library's caller does at its start. */
	@BeforeAll
	static void installFactory() {
		try {
			URL.setURLStreamHandlerFactory(new UrlStreamHandlerFactory(UrlProtocolsTest.class.getClassLoader()));
		} catch (Error alreadySet) {
			// set by an earlier test class in this JVM
		}
	}

	private static String read(InputStream in) throws Exception {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void resUrlReadsAClassLoaderResource() throws Exception {
		URL url = new URL("res://com.tf.common.manager.MacroManager/resources/tfomacro.properties");
		assertTrue(read(url.openStream()).contains("COMPANY=Acme"));
	}

	@Test
	void pfsUrlDecryptsWithThePassword() throws Exception {
		File file = dir.resolve("secret.doc").toFile();
		try (OutputStream out = new CryptOutputStream(new FileOutputStream(file), "pw")) {
			out.write("protected text".getBytes(StandardCharsets.UTF_8));
		}
		URLConnection connection = new URL("pfs:/" + file.getPath()).openConnection();
		assertInstanceOf(PfsURLConnection.class, connection);
		((PfsURLConnection) connection).setPassword("pw");
		assertEquals("protected text", read(connection.getInputStream()));
		assertNull(new URL("pfs:/" + file.getPath() + ".absent").openConnection().getInputStream());
	}

	@Test
	void wrfUrlReadsAnArchiveEntry() throws Exception {
		File zip = dir.resolve("doc.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("content.xml"));
			out.write("<doc/>".getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		URL url = new URL("wrf:" + zip.toURI().toURL() + "!/content.xml");
		assertEquals("<doc/>", read(url.openStream()));
		assertTrue(Files.exists(zip.toPath()));
	}
}
