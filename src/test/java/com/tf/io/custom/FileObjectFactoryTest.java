package com.tf.io.custom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.io.custom.provider.http.HttpFileObject;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.io.custom.provider.url.UrlFileObject;

class FileObjectFactoryTest {
	@TempDir
	Path dir;

	@Test
	void schemePicksTheProvider() throws IOException {
		assertInstanceOf(LocalFileObject.class, FileObjectFactory.getFileObject(dir.toString()));
		assertInstanceOf(UrlFileObject.class, FileObjectFactory.getFileObject("url:anything"));
		assertInstanceOf(HttpFileObject.class,
				FileObjectFactory.getFileObject("http://root:root@127.0.0.1:8080/slide/files/"));
		assertThrows(IOException.class, () -> FileObjectFactory.getFileObject("nosuch:x"));
	}

	@Test
	void childrenResolveUnderTheirParent() throws IOException {
		dir.resolve("a.txt").toFile().createNewFile();
		FileObject parent = FileObjectFactory.getFileObject(dir.toString());
		FileObject[] children = FileObjectUtil.listFileObjects(parent);
		assertEquals(1, children.length);
		assertEquals(dir.resolve("a.txt").toString(), children[0].getAbsolutePath());
		assertTrue(children[0].exists());
		assertEquals(dir.toString(), FileObjectUtil.getParentFileObject(children[0]).getAbsolutePath());
	}
}
