package com.tf.io.ipod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.io.XFile;

/** The file work of the iPod export on a folder laid out like a mounted iPod. */
class IPodFilesTest {
	@TempDir
	Path root;

	private Path write(String relative, byte[] content) throws Exception {
		Path file = root.resolve(relative);
		Files.createDirectories(file.getParent());
		Files.write(file, content);
		return file;
	}

	private static byte[] albumsFile(String... names) throws Exception {
		byte[] data = new byte[PhotosFolderAlbums.ALBUMS_OFFSET + names.length * PhotosFolderAlbums.ALBUM_RECORD_SIZE];
		data[0x0c] = (byte) names.length;
		for (int i = 0; i < names.length; i++) {
			byte[] name = names[i].getBytes("UTF-16LE");
			int off = PhotosFolderAlbums.ALBUMS_OFFSET + i * PhotosFolderAlbums.ALBUM_RECORD_SIZE;
			data[off + 0x10] = (byte) (i + 1);
			data[off + 0x14] = (byte) names[i].length();
			System.arraycopy(name, 0, data, off + 0x16, name.length);
		}
		return data;
	}

	@Test
	void sysInfoNamesTheModel() throws Exception {
		Path sysInfo = write("iPod_Control/Device/SysInfo",
				"BoardHwName: iPod Q98\nModelNumStr: xA079\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(new SysInfoReader(new XFile(sysInfo.toString())).isSupportedModel());
		Files.write(sysInfo, "BoardHwName: iPod\n".getBytes(StandardCharsets.UTF_8));
		assertFalse(new SysInfoReader(new XFile(sysInfo.toString())).isSupportedModel());
		assertThrows(java.io.IOException.class, () -> new SysInfoReader(new XFile(root.resolve("absent").toString())));
	}

	@Test
	void albumIsSavedInOrderAndAnInterruptedSaveIsRestored() throws Exception {
		Path albums = write("iPod_Control/iTunes/PhotosFolderAlbums", albumsFile("Alps", "Zoo"));
		new PhotosFolderAlbums(albums.toFile()).save("Trip");
		PhotosFolderAlbums saved = new PhotosFolderAlbums(albums.toFile());
		assertEquals(3, saved.getAlbums().size());
		assertEquals("Trip", ((PhotoAlbum) saved.getAlbums().get(1)).getName());
		assertFalse(new File(albums + ".tmp").exists());
		new PhotosFolderAlbums(albums.toFile()).save("Alps");
		byte[] resaved = Files.readAllBytes(albums);
		assertEquals(3, resaved[0x0c]);
		assertEquals(3, new PhotosFolderAlbums(albums.toFile()).getAlbums().size());
		assertEquals(PhotosFolderAlbums.ALBUMS_OFFSET + 3 * PhotosFolderAlbums.ALBUM_RECORD_SIZE, resaved.length);
		new PhotosFolderAlbums(albums.toFile()).save("Alto");
		assertEquals(4, new PhotosFolderAlbums(albums.toFile()).getAlbums().size());

		byte[] good = Files.readAllBytes(albums);
		Files.copy(albums, Path.of(albums + ".tmp"));
		Files.write(albums, new byte[3]);
		PhotosFolderAlbums.tempFile = new File(albums + ".tmp");
		IPodSync sync = new IPodSync();
		assertFalse(sync.isAvailable());
		assertEquals("No iPod is connected in disk mode.", sync.getStatusMessage());
		sync.restoreTempFile();
		assertArrayEquals(good, Files.readAllBytes(albums));
	}
}
