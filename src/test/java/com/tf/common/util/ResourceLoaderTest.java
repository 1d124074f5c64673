package com.tf.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class ResourceLoaderTest {
	private static final String BASE = "com.tf.common.util.Sample";

	@Test
	void localeBundleFallsBackToItsParent() {
		ResourceLoader loader = ResourceLoader.getLoader(BASE, Locale.KOREA, getClass().getClassLoader());
		assertEquals("ko", loader.getString("greeting"));
		assertEquals("base", loader.getString("only.base"));
		assertArrayEquals(new String[] { "a", "b", "c" }, loader.getStringArray("list"));
		assertSame(loader, ResourceLoader.getLoader(BASE, Locale.KOREA, getClass().getClassLoader()));
	}

	@Test
	void keysOfTheChainAreMergedOnce() {
		ResourceLoader loader = ResourceLoader.getLoader(BASE, Locale.KOREA, getClass().getClassLoader());
		List keys = Collections.list(loader.getKeys());
		Collections.sort(keys);
		assertEquals(List.of("greeting", "list", "only.base"), keys);
	}

	@Test
	void missingKeyAndMissingBundleThrow() {
		ResourceLoader loader = ResourceLoader.getLoader(BASE, Locale.ENGLISH, getClass().getClassLoader());
		assertEquals("base", loader.getString("greeting"));
		assertThrows(MissingResourceException.class, () -> loader.getString("absent"));
		assertThrows(MissingResourceException.class,
				() -> ResourceLoader.getLoader("com.tf.common.util.NoSuchBundle", Locale.ENGLISH, null));
	}

	public static class ClassBundle extends ContentBundle {
		protected Object[][] getContents() {
			return new Object[][] { { "key", "from class" } };
		}
	}

	@Test
	void contentBundleClassIsFound() {
		ResourceLoader loader = ResourceLoader.getLoader(ResourceLoaderTest.class.getName() + "$ClassBundle",
				Locale.ROOT, getClass().getClassLoader());
		assertEquals("from class", loader.getString("key"));
		assertThrows(MissingResourceException.class, () -> loader.getString("other"));
	}
}
